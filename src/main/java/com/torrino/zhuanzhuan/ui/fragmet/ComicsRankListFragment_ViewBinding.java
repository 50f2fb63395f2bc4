/*
 * Binds the fragment's rv_list view into its rvList field on construction and clears the field in
 * unbind. unbind works only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class ComicsRankListFragment_ViewBinding implements Unbinder {
  public ComicsRankListFragment target;

  @UiThread
  public ComicsRankListFragment_ViewBinding(ComicsRankListFragment target, View source) {
    this.target = target;

    // Throws with a message naming field 'rvList' if the layout has no rv_list view or that view
    // is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicsRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
