/*
 * Binds MainTitleView's one text field by id and clears it on unbind. A missing id or a view that
 * is not a TextView throws during binding.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class MainTitleView_ViewBinding implements Unbinder {
  /**
   * The bound title view. Setting it to null on unbind makes a repeated unbind throw.
   */
  public MainTitleView target;

  @UiThread
  public MainTitleView_ViewBinding(MainTitleView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvTitle'", TextView.class);
  }

  /**
   * Only the reference and the one text field are released, because no listeners were set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
