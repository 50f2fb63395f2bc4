/*
 * Bridges one ad source's listener events into the auction. Load and error reports go to the
 * ResultCallback along with the wrapper set through setAd, while click, close and show events pass
 * straight to the caller's delegate. getListener returns this same object, which loadAdapter hands
 * to the wrapper it builds.
 */
package app.ad.bidding;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import app.ad.wrapper.InterstitialAdWrapper;
import app.ad.wrapper2.ResultCallback;

public class InterstitialListenerAdapter implements SjmInterstitialAdListener {

    public InterstitialAdWrapper ad;
    public ResultCallback callback;
    public SjmInterstitialAdListener delegate;
    public  SjmInterstitialAdListener selfListener=this;

    public InterstitialListenerAdapter(ResultCallback callback, SjmInterstitialAdListener delegate) {
        this.callback = callback;
        this.delegate = delegate;
    }

    public SjmInterstitialAdListener getListener()
    {
        return selfListener;
    }

    public void setAd(InterstitialAdWrapper adapter) {
        this.ad = adapter;
    }

    @Override
    public void onSjmAdClicked() {
        delegate.onSjmAdClicked();
    }

    @Override
    public void onSjmAdClosed() {
        delegate.onSjmAdClosed();
    }

    @Override
    public void onSjmAdError(SjmAdError adError) {
        // The SjmAdError details are dropped; the callback receives only the wrapper.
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
}
