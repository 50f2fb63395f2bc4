/*
 * Binds ChooseSourceDialog's rvList and sends cancel-button clicks to its no-argument onClick,
 * which dismisses the dialog and so unregisters its player listener. unbind releases the field and
 * the listener, and throws if called twice.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class ChooseSourceDialog_ViewBinding implements Unbinder {
  public ChooseSourceDialog target;

  public View viewTvCancel;

  @UiThread
  public ChooseSourceDialog_ViewBinding(final ChooseSourceDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without rv_list fails here, before onCreate gives the list
    // its layout manager.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the dialog's cancel handler takes no
        // arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSourceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
