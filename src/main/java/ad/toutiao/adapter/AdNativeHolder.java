/*
 * Lazily creates and keeps one TTAdNative for an activity. init returns true as soon as adNative
 * exists. While TtSdkInitializer.initialized is false, adNative stays null, so loaders call init
 * again before each request.
 */
package ad.toutiao.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdNativeHolder {
    public TTAdNative adNative;

    public AdNativeHolder(Activity context) {
        init(context);
    }

    public static AdNativeHolder create(Activity context) {
        return new AdNativeHolder(context);
    }

    public boolean init(Activity context) {
        if (adNative != null) {
            return true;
        }
        // the ad native is only created once the SDK has finished initializing
        return TtSdkInitializer.initialized && (adNative = TTAdSdk.getAdManager().createAdNative(context)) != null;
    }

}
