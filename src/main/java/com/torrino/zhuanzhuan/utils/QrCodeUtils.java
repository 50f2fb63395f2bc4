/*
 * Encodes shareUrl as a 600-pixel QR bitmap; shareUrl is public and mutable, so reassigning it
 * changes every later code.
 */
package com.torrino.zhuanzhuan.utils;

import android.graphics.Bitmap;

import com.king.zxing.util.CodeUtils;

public class QrCodeUtils {
    public static String shareUrl = "http://movies.api.appserver.example/index/index/share";

    public static Bitmap getQrCode() {
        return CodeUtils.createQRCode(getShareUrl(), 600);
    }

    public static String getShareUrl() {
        return shareUrl;
    }
}
