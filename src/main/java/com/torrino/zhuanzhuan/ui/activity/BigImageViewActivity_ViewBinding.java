/*
 * Binds the pager and the back button of a BigImageViewActivity and wires the back button to the
 * activity's onClick through a debouncing listener. unbind clears the pager field and removes the
 * listener, and it throws if called a second time.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class BigImageViewActivity_ViewBinding implements Unbinder {
  public BigImageViewActivity target;

  public View viewChildBack;

  @UiThread
  public BigImageViewActivity_ViewBinding(BigImageViewActivity target, View source) {
    this.target = target;

    View view;
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_child_back, "method 'onClick'");
    // The back view is kept in a field so that unbind can detach its listener after the target is
    // cleared.
    viewChildBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpHome = null;

    viewChildBack.setOnClickListener(null);
    viewChildBack = null;
  }
}
