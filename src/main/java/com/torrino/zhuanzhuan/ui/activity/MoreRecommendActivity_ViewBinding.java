/*
 * Binds MoreRecommendActivity's rvList by id when constructed and clears it on unbind; a second
 * unbind throws because target is already null.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class MoreRecommendActivity_ViewBinding implements Unbinder {
  public MoreRecommendActivity target;

  @UiThread
  public MoreRecommendActivity_ViewBinding(MoreRecommendActivity target, View source) {
    this.target = target;

    // Fails when the layout has no rv_list view.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
