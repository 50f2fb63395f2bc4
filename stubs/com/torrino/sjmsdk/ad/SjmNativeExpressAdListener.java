package com.torrino.sjmsdk.ad;

/**
 * Stand-in for the SJM ad SDK's native express listener (not served by any registry).
 */
public interface SjmNativeExpressAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(SjmAdError error);
}
