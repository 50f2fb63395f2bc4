/*
 * Binds the swipe list of ComicsHomeFragment from rv_list, throwing if that view is missing or of
 * another type, and unbind clears it; a second unbind throws. The banner is not bound here because
 * it lives in the list header.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class ComicsHomeFragment_ViewBinding implements Unbinder {
    public ComicsHomeFragment target;

    @UiThread
    public ComicsHomeFragment_ViewBinding(ComicsHomeFragment fragment, View source) {
        this.target = fragment;

        fragment.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", SwipeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicsHomeFragment fragment = target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.mRvList = null;
    }
}
