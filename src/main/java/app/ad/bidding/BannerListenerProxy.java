/*
 * Sits between one bidding banner adapter and the app's banner listener. Load success and failure
 * go to the bidding callback, together with the adapter given to setAd. Show, click and close pass
 * straight to the app listener.
 */
package app.ad.bidding;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;

import app.ad.wrapper.BannerAdBase;
import app.ad.wrapper2.ResultCallback;

public class BannerListenerProxy implements SjmBannerAdListener {

    public ResultCallback callback;
    public BannerAdBase ad;
    public SjmBannerAdListener listener;
    public SjmBannerAdListener listenerSelf = this;

    public BannerListenerProxy(ResultCallback callback, SjmBannerAdListener adListener) {
        this.callback = callback;
        this.listener = adListener;
    }

    public SjmBannerAdListener getAdListener() {
        return listenerSelf;
    }

    public void setAd(BannerAdBase ad) {
        this.ad = ad;
    }

    @Override
    public void onSjmAdShow() {
        listener.onSjmAdShow();
    }

    @Override
    public void onSjmAdError(SjmAdError error) {
        // A single adapter's failure is never passed to the app listener; the bidding ad reports
        // the overall outcome.
        callback.onError(ad);
    }

    @Override
    public void onSjmAdClicked() {
        listener.onSjmAdClicked();
    }

    @Override
    public void onSjmAdClosed() {
        listener.onSjmAdClosed();
    }

    @Override
    public void onSjmAdLoaded() {
        // setAd has to run before the adapter reports a load result, or the callback receives
        // null.
        callback.onLoaded(ad);
    }

}
