package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrino.baozi.cy.R;

/**
 * Episode download chooser: a list and a description, with cancel and confirm (bound by
 * DownloadDialog_ViewBinding).
 */
public class DownloadDialog extends Dialog {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.CustomStyle);
        setContentView(R.layout.dialog_download);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View v) {
        dismiss();
    }
}
