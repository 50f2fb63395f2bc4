/*
 * Loads and shows a full-screen video ad through a network loader and forwards its callbacks to
 * the host's full-screen video wrapper. onLoadStart builds the loader on first use, with posId as
 * both ids, and loads. showAd plays what was loaded. Load and show failures both surface as
 * onSjmAdError, while caching, completion, close, show and click each map to one base
 * notification.
 */
package ads.sdk.adapter;

import android.app.Activity;

import app.ad.wrapper.FullScreenVideoAdWrapper;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;

import sdk.ads.network.api.FullScreenLoader;
import sdk.ads.network.api.VideoAdCallback;
import sdk.ads.network.api.model.AdErrorInfo;

public class SjmFullScreenAd extends FullScreenVideoAdWrapper implements VideoAdCallback {
    public FullScreenLoader fullScreenAd;

    public SjmFullScreenAd(Activity activity, String apiName, SjmFullScreenVideoAdListener listener) {
        super(activity, apiName, listener);
    }

    @Override
    public void onLoadStart() {
        loadAd();
    }

    public final void loadAd(){
        if(fullScreenAd == null){
            // Reused across loads, so repeated onLoadStart calls reload the same loader instead of
            // creating new ones.
            fullScreenAd = new FullScreenLoader(getActivity(), this, posId, posId);
        }
        fullScreenAd.load();
    }

    @Override
    public void showAd(){
        // Before any load start there is no loader, and the call does nothing.
        if(fullScreenAd != null){
            fullScreenAd.show();
        }
    }

    @Override
    public void onLoadError(AdErrorInfo adErrorInfo) {
        onSjmAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    @Override
    public void onLoadSuccess(String cacheId) {
        // The cacheId is not kept; showing relies on the loader's own state.
        onSjmAdLoaded();
    }

    @Override
    public void onVideoCached() {
        notifyVideoCached();
    }

    @Override
    public void onVideoReady(String cacheId) {

    }

    @Override
    public void onShowError(AdErrorInfo adErrorInfo) {
        onSjmAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    @Override
    public void onAdClose() {
        notifyClosed();
    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdClick() {
        onSjmAdClicked();
    }

    @Override
    public void onVideoComplete() {
        notifyVideoComplete();
    }
}
