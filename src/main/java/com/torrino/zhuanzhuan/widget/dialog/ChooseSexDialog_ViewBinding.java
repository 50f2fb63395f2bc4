/*
 * Wires ChooseSexDialog's list field and its cancel button. The button calls the dialog's
 * no-argument onClick, so the clicked view is not passed on. unbind clears the field and the
 * listener, and it throws if called a second time.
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

public class ChooseSexDialog_ViewBinding implements Unbinder {
  public ChooseSexDialog target;

  public View viewTvCancel;

  @UiThread
  public ChooseSexDialog_ViewBinding(final ChooseSexDialog target, View source) {
    this.target = target;

    View view;
    // Only the field is bound here. Item taps in this list are handled by the adapter the dialog
    // builds in onCreate.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no parameters, so p0 is dropped.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSexDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
