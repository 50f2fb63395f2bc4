/*
 * Binds CategoryFragment's swipe list and its roll-back view and sends clicks on that view to the
 * fragment's onClick; unbind clears the fields and the listener again.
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

public class CategoryFragment_ViewBinding implements Unbinder {
  public CategoryFragment target;

  public View viewRollBack;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    // iv_roll_back is both a field and a click source, so the same view is stored on the fragment
    // and also here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_roll_back, "field 'iv_roll_back' and method 'onClick'");
    target.iv_roll_back = view;
    viewRollBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.iv_roll_back = null;

    viewRollBack.setOnClickListener(null);
    viewRollBack = null;
  }
}
