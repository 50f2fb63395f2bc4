package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the SJM ad SDK's splash ad (not served by any registry): puts a placeholder "Ad"
 * view in the container and fires loaded and shown, then, after a short countdown on the main
 * looper, tick over and dismissed; an empty ad id gets the error callback.
 */
public class SjmSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final SjmSplashAdListener listener;
    private final String adId;

    public SjmSplashAd(Activity activity, SjmSplashAdListener listener, String adId, int fetchTimeoutSeconds) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final SjmAdError error = AdPlaceholder.checkId(adId);
        if (error != null) {
            handler.post(() -> listener.onSjmAdError(error));
            return;
        }
        handler.postDelayed(() -> {
            final View ad = AdPlaceholder.create(activity, v -> listener.onSjmAdClicked());
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSjmAdLoaded();
            listener.onSjmAdShow();
            handler.postDelayed(() -> {
                listener.onSjmAdTickOver();
                AdPlaceholder.remove(ad);
                listener.onSjmAdDismissed();
            }, AdPlaceholder.SHOW_MS);
        }, AdPlaceholder.LOAD_MS);
    }
}
