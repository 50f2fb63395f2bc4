package com.torrino.zhuanzhuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares the app's share link through the system share sheet.
 */
public class ShareUtils {

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, QrCodeUtils.getShareUrl());
        Intent chooser = Intent.createChooser(intent, "分享");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
