package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.VersionEntity;

/**
 * New version prompt: name and notes of the version; update opens its download url in the
 * browser. A forced update (is_force 1) has no way to close it.
 */
public class UpdateDialog extends Dialog {
    public VersionEntity versionEntity;

    public UpdateDialog(@NonNull Context context, VersionEntity versionEntity) {
        super(context, R.style.CustomStyle);
        this.versionEntity = versionEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        boolean force = versionEntity.is_force == 1;
        setCancelable(!force);
        ((TextView) findViewById(R.id.tv_title)).setText("发现新版本 " + (versionEntity.name == null ? "" : versionEntity.name));
        ((TextView) findViewById(R.id.tv_content)).setText(versionEntity.content);
        View tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(force ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(versionEntity.url)) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionEntity.url)));
                }
                if (!force) {
                    dismiss();
                }
            }
        });
    }
}
