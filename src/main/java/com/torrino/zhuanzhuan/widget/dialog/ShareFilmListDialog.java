/*
 * Abstract dialog that declares the views of a shared film list card: an image, a code image and
 * their container. One abstract click handler serves both the save and close views, and subclasses
 * must tell them apart by view id.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrino.baozi.cy.R;

public abstract class ShareFilmListDialog extends Dialog {
    @BindView(R.id.iv_img)
    public ImageView                  ivImg;
    @BindView(R.id.iv_code)
    public ImageView                  ivCode;
    @BindView(R.id.cl_container)
    public LinearLayoutCompat         clContainer;


    @OnClick({R.id.iv_save, R.id.iv_close})
    public abstract void onClick(View view);

    protected ShareFilmListDialog(Context context) {
        super(context);
    }
}
