/*
 * Sits between one reward video adapter and the caller's listener. Load success and load failure
 * become ResultCallback calls carrying the adapter given to setAd. Click, close, expose, reward,
 * show, show-error, completion and trade id events pass unchanged to the delegate. The
 * video-cached event stops here; the aggregator sends its own after choosing a winner.
 */
package app.ad.bidding;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;

import app.ad.sdk.adapter.reward.RewardVideoAdapter;
import app.ad.wrapper2.ResultCallback;

public class RewardVideoAdListenerProxy implements SjmRewardVideoAdListener {
    public ResultCallback callback;
    public SjmRewardVideoAdListener delegate;
    public RewardVideoAdapter ad;
    /**
     * Refers to this proxy; getSelf hands it to an adapter as that adapter's listener.
     */
    public SjmRewardVideoAdListener self = this;

    public SjmRewardVideoAdListener getSelf() {
        return self;
    }

    public RewardVideoAdListenerProxy(ResultCallback  callback, SjmRewardVideoAdListener delegate) {
        this.callback = callback;
        this.delegate = delegate;
    }

    public void setAd(RewardVideoAdapter ad) {
        this.ad = ad;
    }

    @Override
    public void onSjmAdLoaded(String posId) {
        this.callback.onLoaded(this.ad);
    }

    @Override
    public void onSjmAdError(SjmAdError error) {
        // The error details are dropped; only the adapter reaches the callback, so the failure is
        // recorded by its ad id.
        this.callback.onError(ad);
    }

    @Override
    public void onSjmAdClick() {
        this.delegate.onSjmAdClick();
    }

    @Override
    public void onSjmAdClose() {
        this.delegate.onSjmAdClose();
    }

    @Override
    public void onSjmAdExpose() {
        this.delegate.onSjmAdExpose();
    }

    @Override
    public void onSjmAdReward(String s) {
        this.delegate.onSjmAdReward(s);
    }

    @Override
    public void onSjmAdShow() {
        this.delegate.onSjmAdShow();
    }

    @Override
    public void onSjmAdShowError(SjmAdError sjmAdError) {
        this.delegate.onSjmAdShowError(sjmAdError);
    }

    @Override
    public void onSjmAdVideoCached() {

    }

    @Override
    public void onSjmAdVideoComplete() {
        this.delegate.onSjmAdVideoComplete();
    }

    @Override
    public void onSjmAdTradeId(String tradeId, String sceneId, boolean hasFull) {
        this.delegate.onSjmAdTradeId(tradeId, sceneId, hasFull);
    }
}
