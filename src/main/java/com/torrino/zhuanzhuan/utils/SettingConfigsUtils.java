package com.torrino.zhuanzhuan.utils;

import android.text.TextUtils;

import com.garleria.base.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's settings and search history, kept in preferences.
 */
public class SettingConfigsUtils {

    private static final String KEY_AUTO_NEXT = "KEY_AUTO_NEXT";
    private static final String KEY_NO_WIFI_PLAY = "KEY_NO_WIFI_PLAY";
    private static final String KEY_NO_WIFI_DOWNLOAD = "KEY_NO_WIFI_DOWNLOAD";
    private static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";

    public static boolean isAutoNext() {
        return SPUtils.getInstance().getBoolean(KEY_AUTO_NEXT, true);
    }

    public static void setIsAutoNext(boolean autoNext) {
        SPUtils.getInstance().put(KEY_AUTO_NEXT, autoNext);
    }

    public static boolean isNoWifiAutoPlay() {
        return SPUtils.getInstance().getBoolean(KEY_NO_WIFI_PLAY, false);
    }

    public static void setNoWifiAutoPlay(boolean autoPlay) {
        SPUtils.getInstance().put(KEY_NO_WIFI_PLAY, autoPlay);
    }

    public static boolean isNoWifiDownload() {
        return SPUtils.getInstance().getBoolean(KEY_NO_WIFI_DOWNLOAD, false);
    }

    public static void setNoWifiDownload(boolean download) {
        SPUtils.getInstance().put(KEY_NO_WIFI_DOWNLOAD, download);
    }

    /**
     * Newest first; a key searched again moves to the front.
     */
    public static List<String> getSearchHistory() {
        String json = SPUtils.getInstance().getString(KEY_SEARCH_HISTORY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void addSearchHistory(String key) {
        List<String> history = getSearchHistory();
        history.remove(key);
        history.add(0, key);
        SPUtils.getInstance().put(KEY_SEARCH_HISTORY, new Gson().toJson(history));
    }

    public static void clearHistory() {
        SPUtils.getInstance().put(KEY_SEARCH_HISTORY, "");
    }
}
