/*
 * Binds FilmStoreFragment's grid and scroll-to-top button. The constructor stores both views in
 * the fragment and keeps the button in rollBackView, routing its clicks to the fragment's onClick.
 * unbind clears the fragment's fields, detaches that listener and forgets the button; calling it
 * twice throws because target is already null.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class FilmStoreFragment_ViewBinding implements Unbinder {
  public FilmStoreFragment target;

  public View rollBackView;

  @UiThread
  public FilmStoreFragment_ViewBinding(final FilmStoreFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_roll_back, "field 'iv_roll_back' and method 'onClick'");
    target.iv_roll_back = view;
    rollBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.iv_roll_back = null;

    rollBackView.setOnClickListener(null);
    rollBackView = null;
  }
}
