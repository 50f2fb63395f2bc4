package com.torrino.zhuanzhuan.utils;

import android.graphics.Bitmap;

import d.h.a.r.a_2;

public class QrCodeUtils {
    public static String shareUrl = "http://movies.api.appserver.example/index/index/share";

    public static Bitmap getQrCode() {
        return a_2.b(getShareUrl(), 600);
    }

    public static String getShareUrl() {
        return shareUrl;
    }
}
