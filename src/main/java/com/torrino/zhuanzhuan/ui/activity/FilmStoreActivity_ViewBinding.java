/*
 * Connects a FilmStoreActivity to its layout: the constructor looks up the list and the back
 * button from the source view, stores them in the activity's fields and sends back-button clicks
 * to the activity's onClick. Unbind reverses this and may run only once.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class FilmStoreActivity_ViewBinding implements Unbinder {
  public FilmStoreActivity target;

  /**
   * Kept here as well as on the target so unbind can still detach the click listener after the
   * target's fields are nulled.
   */
  public View ivRollBack;

  @UiThread
  public FilmStoreActivity_ViewBinding(FilmStoreActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list,
        "field 'rvList'", SwipeRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_roll_back,
        "field 'iv_roll_back' and method 'onClick'");
    target.iv_roll_back = view;
    this.ivRollBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.iv_roll_back = null;

    this.ivRollBack.setOnClickListener(null);
    this.ivRollBack = null;
  }
}
