/*
 * Gives page JavaScript data from the SjmSdkConfig singleton and the inherited user, turning maps
 * into JSON strings, while initSDK only logs.
 */
package com.torrino.sjmsdk.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import base.sdk.core.js.JsBridge;

import org.json.JSONObject;

/**
 * 上层SDK,主要提供基础数据及重要操作
 */
public class SjmJSSdk extends JsBridge {

    public static final String LOG_TAG = "SjmJSSdk";

    @JavascriptInterface
    public void initSDK(String msg) {
        Log.i(LOG_TAG, "initSDK");
    }

    @JavascriptInterface
    public String getAdId(String adName) {
        return SjmSdkConfig.instance().getTypeAdId(adName);
    }

    @JavascriptInterface
    public String getConfig() {
        return new JSONObject(SjmSdkConfig.instance().getParams()).toString();
    }

    @JavascriptInterface
    public String getUser() {
        // Returns an empty JSON object instead of null when no user is set, so the page can always
        // parse the result.
        if (user != null) {
            return new JSONObject(user.getMas()).toString();
        }
        return "{}";
    }
}
