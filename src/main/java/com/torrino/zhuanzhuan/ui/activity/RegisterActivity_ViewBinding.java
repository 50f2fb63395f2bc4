/*
 * Connects RegisterActivity's fields to the views of its inflated layout and sends taps on
 * tv_get_code and tv_register to its onClick(View) handler. unbind reverses this: it nulls each
 * bound field, removes both click listeners and drops the kept views. A second unbind call throws.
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
import com.torrino.zhuanzhuan.widget.ProtocolView;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity target;

    public View getCodeView;
    public View registerView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.tabRegister = Utils.findRequiredViewAsType(source, R.id.tab_register, "field 'tabRegister'", ScrollIndicatorView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.protocolView = Utils.findRequiredViewAsType(source, R.id.ProtocolView, "field 'protocolView'", ProtocolView.class);
        // tv_get_code is both a field and a click target, so it is found once and then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        // Kept so that unbind can clear this listener later.
        getCodeView = view;
        // Passes the tapped view through, so the activity's switch on its id picks sendCode; the
        // debouncing listener folds rapid repeat taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_register has no field; only a listener is attached, forwarding to the same onClick.
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        registerView = view;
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
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;

        target.tabRegister = null;
        target.etPhone = null;
        target.etCode = null;
        target.etPwd = null;
        target.protocolView = null;
        target.tvGetCode = null;

        // Removing the listeners stops taps from reaching the activity after unbind.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
