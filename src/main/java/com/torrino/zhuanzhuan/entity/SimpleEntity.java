package com.torrino.zhuanzhuan.entity;

/**
 * A title, e.g. one filter choice.
 */
public class SimpleEntity {

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
