/*
 * Abstract dialog that declares, for view binding, a list filled from rv_list and a click callback
 * with no arguments tied to tv_dialog_confirm, whose behavior subclasses supply.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrino.baozi.cy.R;

public abstract class MovieOrderDialog extends Dialog {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    @OnClick(R.id.tv_dialog_confirm)
    public abstract void onClick();

    protected MovieOrderDialog(Context context) {
        super(context);
    }
}
