package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ToastUtils;
import com.torrino.baozi.cy.R;

/**
 * Bottom input bar for a comment, a reply or (barrage mode) a barrage; send hands the text to the
 * OnSubmitListener and closes.
 */
public class CommentsDialog extends Dialog {
    public EditText etContent;
    public boolean isBarrage;
    public OnSubmitListener listener;

    public CommentsDialog(@NonNull Context context) {
        this(context, false);
    }

    public CommentsDialog(@NonNull Context context, boolean isBarrage) {
        super(context, R.style.CustomStyle);
        this.isBarrage = isBarrage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comments);
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = DisplayUtil.getScreenWidth(getContext());
        attr.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attr);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setCanceledOnTouchOutside(true);
        etContent = findViewById(R.id.et_content);
        etContent.setHint(isBarrage ? "发个弹幕吧~" : "写下你的评论...");
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("内容不能为空");
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onSubmit(content);
                }
            }
        });
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit(String content);
    }
}
