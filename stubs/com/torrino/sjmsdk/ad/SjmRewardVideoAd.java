package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the SJM ad SDK's reward video ad (not served by any registry): loads at once
 * (loaded, cached), shows a placeholder "Ad" over the activity (shown, exposed) and after a short
 * delay on the main looper gives the reward, reports the video complete and closes; an empty ad id
 * gets the error callback.
 */
public class SjmRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adId;
    private final SjmRewardVideoAdListener listener;
    private boolean loaded;

    public SjmRewardVideoAd(Activity activity, String adId, SjmRewardVideoAdListener listener) {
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
            listener.onSjmAdLoaded(adId);
            listener.onSjmAdVideoCached();
        }, AdPlaceholder.LOAD_MS);
    }

    public void showAD() {
        final boolean ready = loaded;
        loaded = false;
        handler.post(() -> {
            if (!ready) {
                listener.onSjmAdShowError(AdPlaceholder.notLoaded());
                return;
            }
            final View ad = AdPlaceholder.showOver(activity, v -> listener.onSjmAdClick());
            listener.onSjmAdShow();
            listener.onSjmAdExpose();
            handler.postDelayed(() -> {
                listener.onSjmAdReward(adId);
                listener.onSjmAdVideoComplete();
                AdPlaceholder.remove(ad);
                listener.onSjmAdClose();
            }, AdPlaceholder.SHOW_MS);
        });
    }
}
