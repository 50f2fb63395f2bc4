package com.torrino.sjmsdk.ad;

/**
 * Stand-in for the SJM ad SDK's interstitial listener (not served by any registry).
 */
public interface SjmInterstitialAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(SjmAdError error);
}
