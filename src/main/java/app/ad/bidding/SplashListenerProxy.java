/*
 * Stands between one source adapter and the outer splash listener. Loaded, error and load-timeout
 * events go to the ResultCallback together with the adapter set by setAd. Show, click, dismiss and
 * tick-over events pass straight to the delegate. getListener returns the proxy itself, and
 * adapters are constructed with that.
 */
package app.ad.bidding;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;

import app.ad.wrapper.SplashAdAdapter;
import app.ad.wrapper2.ResultCallback;

public class SplashListenerProxy implements SjmSplashAdListener {

    public ResultCallback callback;
    public SjmSplashAdListener delegate, selfListener;
    public SplashAdAdapter ad;

    public SplashListenerProxy(ResultCallback callback, SjmSplashAdListener listener) {
        selfListener = this;
        this.callback = callback;
        this.delegate = listener;
    }

    public SjmSplashAdListener getListener() {
        return selfListener;
    }

    public void setAd(SplashAdAdapter ad) {
        this.ad = ad;
    }

    @Override
    public void onSjmAdClicked() {
        delegate.onSjmAdClicked();
    }

    @Override
    public void onSjmAdDismissed() {
        delegate.onSjmAdDismissed();
    }

    // load results go to the bidding callback, not to the outer listener
    @Override
    public void onSjmAdError(SjmAdError error) {
        // Error and load timeout both count as a failure; the SjmAdError itself is not passed on.
        callback.onError(ad);
    }

    @Override
    public void onSjmAdLoadTimeOut() {
        callback.onError(ad);
    }

    @Override
    public void onSjmAdLoaded() {
        callback.onLoaded(ad);
    }

    @Override
    public void onSjmAdShow() {
        delegate.onSjmAdShow();
    }

    @Override
    public void onSjmAdTickOver() {
        delegate.onSjmAdTickOver();
    }
}
