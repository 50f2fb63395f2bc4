/*
 * Binds the fragment's rvList to the RecyclerView with id rv_list inside source, throwing an
 * IllegalStateException if that id is missing or is not a RecyclerView. unbind nulls the field and
 * throws on a second call, since the first call clears target.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class MovieRankListFragment_ViewBinding implements Unbinder {
  public MovieRankListFragment target;

  @UiThread
  public MovieRankListFragment_ViewBinding(MovieRankListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
