/*
 * Starts the Wap SDK with the appId from a JSON config. It returns true once initSDK is called,
 * and false when the config, context or appId is missing or any Throwable occurs.
 */
package app.ad.wap;

import android.content.Context;
import android.text.TextUtils;

import cn.sealh.wapsdk.WapManager;
import cn.sealh.wapsdk.listener.WapInitListener;

import app.ad.wrapper.AdContextHolder;

import org.json.JSONObject;

public class WapInitializer extends AdContextHolder {

    public WapInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isValid() {
        if (config == null) {
            return false;
        }
        if (getContext() == null) {
            return false;
        }
        try {
            // optString yields an empty string for a missing key, which isEmpty rejects.
            String pid = config.optString("appId");
            if (!TextUtils.isEmpty(pid)) {
                WapManager.getInstance().initSDK(getContext(), pid, new WapInitListener() {
                });
                return true;
            }
        } catch (Throwable e) {
        }

        return false;
    }
}
