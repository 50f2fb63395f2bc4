/*
 * Connects a ComicsFilmStoreFragment to its layout. The constructor finds the required list and
 * back-to-top views, stores them in the fragment's fields and routes taps on the back-to-top view
 * to the fragment's onClick; unbind undoes all of this once.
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

public class ComicsFilmStoreFragment_ViewBinding implements Unbinder {
  public ComicsFilmStoreFragment target;

  public View rollBackView;

  @UiThread
  public ComicsFilmStoreFragment_ViewBinding(final ComicsFilmStoreFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_roll_back, "field 'iv_roll_back' and method 'onClick'");
    target.iv_roll_back = view;
    rollBackView = view;
    // Taps go through Butter Knife's debouncing listener, which drops taps that come in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicsFilmStoreFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvList = null;
    target.iv_roll_back = null;

    rollBackView.setOnClickListener(null);
    rollBackView = null;
  }
}
