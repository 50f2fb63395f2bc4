/*
 * Binds ChooseAddressDialog's views from source and sends taps on tv_1, tv_2 and tv_dialog_confirm
 * to its single onClick. tv_1 and tv_2 act as both fields and click targets, so each is looked up
 * once and then cast. rvList is only a field and tv_dialog_confirm is only a click target. unbind
 * undoes both the fields and the listeners.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class ChooseAddressDialog_ViewBinding implements Unbinder {
  public ChooseAddressDialog target;

  public View viewTvDialogConfirm;

  public View viewTv1;

  public View viewTv2;

  @UiThread
  public ChooseAddressDialog_ViewBinding(final ChooseAddressDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The description names both uses, so an
    // error for a missing view says which of them failed.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onClick'");
    // castView fails if the view found under this id is not a TextView.
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    viewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvList gets no listener here, so unbind only sets its field to null.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClick'");
    viewTvDialogConfirm = view;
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
    ChooseAddressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.rvList = null;

    // All three listeners are detached, including those on tv1 and tv2, whose fields were already
    // set to null above.
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTvDialogConfirm.setOnClickListener(null);
    viewTvDialogConfirm = null;
  }
}
