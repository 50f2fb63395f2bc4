package com.torrino.zhuanzhuan.entity;

/**
 * A list item that can be checked while its list is being edited.
 */
public abstract class EditableEntity {

    public transient boolean checked;

    public abstract int getId();

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
