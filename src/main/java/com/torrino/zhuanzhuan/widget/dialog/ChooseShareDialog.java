package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.view.View;

import butterknife.OnClick;

import com.torrino.baozi.cy.R;

public abstract class ChooseShareDialog extends Dialog {


    /**
     * One handler for copy, poster and cancel; the implementation must branch on the view id.
     */
    @OnClick({R.id.ll_copy, R.id.ll_haibao, R.id.tv_cancel})
    public abstract void onClick(View v);

    /**
     * Passes a null Context to Dialog, so it cannot be shown as built here.
     */
    protected ChooseShareDialog() {
        super(null);
    }

}
