/*
 * Connects ComicsScheduleActivity's two RecyclerView fields to views in its layout and disconnects
 * them again. The constructor looks up each required view by id and checks its type. unbind nulls
 * the fields and the stored target, so a second call throws.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class ComicsScheduleActivity_ViewBinding implements Unbinder {
  public ComicsScheduleActivity target;

  @UiThread
  public ComicsScheduleActivity_ViewBinding(ComicsScheduleActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised if the view is missing or has another
    // type.
    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicsScheduleActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDate = null;
    target.rvList = null;
  }
}
