/*
 * Wires a LoginActivity to its layout: the constructor finds each required view, fills the
 * activity's typed fields and sends clicks on the forget, register and login views to its single
 * onClick. Unbind clears the fields and the three listeners and may run only once.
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

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.ProtocolView;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View tvForget;

  public View tvRegister;

  /**
   * Login has no field on the activity, only a click handler, so it is held only here for unbind
   * to detach.
   */
  public View tvLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time with an error built from this description if the layout
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_forget,
        "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget,
        "field 'tvForget'", TextView.class);
    this.tvForget = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one from any
    // debounced view is still pending, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register,
        "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register,
        "field 'tvRegister'", TextView.class);
    this.tvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.protocolView = Utils.findRequiredViewAsType(source, R.id.ProtocolView,
        "field 'protocolView'", ProtocolView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone,
        "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'",
        EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login,
        "method 'onClick'");
    this.tvLogin = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvForget = null;
    target.tvRegister = null;
    target.protocolView = null;
    target.etPhone = null;
    target.etPwd = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the anonymous listeners.
    this.tvForget.setOnClickListener(null);
    this.tvForget = null;
    this.tvRegister.setOnClickListener(null);
    this.tvRegister = null;
    this.tvLogin.setOnClickListener(null);
    this.tvLogin = null;
  }
}
