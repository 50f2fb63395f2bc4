/*
 * Binds TakePicContainer's ivAdd and flContainer from the source view and routes taps on ivAdd to
 * target.onClick. The click goes through a DebouncingOnClickListener, which ignores rapid repeat
 * taps. viewIvAdd keeps the button so unbind can detach that listener after nulling the fields.
 * Calling unbind twice throws IllegalStateException because target is already null.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.torrino.baozi.cy.R;

public class TakePicContainer_ViewBinding implements Unbinder {
    public TakePicContainer target;

    public View viewIvAdd;

    @UiThread
    public TakePicContainer_ViewBinding(final TakePicContainer target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'flContainer'", FlexboxLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakePicContainer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAdd = null;
        target.flContainer = null;

        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}
