/*
 * Signs a user in with an account and a password after they accept the terms shown by
 * ProtocolView. On success the returned user info is stored in UserManager and the screen closes.
 * The forget and register links open ForgetPwdActivity and RegisterActivity.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.ToastUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.widget.ProtocolView;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

  @BindView(R.id.et_phone)
  public EditText etPhone;
  @BindView(R.id.et_pwd)
  public EditText etPwd;
  @BindView(R.id.ProtocolView)
  public ProtocolView protocolView;
  @BindView(R.id.tv_forget)
  public TextView tvForget;
  @BindView(R.id.tv_register)
  public TextView tvRegister;

  @Override
  public int getResId() {
    return R.layout.activity_login;
  }

  @Override
  public void initViews() {
    setActionBarBackgroundColor(Color.TRANSPARENT);
    setStatusBarBackgroundColor(Color.TRANSPARENT);
    // setFlags replaces the paint's flags, so anti-alias is passed again alongside the underline
    // to keep it.
    tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  public void loadData() {

  }

  @Override
  @OnClick({R.id.tv_forget, R.id.tv_login, R.id.tv_register})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_forget:
        startNext(ForgetPwdActivity.class);
        break;
      case R.id.tv_login:
        login();
        break;
      case R.id.tv_register:
        startNext(RegisterActivity.class);
        break;
    }
  }

  /**
   * Checks run in order, account, password, then the terms checkbox, and the first failure shows a
   * toast and returns without sending anything.
   */
  private void login() {
    String account = etPhone.getText().toString();
    if (TextUtils.isEmpty(account)) {
      ToastUtils.show("账号不能为空");
      return;
    }
    String pwd = etPwd.getText().toString();
    if (TextUtils.isEmpty(pwd)) {
      ToastUtils.show("密码不能为空");
      return;
    }
    // The checkbox is read from the ProtocolView on each tap, so its current state decides whether
    // the request is sent.
    CheckBox box = protocolView.getCheckBox();
    if (!box.isChecked()) {
      ToastUtils.show("请认真阅读并勾选底部协议");
      return;
    }
    //提交接口
    RetrofitManager.getInstance().create(HttpService.class)
        .login(account, pwd)
        .compose(ProgressTransformer.applyProgressBar(this))
        .compose(new HttpTransformer<UserInfoEntity>(this))
        .subscribe(new HttpObserver<UserInfoEntity>(this) {
          @Override
          public void onSuccess(Root<UserInfoEntity> root) {
            // The result is stored in the shared UserManager rather than returned as an activity
            // result; the screen then simply finishes.
            UserManager.get().setUserInfo(root.getData());
            ToastUtils.show("登录成功");
            LoginActivity.this.finish();
          }
        });
  }
}
