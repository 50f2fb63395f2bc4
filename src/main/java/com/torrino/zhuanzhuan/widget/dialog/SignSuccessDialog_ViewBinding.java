/*
 * Fills SignSuccessDialog's three text fields from source and forwards debounced taps on the
 * confirm view to its no-argument onClick; unbind clears those fields and the listener, and throws
 * if already called.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.R;

public class SignSuccessDialog_ViewBinding implements Unbinder {
  private SignSuccessDialog target;

  private View view2131232943;

  @UiThread
  public SignSuccessDialog_ViewBinding(SignSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.tvLianxu = Utils.findRequiredViewAsType(source, R.id.tvLianxu, "field 'tvLianxu'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tvJifen, "field 'tvJifen'", TextView.class);
    // The confirm view is both a field and a click target, so it is found once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view2131232943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, since confirm is the only bound action here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignSuccessDialog target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLianxu = null;
    target.tvJifen = null;
    target.tvConfirm = null;

    view2131232943.setOnClickListener(null);
    view2131232943 = null;
  }
}
