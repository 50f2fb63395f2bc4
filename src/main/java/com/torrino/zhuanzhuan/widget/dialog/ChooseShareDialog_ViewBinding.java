/*
 * Attaches listeners to ChooseShareDialog's three clickable views, each passing the clicked view
 * to onClick, and keeps references to them so unbind can detach them again. The dialog has no
 * bound fields, so unbind touches only the listeners and this binding's own target.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class ChooseShareDialog_ViewBinding implements Unbinder {
  public ChooseShareDialog target;

  public View viewLlCopy;

  public View viewLlHaibao;

  public View viewTvCancel;

  @UiThread
  public ChooseShareDialog_ViewBinding(final ChooseShareDialog target, View source) {
    this.target = target;

    View view;
    // Each view is required, so a layout without ll_copy, ll_haibao or tv_cancel fails here.
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'onClick'");
    viewLlCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler, which tells them apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_haibao, "method 'onClick'");
    viewLlHaibao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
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
    // The field is checked directly, because no dialog fields need clearing. Setting it to null
    // makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLlCopy.setOnClickListener(null);
    viewLlCopy = null;
    viewLlHaibao.setOnClickListener(null);
    viewLlHaibao = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
