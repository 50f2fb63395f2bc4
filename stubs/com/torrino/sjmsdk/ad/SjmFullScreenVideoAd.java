package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the SJM ad SDK's full-screen video ad (not served by any registry): loads at once
 * (loaded, cached), shows a placeholder "Ad" over the activity and after a short delay on the main
 * looper reports the video complete and closes; an empty ad id gets the error callback.
 */
public class SjmFullScreenVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adId;
    private final SjmFullScreenVideoAdListener listener;
    private boolean loaded;

    public SjmFullScreenVideoAd(Activity activity, String adId, SjmFullScreenVideoAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        final SjmAdError error = AdPlaceholder.checkId(adId);
        handler.postDelayed(() -> {
            if (error != null) {
                listener.onSjmAdError(error);
                return;
            }
            loaded = true;
            listener.onSjmAdLoaded();
            listener.onSjmAdVideoCached();
        }, AdPlaceholder.LOAD_MS);
    }

    public void showAd() {
        final boolean ready = loaded;
        loaded = false;
        handler.post(() -> {
            if (!ready) {
                listener.onSjmAdError(AdPlaceholder.notLoaded());
                return;
            }
            final View ad = AdPlaceholder.showOver(activity, v -> listener.onSjmAdClicked());
            listener.onSjmAdShow();
            handler.postDelayed(() -> {
                listener.onSjmAdVideoComplete();
                AdPlaceholder.remove(ad);
                listener.onSjmAdClosed();
            }, AdPlaceholder.SHOW_MS);
        });
    }
}
