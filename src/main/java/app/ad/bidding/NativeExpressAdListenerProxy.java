/*
 * Splits native express ad events into two streams: load success and load failure go to a
 * ResultCallback along with the wrapper given to setAd, while click, close and show events pass
 * straight through to the delegate listener. setAd has to be called before the ad reports loading,
 * or the callback receives null.
 */
package app.ad.bidding;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;

import app.ad.wrapper.NativeExpressAdWrapper;
import app.ad.wrapper2.ResultCallback;

public class NativeExpressAdListenerProxy implements SjmNativeExpressAdListener {
    public ResultCallback callback;
    public SjmNativeExpressAdListener delegate;
    public NativeExpressAdWrapper ad;
    /**
     * Refers to this same proxy; getSelf returns it so it can be registered as an ad's listener.
     */
    public SjmNativeExpressAdListener self = this;

    public SjmNativeExpressAdListener getSelf() {
        return self;
    }

    public NativeExpressAdListenerProxy(ResultCallback  callback, SjmNativeExpressAdListener delegate) {
        this.callback = callback;
        this.delegate = delegate;
    }

    public void setAd(NativeExpressAdWrapper ad) {
        this.ad = ad;
    }

    @Override
    public void onSjmAdLoaded() {
        this.callback.onLoaded(this.ad);
    }

    @Override
    public void onSjmAdError(SjmAdError error) {
        this.callback.onError(ad);
    }

    @Override
    public void onSjmAdClicked() {
        this.delegate.onSjmAdClicked();
    }

    @Override
    public void onSjmAdClosed() {
        this.delegate.onSjmAdClosed();
    }

    @Override
    public void onSjmAdShow() {
        this.delegate.onSjmAdShow();
    }
}
