/*
 * Binds the list view of a CommunityItemFragment with ButterKnife. The constructor looks up
 * rv_list in the given root view and stores it in the fragment's rvList. unbind clears that field
 * and the target, so a second unbind throws.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class CommunityItemFragment_ViewBinding implements Unbinder {
  public CommunityItemFragment target;

  @UiThread
  public CommunityItemFragment_ViewBinding(CommunityItemFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
