package com.torrino.sjmsdk.ad;

/**
 * Stand-in for the SJM ad SDK's full-screen video listener (not served by any registry).
 */
public interface SjmFullScreenVideoAdListener {
    void onSjmAdLoaded();

    void onSjmAdVideoCached();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdVideoComplete();

    void onSjmAdClosed();

    void onSjmAdError(SjmAdError error);
}
