package com.torrino.sjmsdk.ad;

/**
 * Stand-in for the SJM ad SDK's reward video listener (not served by any registry).
 */
public interface SjmRewardVideoAdListener {
    void onSjmAdLoaded(String adId);

    void onSjmAdVideoCached();

    void onSjmAdShow();

    void onSjmAdExpose();

    void onSjmAdClick();

    void onSjmAdReward(String adId);

    void onSjmAdVideoComplete();

    void onSjmAdClose();

    void onSjmAdTradeId(String tradeId, String adId, boolean verified);

    void onSjmAdError(SjmAdError error);

    void onSjmAdShowError(SjmAdError error);
}
