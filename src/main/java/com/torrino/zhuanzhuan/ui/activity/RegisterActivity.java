/*
 * Registers an account by email or by phone number. A two-tab indicator picks the kind, which sets
 * isEmail and the input hint. Tapping get-code checks the address field, requests a code and, on
 * success, locks the button through a 60-second countdown. Tapping register checks every field and
 * the protocol checkbox before sending the request, and closes the screen on success. Both
 * requests go through the Retrofit service with a progress bar and HttpTransformer, and isEmail
 * decides which type string is sent.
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
import com.torrino.zhuanzhuan.widget.ProtocolView;

import app.norlalio.adapter.StringListAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tab_register)
    public ScrollIndicatorView tabRegister;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.ProtocolView)
    public ProtocolView protocolView;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    /**
     * Starts true to match the first tab and is changed only by the tab listener.
     */
    public boolean isEmail = true;
    /**
     * Seconds left on the code button; countDown lowers it once per tick and sets it back to 60
     * when it completes.
     */
    public int count = 60;

    private void setTab() {
        tabRegister.setAdapter(new StringListAdapter(new String[]{"邮箱", "手机号"}));
        TabUtils.setUpColorBar(this, tabRegister);
        tabRegister.setOnItemSelectListener(new Indicator.OnItemSelectListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int prePosition) {
                // Index 0 means email; any other index is treated as phone.
                etPhone.setHint(select == 0 ? "请输入邮箱" : "请输入手机号");
                isEmail = select == 0;
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        setActionBarBackgroundColor(0);
        setStatusBarBackgroundColor(0);
        setTab();
    }

    @Override
    public void loadData() {

    }

    @Override
    @OnClick({R.id.tv_register, R.id.tv_get_code})
    public void onClick(View view) {
        // Both buttons share this handler, so the switch picks the action by view id; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
        }
    }

    private void register() {
        // etPhone holds either an email address or a phone number depending on the tab, so isEmail
        // chooses the wording of the empty-field toast.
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

        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("密码不能为空");
            return;
        }

        // Checked last, so field errors are reported before the protocol reminder.
        if (!protocolView.getCheckBox().isChecked()) {
            ToastUtils.show("请认真阅读并勾选底部协议");
            return;
        }
        // The same text field is sent as the account, together with a type string that tells the
        // server which kind it is.
        String type = isEmail ? "email" : "phone";
        RetrofitManager.getInstance().create(HttpService.class).register(phone, code, type, pwd)
                .compose(ProgressTransformer.<Root<String>>applyProgressBar(RegisterActivity.this))
                .compose(new HttpTransformer<Root<String>>(RegisterActivity.this))
                .subscribe(new HttpObserver<String>(RegisterActivity.this) {
                    @Override
                    public void onSuccess(Root<String> response) {
                        ToastUtils.show("注册成功");
                        // Only onSuccess is overridden here, so the screen closes only after a
                        // successful response.
                        RegisterActivity.this.finish();
                    }
                });

    }

    private void sendCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            if (isEmail) {
                ToastUtils.show("邮箱地址不能为空");
            } else {

                ToastUtils.show("手机号不能为空");
            }
            return;
        }
        String type = isEmail ? "email" : "phone";

        RetrofitManager.getInstance().create(HttpService.class).sendmsg(phone, 3, type)
                .compose(ProgressTransformer.<Root<String>>applyProgressBar(RegisterActivity.this))
                .compose(new HttpTransformer<Root<String>>(RegisterActivity.this))
                .subscribe(new HttpObserver<String>(RegisterActivity.this) {
                    @Override
                    public void onSuccess(Root<String> response) {
                        // Disabling the button before the countdown starts keeps a second tap from
                        // sending again and starting another timer while one is running.
                        tvGetCode.setEnabled(false);
                        tvGetCode.setTextColor(Color.parseColor("#999999"));
                        countDown();
                    }
                });
    }

    private void countDown() {
        // Shows the full count right away, because interval waits one second before its first
        // tick.
        tvGetCode.setText(String.valueOf(count) + "s");
        // take(60) emits 60 ticks one second apart, taking count from 60 down to 0 before
        // onComplete runs.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .take(60)
                .compose(new HttpTransformer<>(this))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        count--;
                        tvGetCode.setText(count + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reset so the next countdown starts from 60 again; the button then gets
                        // the main color, is re-enabled and shows its prompt text again.
                        count = 60;
                        tvGetCode.setTextColor(getResources().getColor(R.color.main_color));
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText("获取验证码");
                    }
                });

    }
}
