/*
 * Abstract dialog that declares an image, a time text, a content container and a list for view
 * binding. One abstract click handler is registered for two view ids, iv_close and one given as a
 * number, so subclasses must branch on the clicked view's id.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrino.baozi.cy.R;

public abstract class SignDialog extends Dialog {
    @BindView(R.id.iv_img)
    public ImageView                  ivImg;
    @BindView(R.id.tv_time)
    public TextView                   tvTime;
    @BindView(R.id.ll_content)
    public LinearLayoutCompat         llContent;
    @BindView(R.id.rv_list)
    public RecyclerView               rvList;


    @OnClick({2131232943, R.id.iv_close})
    public abstract void onClick(View view);

    protected SignDialog(Context context) {
        super(context);
    }
}
