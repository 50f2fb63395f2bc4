/*
 * Binds the search result fragment's rv_list view, which must be a SwipeRecyclerView, to its
 * rvList field and releases it in unbind. Because target is cleared on the first unbind, a second
 * call throws.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class ComicsSearchResultFragment_ViewBinding implements Unbinder {
  public ComicsSearchResultFragment target;

  @UiThread
  public ComicsSearchResultFragment_ViewBinding(ComicsSearchResultFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicsSearchResultFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
