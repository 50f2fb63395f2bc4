package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the SJM ad SDK's interstitial ad (not served by any registry): loads at once, shows
 * a placeholder "Ad" over the activity and closes it after a short delay on the main looper; an
 * empty ad id gets the error callback.
 */
public class SjmInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adId;
    private final SjmInterstitialAdListener listener;
    private boolean loaded;

    public SjmInterstitialAd(Activity activity, String adId, SjmInterstitialAdListener listener) {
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
                AdPlaceholder.remove(ad);
                listener.onSjmAdClosed();
            }, AdPlaceholder.SHOW_MS);
        });
    }
}
