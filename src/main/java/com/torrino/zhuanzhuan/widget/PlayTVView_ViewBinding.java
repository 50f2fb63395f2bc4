/*
 * Binds PlayTVView's rvList to the rv_list view found in the source view and clears it again on
 * unbind. Because unbind nulls target, a second unbind throws IllegalStateException.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayTVView_ViewBinding implements Unbinder {
    public PlayTVView target;

    @UiThread
    public PlayTVView_ViewBinding(PlayTVView target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayTVView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
