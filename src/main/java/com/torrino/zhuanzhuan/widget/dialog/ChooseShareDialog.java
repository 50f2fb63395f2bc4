/*
 * Abstract dialog base with no view fields. Its one abstract handler receives clicks from the copy
 * row, the haibao row and the cancel button.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.torrino.baozi.cy.R;

public abstract class ChooseShareDialog extends Dialog {


    @OnClick({R.id.ll_copy, R.id.ll_haibao, R.id.tv_cancel})
    public abstract void onClick(View v);

    protected ChooseShareDialog(Context context) {
        super(context);
    }

}
