/*
 * A confirm/cancel dialog pinned to the bottom of the screen. onCreate sets the layout, binds the
 * views and click handler, stretches the window to the width reported by DisplayUtil, and relabels
 * the confirm button when custom text was given. Clicks go through onViewClicked to the listener.
 * Cancel also dismisses the dialog, while confirm leaves dismissal to the listener.
 */
package com.garleria.base.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.R2;
import com.garleria.base.utils.DisplayUtil;

/**
 * @description 底部双按钮对话框
 */
public class TwoButtonDialog extends AppCompatDialog {


    public OnTwoButtonClickListener onTwoButtonClickListener;

    /**
     * When this is null or empty, the confirm button keeps the label from the layout.
     */
    public String confirmBtnText;

    @BindView(R2.id.tv_confirm)
    public TextView tvConfirm;

    public TwoButtonDialog(@NonNull Activity activity) {
        super(activity, R.style.CustomStyle);
    }

    public TwoButtonDialog(@NonNull Activity activity, String confirmBtnText) {
        super(activity, R.style.CustomStyle);
        this.confirmBtnText = confirmBtnText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_two_button);

        // Binding must follow setContentView, because the lookup searches the window's views.
        ButterKnife.bind(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DisplayUtil.getScreenWidth(getContext());
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // Tapping outside the dialog dismisses it without calling onCancel.
        setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(confirmBtnText)){
            tvConfirm.setText(confirmBtnText);
        }
    }


    @OnClick({R2.id.tv_confirm, R2.id.tv_cancel})
    public void onViewClicked(View view) {
        int viewId = view.getId();

        // Confirm does not dismiss the dialog. The listener has to call dismiss if that is wanted.
        if (viewId == R.id.tv_confirm) {
            if (onTwoButtonClickListener != null) {
                onTwoButtonClickListener.onConfirm();
            }
        } else if (viewId == R.id.tv_cancel) {
            if (onTwoButtonClickListener != null) {
                onTwoButtonClickListener.onCancel();
            }
            // The dialog is dismissed even when no listener is set.
            dismiss();
        }
    }


    public void setOnTwoButtonClickListener(OnTwoButtonClickListener onTwoButtonClickListener) {
        this.onTwoButtonClickListener = onTwoButtonClickListener;
    }

    public interface OnTwoButtonClickListener {

        void onConfirm();

        void onCancel();
    }
}
