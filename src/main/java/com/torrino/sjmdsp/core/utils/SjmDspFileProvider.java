/*
 * Builds storage paths and shareable URIs for SDK files. getFileUri wraps a file path in a content
 * URI from this FileProvider subclass on Android 7.0 (API 24) and later, and in a plain file URI
 * on older systems, using the context held in SdkInfo. Because isHasSdcard returns false,
 * getSDPath resolves to the app's internal files directory. getSaveDir and getDownloadDir then
 * create one named folder under that root.
 */
package com.torrino.sjmdsp.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.config.SdkInfo;

import ads.sdk.core.utils.info.AppNameUtil;

import java.io.File;

public class SjmDspFileProvider extends FileProvider {

    public static boolean isHasSdcard() {
        return false;
    }

    public static Uri getFileUri(String filePath) {
        return getFileUri(new File(filePath));
    }

    public static Uri getFileUri(File file) {
        Context context = SdkInfo.context;
        // FileProvider.getUriForFile only accepts files under paths declared for this authority in
        // the manifest, and throws IllegalArgumentException for any other file.
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the app name plus a fixed suffix, so it must match the provider
            // authority declared in the host app's manifest.
            String authority = AppNameUtil.getAppName(context) + ".sjmDspFileProvider";
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static final String StoragePath = "";

    public static String getSDPath(Context context) {
        String sdPath;
        // isHasSdcard returns false, so the external-storage branch is not taken and the internal
        // files directory is used.
        if (isHasSdcard()) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            sdPath = context.getFilesDir().getAbsolutePath();
        }
        File file = new File(sdPath);
        // mkdirs creates any missing parent folders, so the root exists before callers append a
        // subfolder.
        if (!file.exists()) {
            file.mkdirs();
        }
        return sdPath;
    }

    public static String getSaveDir(Context context, String dirName) {
        String imageSaveRoot = getSDPath(context);
        final String dirPath = imageSaveRoot + "/" + dirName;
        File file2 = new File(dirPath);
        if (!file2.exists()) {
            // mkdir creates only one level, which works because getSDPath has already made sure
            // the root exists; a dirName with nested segments would leave the folder uncreated.
            file2.mkdir();
        }
        return dirPath;
    }

    public static String getDownloadDir(Context context) {
        // A null context falls back to the SDK-wide context so callers without an Activity can
        // still resolve the folder.
        if (context == null) context = SdkInfo.context;
        String imageSaveRoot = getSDPath(context);
        final String dirPath = imageSaveRoot + "/Download";
        File file2 = new File(dirPath);
        if (!file2.exists()) {
            file2.mkdir();
        }
        return dirPath;
    }


}
