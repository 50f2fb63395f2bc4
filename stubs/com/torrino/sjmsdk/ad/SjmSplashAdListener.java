package com.torrino.sjmsdk.ad;

/**
 * Stand-in for the SJM ad SDK's splash listener (not served by any registry).
 */
public interface SjmSplashAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdTickOver();

    void onSjmAdDismissed();

    void onSjmAdLoadTimeOut();

    void onSjmAdError(SjmAdError error);
}
