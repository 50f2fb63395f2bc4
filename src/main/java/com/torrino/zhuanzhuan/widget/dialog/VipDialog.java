package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.garleria.base.utils.DialogUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.utils.ADUtils;

/**
 * VIP prompt: watching a reward video grants VIP (ADUtils.showJiliAd, then user/resetvip).
 */
public class VipDialog extends Dialog {
    public final Activity activity;
    public final DialogUtils dialogUtils = new DialogUtils();

    public VipDialog(@NonNull Activity activity) {
        super(activity, R.style.CustomStyle);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ADUtils.showJiliAd(activity, dialogUtils);
            }
        });
    }
}
