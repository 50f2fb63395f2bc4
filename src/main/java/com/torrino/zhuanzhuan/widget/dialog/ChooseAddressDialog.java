/*
 * Abstract dialog base with two text views and a list. One abstract handler receives clicks from
 * the confirm button and from both text views, and it must tell them apart by v.getId().
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrino.baozi.cy.R;

public abstract class ChooseAddressDialog extends Dialog {

    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.tv_2)
    public TextView tv2;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;


    @OnClick({R.id.tv_dialog_confirm, R.id.tv_1, R.id.tv_2})
    public abstract void onClick(View v);

    protected ChooseAddressDialog(Context context) {
        super(context);
    }

}
