package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the SJM ad SDK's native express ad (not served by any registry): puts a placeholder
 * "Ad" view in the container and fires loaded and shown on the main looper; an empty ad id gets
 * the error callback.
 */
public class SjmNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adId;
    private final SjmNativeExpressAdListener listener;
    private final ViewGroup container;

    public SjmNativeExpressAd(Activity activity, String adId, SjmNativeExpressAdListener listener, ViewGroup container) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
        this.container = container;
    }

    public void loadAd() {
        final SjmAdError error = AdPlaceholder.checkId(adId);
        handler.postDelayed(() -> {
            if (error != null) {
                listener.onSjmAdError(error);
                return;
            }
            View ad = AdPlaceholder.create(activity, v -> listener.onSjmAdClicked());
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listener.onSjmAdLoaded();
            listener.onSjmAdShow();
        }, AdPlaceholder.LOAD_MS);
    }
}
