/*
 * Shows a centered dialog as wide as the screen, with a text field and cancel and confirm buttons,
 * and hands the entered text to callback on confirm. onCreate sets the layout and then binds the
 * views, so etText and the click handler work only after the dialog has been created. onClick
 * either closes the dialog, or checks the text, reports it and closes.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ToastUtils;
import com.torrino.baozi.cy.R;

import app.avatar.Callback;

public class AddTagDialog extends Dialog {
    /**
     * Optional receiver of the confirmed text. If it is null, confirm still closes the dialog but
     * the text goes nowhere.
     */
    public Callback<String> callback;

    public AddTagDialog(@NonNull Context context) {
        super(context, R.style.CustomStyle);
    }
    @BindView(R.id.et_text)
    public EditText etText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_tag);
        // Binding must come after setContentView, or the required views cannot be found and
        // binding fails.
        ButterKnife.bind(this);
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        // The window is widened to the full screen width after the content exists, so the layout
        // spans the screen horizontally.
        attr.width = DisplayUtil.getScreenWidth(getContext());
        attr.gravity = Gravity.CENTER;
        getWindow().setAttributes(attr);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                String tag = etText.getText().toString();
                // Empty text keeps the dialog open and shows a toast saying the field can't be
                // empty. Whitespace-only text has nonzero length, so it passes.
                if (TextUtils.isEmpty(tag)){
                    ToastUtils.show("输入框不能为空");
                    return;
                }
                if (callback != null){
                    callback.onCallBack(tag);
                }
                dismiss();
                break;
        }
    }

}
