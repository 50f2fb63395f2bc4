package com.garleria.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import module.switcher.core.SwitcherHelper;

/**
 * A container whose pages are fragments, one shown at a time, switched through its SwitcherHelper.
 */
public class ViewSwitcher extends FrameLayout {

    private SwitcherHelper switcherHelper;

    public ViewSwitcher(Context context) {
        this(context, null);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public SwitcherHelper getSwitcherHelper() {
        if (switcherHelper == null) {
            switcherHelper = new SwitcherHelper(this);
        }
        return switcherHelper;
    }
}
