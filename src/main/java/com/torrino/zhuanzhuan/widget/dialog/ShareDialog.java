/*
 * Abstract dialog that declares the views of a share card: an image, a title, a description, a
 * time, a code image and the container that holds them. One abstract click handler serves both the
 * save and close views, so subclasses tell them apart by view id.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrino.baozi.cy.R;

public abstract class ShareDialog extends Dialog {
    @BindView(R.id.iv_img)
    public ImageView             ivImg;
    @BindView(R.id.tv_title)
    public TextView              tvTitle;
    @BindView(R.id.tv_desc)
    public TextView              tvDesc;
    @BindView(R.id.tv_time)
    public TextView              tvTime;
    @BindView(R.id.iv_code)
    public ImageView             ivCode;
    @BindView(R.id.cl_container)
    public ConstraintLayout      clContainer;

    @OnClick({R.id.iv_save, R.id.iv_close})
    public abstract void onClick(View view);

    protected ShareDialog(Context context) {
        super(context);
    }
}
