/*
 * Connects a SignDialog to its layout: the constructor finds four required views under source for
 * the dialog's fields, and gives the confirm and close views debounced listeners that both call
 * onClick with the tapped view. unbind undoes this and works once; a second call throws.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.R;

/**
 * Binds list, time, image and content views, and routes confirm and close to onClick.
 */
public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  /**
   * Held only so unbind can detach the confirm listener; view2131231103 does the same for close.
   */
  private View view2131232943;

  private View view2131231103;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing in source or the view has the wrong type; the quoted text names
    // the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    view2131232943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share this handler, so onClick must tell them apart by the view passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131231103 = view;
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
    SignDialog target = this.target;
    // target is nulled below, so a repeated unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvTime = null;
    target.ivImg = null;
    target.llContent = null;

    view2131232943.setOnClickListener(null);
    view2131232943 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
  }
}
