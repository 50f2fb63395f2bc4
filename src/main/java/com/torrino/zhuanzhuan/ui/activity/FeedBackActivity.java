/*
 * Collects a feedback message and a contact entry and posts them to the server. A text watcher
 * keeps a live character count for the message. Tapping submit checks that both fields are
 * non-empty, sends them through reportError behind a progress bar, and closes the screen on
 * success.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.http.HttpService;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.et_phone)
    public EditText etPhone;

    @Override
    public int getResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {
        setTitle("留言反馈");

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the whole text after each edit; e.g. 12 characters shows 12/400. No
                // length limit is enforced in this class.
                tvNum.setText(editable.toString().length() + "/400");
            }
        });
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        String content = etContent.getText().toString();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入联系方式");
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .reportError(
                        content
                        , phone)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(Root<String> root) {
                        ToastUtils.show("问题已提交");
                        // Only the success path closes the screen; otherwise the entered text
                        // stays for another try.
                        finish();
                    }
                });
    }
}
