/*
 * Abstract dialog base that declares a title and a content text view, plus a confirm handler that
 * subclasses implement. It sets no layout itself, so these fields stay null until the dialog is
 * bound.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrino.baozi.cy.R;

public abstract class AttentionsDialog  extends Dialog {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;


    @OnClick({R.id.tv_confirm})
    public abstract void onClick(View v) ;

    protected AttentionsDialog(Context context) {
        super(context);
    }

}
