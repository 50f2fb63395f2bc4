/*
 * Wires a ForgetPwdActivity to its layout: the constructor finds each required view, assigns the
 * typed ones to the activity's fields and sends clicks on the get-code and register buttons to the
 * activity's onClick. Unbind clears those fields and listeners and may run only once.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  public ForgetPwdActivity target;

  public View tvGetCode;

  /**
   * Register has no field on the activity, only a click handler, so this reference is the only way
   * unbind can reach it to remove the listener.
   */
  public View tvRegister;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tabRegister = Utils.findRequiredViewAsType(source, R.id.tab_register,
        "field 'tabRegister'", ScrollIndicatorView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone,
        "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code,
        "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'",
        EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'",
        EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code,
        "field 'tvGetCode' and method 'onClick'");
    // The view found for the listener is cast to TextView here, so a view of another type fails at
    // bind time rather than later.
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code,
        "field 'tvGetCode'", TextView.class);
    this.tvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register,
        "method 'onClick'");
    this.tvRegister = view;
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
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call hit the exception above.
    this.target = null;

    target.tabRegister = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPwd = null;
    target.etPwd2 = null;
    target.tvGetCode = null;

    this.tvGetCode.setOnClickListener(null);
    this.tvGetCode = null;
    this.tvRegister.setOnClickListener(null);
    this.tvRegister = null;
  }
}
