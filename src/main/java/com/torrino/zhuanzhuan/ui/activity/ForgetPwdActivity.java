/*
 * Lets a user reset a password with either an email address or a phone number, chosen by a two-tab
 * indicator that sets isEmail and the hint of the shared input. Tapping get-code checks the input
 * and requests a code; on success the button is disabled and a 60-second countdown restores it.
 * Tapping the register button checks the account, the code and both password fields in order, then
 * submits the reset and closes the screen on success. Both requests send a type string derived
 * from isEmail, so the tab selected when a request is made decides how the account is read.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.ToastUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.utils.TabUtils;

import app.norlalio.adapter.StringListAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {

  @BindView(R.id.tab_register) public ScrollIndicatorView tabRegister;
  @BindView(R.id.et_phone) public EditText etPhone;
  @BindView(R.id.et_code) public EditText etCode;
  @BindView(R.id.et_pwd) public EditText etPwd;
  @BindView(R.id.et_pwd2) public EditText etPwd2;
  @BindView(R.id.tv_get_code) public TextView tvGetCode;

  /**
   * Starts true to match tab position 0, the email tab; only the tab listener changes it.
   */
  public boolean isEmail = true;

  @Override public int getResId() {
    return R.layout.activity_forget_pwd;
  }

  @Override public void initViews() {
    setTab();
  }

  @Override public void loadData() {

  }

  @Override
  @OnClick({R.id.tv_get_code, R.id.tv_register}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_get_code:
        sendCode();
        break;
      case R.id.tv_register:
        register();
        break;
    }
  }

  private void setTab() {
    tabRegister.setAdapter(new StringListAdapter(new String[] { "邮箱", "手机号" }));
    TabUtils.setUpColorBar(this, tabRegister);
    tabRegister.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
      @Override public void onItemSelected(View selectItemView, int select, int preSelect) {
        // Position 0 is email and 1 is phone, matching the order of the adapter's strings.
        etPhone.setHint(select == 0 ? "请输入邮箱" : "请输入手机号");
        isEmail = select == 0;
      }
    });
  }

  /**
   * Seconds left on the code button. countDown's ticks and its reset share this value, and it must
   * be back at 60 before the next countdown starts.
   */
  public int count = 60;

  private void countDown() {
    tvGetCode.setText(String.valueOf(count) + "s");
    // Emits once per second after an initial one-second delay. take(60) stops after 60 ticks, so
    // the label goes 60s, 59s, ... 0s, and then onComplete restores the button.
    Observable.interval(1000, TimeUnit.MILLISECONDS)
        .take(60)
        .compose(new HttpTransformer<Long>(this))
        .subscribe(new Observer<Long>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(Long value) {
            count--;
            tvGetCode.setText(count + "s");
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {
            count = 60;
            tvGetCode.setTextColor(Color.parseColor("#ffff6a6c"));
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
          }
        });
  }

  private void sendCode() {
    String phone = etPhone.getText().toString();
    // An empty account stops here with a toast naming the currently selected kind, email or phone.
    if (TextUtils.isEmpty(phone)) {
      if (isEmail) {
        ToastUtils.show("邮箱地址不能为空");
      } else {
        ToastUtils.show("手机号不能为空");
      }
      return;
    }
    String type = isEmail ? "email" : "phone";
    RetrofitManager.getInstance()
        .create(HttpService.class)
        .sendmsg(phone, 2, type)
        .compose(ProgressTransformer.applyProgressBar(this))
        .compose(new HttpTransformer<String>(this))
        .subscribe(new HttpObserver<String>(this) {
          @Override public void onSuccess(Root<String> root) {
            // The button is disabled only after the server accepts the request, so a failed send
            // leaves it tappable.
            tvGetCode.setEnabled(false);
            tvGetCode.setTextColor(Color.parseColor("#999999"));
            countDown();
          }
        });
  }

  private void register() {
    String phone = etPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      if (isEmail) {
        ToastUtils.show("邮箱地址不能为空");
      } else {
        ToastUtils.show("手机号不能为空");
      }
      return;
    }
    String code = etCode.getText().toString();
    if (TextUtils.isEmpty(code)) {
      ToastUtils.show("验证码不能为空");
      return;
    }
    String passWord = etPwd.getText().toString();
    String passwrod = etPwd2.getText().toString();
    // Both fields must be filled before they are compared, so an empty pair reports the
    // empty-password message rather than a mismatch.
    if (TextUtils.isEmpty(passWord) || TextUtils.isEmpty(passwrod)) {
      ToastUtils.show("密码不能为空");
      return;
    }
    if (!TextUtils.equals(passWord, passwrod)) {
      ToastUtils.show("两次密码输入不一致");
      return;
    }
    String type = isEmail ? "email" : "phone";
    RetrofitManager.getInstance()
        .create(HttpService.class)
        .findpass(phone, code, type, passWord)
        .compose(ProgressTransformer.applyProgressBar(this))
        .compose(new HttpTransformer<String>(this))
        .subscribe(new HttpObserver<String>(this) {
          @Override public void onSuccess(Root<String> root) {
            ToastUtils.show("密码修改成功");
            ForgetPwdActivity.this.finish();
          }
        });
  }
}
