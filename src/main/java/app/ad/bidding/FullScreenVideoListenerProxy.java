/*
 * Sits between one bidding full screen video adapter and the app's listener. Load success and
 * failure go to the bidding callback together with the adapter given to setAd. Video complete,
 * show, click and close pass straight to the app listener, and video cached is dropped. Adapters
 * receive it through getAdListener, and setAd must run before the adapter reports a load result.
 */
package app.ad.bidding;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;

import app.ad.wrapper.FullScreenVideoAdWrapper;
import app.ad.wrapper2.ResultCallback;

public class FullScreenVideoListenerProxy implements SjmFullScreenVideoAdListener {
    public ResultCallback callback;
    public FullScreenVideoAdWrapper ad;
    public SjmFullScreenVideoAdListener listener;
    public SjmFullScreenVideoAdListener listenerSelf = this;

    public FullScreenVideoListenerProxy(ResultCallback callback, SjmFullScreenVideoAdListener adListener) {
        this.callback = callback;
        this.listener = adListener;
    }

    public SjmFullScreenVideoAdListener getAdListener() {
        return listenerSelf;
    }

    public void setAd(FullScreenVideoAdWrapper ad) {
        this.ad = ad;
    }

    @Override
    public void onSjmAdVideoComplete() {
        listener.onSjmAdVideoComplete();
    }

    @Override
    public void onSjmAdShow() {
        listener.onSjmAdShow();
    }

    @Override
    public void onSjmAdError(SjmAdError error) {
        // A single adapter's failure never reaches the app listener; the bidding ad reports the
        // overall outcome.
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
        callback.onLoaded(ad);
    }

    @Override
    public void onSjmAdVideoCached() {
        // the bidding ad reports caching once the winner is picked
    }
}
