/*
 * Binds the fragment's rvList to the SwipeRecyclerView with id rv_list in source, throwing an
 * IllegalStateException if that id is absent or has another type. unbind nulls the field and
 * throws if called again, because target is cleared on the first call.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class MovieSearchResultFragment_ViewBinding implements Unbinder {
  public MovieSearchResultFragment target;

  @UiThread
  public MovieSearchResultFragment_ViewBinding(MovieSearchResultFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
