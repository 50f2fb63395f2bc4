/*
 * Gives page JavaScript app-level helpers: checking whether a package is installed, starting an
 * APK download, and opening other apps by package, component or URI. The public final helpers do
 * the checks, and the JavascriptInterface methods reuse them, since only annotated methods can be
 * called from the page. requestStoragePermission and the Activity cast both assume the bridge
 * context is an Activity.
 */
package com.torrino.sjmsdk.js;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.sdk.core.download.ApkDownloader;
import base.sdk.core.js.JsBridge;

/**
 * app基本工具SDK
 */
public class SjmJSAppSdk extends JsBridge {

    public SjmJSAppSdk() {
        callBackName = "SjmJSAppSdkCallBack";
    }

    /**
     * 检查文件读写权限
     */
    public final boolean requestStoragePermission() {
        // Returns true without prompting below Android M or when write storage is already granted.
        // Otherwise it opens the system prompt and returns false at once, before the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查packagename目标应用是否安装了
     *
     * @param packagename
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo;
        try {
            // Flags of 0 ask only for basic package info. A package that is not installed throws
            // NameNotFoundException, which becomes false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packagename：应用包名
     * @return 是否安装目标应用
     */
    @JavascriptInterface
    public boolean hasInstallApk(String packagename) {
        return isPackageInstalled(packagename);
    }


    /**
     * 下载Apk
     *
     * @param url      下载地址
     * @param callback 回调
     */
    @JavascriptInterface
    public void downloadApk(String url, String callback) {
        // When permission is missing, only the prompt appears and no download starts, so the page
        // must call again after the user grants it.
        if (requestStoragePermission()) {
            ApkDownloader.start(context);
        }
    }

    /**
     * 通过包名启动App
     *
     * @param packagename 包名
     * @param className   类名
     */
    @JavascriptInterface
    public void wakeAppByPkgName(String packagename, String className) {
        if (isPackageInstalled(packagename)) {
            // A non-empty className targets that exact component. A null or empty className falls
            // back to the package's launcher intent, and a package with no launcher activity is
            // skipped silently.
            if (className != null && !className.equals("")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName(packagename, className);
                intent.setComponent(cn);
                intent.putExtra("", "");
                context.startActivity(intent);
            } else {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packagename);
                if (launchIntent != null)
                    context.startActivity(launchIntent);
            }
        }
    }

    /**
     * 通过schema启动App
     *
     * @param schema schema
     */
    @JavascriptInterface
    public void wakeAppBySchema(String schema) {
        if (schema != null && !schema.equals("")) {
            Intent it = new Intent();
            it.setData(Uri.parse(schema));
            // NEW_TASK lets the start succeed even when the context is not an Activity. A URI that
            // no app handles is caught and only logged.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
