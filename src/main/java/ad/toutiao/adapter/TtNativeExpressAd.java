/*
 * Loads a single native express ad sized from adSize and shows its rendered view in the host
 * container. onLoadStart calls loadAd, which empties the container and requests one ad.
 * onNativeExpressAdLoad reports loaded, registers this object for interaction and dislike events
 * and renders the ad, and onRenderSuccess puts the view in the container. Errors and a dislike
 * choice both clear the container.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;

import app.ad.wrapper.NativeExpressAdWrapper;

import java.util.List;

public class TtNativeExpressAd extends NativeExpressAdWrapper
        implements TTAdDislike.DislikeInteractionCallback, TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener {
    public TTNativeExpressAd expressAd;
    public AdNativeHolder adNativeHolder;

    public TtNativeExpressAd(Activity activity, String suuid, SjmNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, suuid, adListener, container);
        adNativeHolder = AdNativeHolder.create(activity);
    }

    public final void loadAd() {
        clearContainer();
        float[] dpSize = getAcceptedSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dpSize[0], dpSize[1])
                .build();
        adNativeHolder.adNative.loadNativeExpressAd(adSlot, this);
    }

    public final float[] getAcceptedSize() {
        float[] ret = new float[2];
        // With no size set, 340 by 0 is stored into adSize, so the default stays in place for
        // later loads and for anything else that reads adSize.
        if (adSize == null) {
            adSize = new SjmSize(340, 0); // use default
        }
        ret[0] = adSize.getWidth();
        ret[1] = adSize.getHeight();
        return ret;
    }

    public final void clearContainer() {
        // Tolerates a null container and skips removeAllViews when the container is already empty.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }


    @Override
    public void onLoadStart() {
        loadAd();
    }

    @Override
    public void setAdSize(SjmSize size) {
        super.setAdSize(size);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        clearContainer();
        onSjmAdError(new SjmAdError(errCode, errMsg));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result returns without any callback, so the listener hears neither loaded nor
        // error.
        if (ads == null || ads.size() == 0) {
            return;
        }
        // Loaded is reported before render, so the view arrives later through onRenderSuccess.
        onSjmAdLoaded();
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(getActivity(), this);
        long startTime = System.currentTimeMillis();
        expressAd.render();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // clearContainer tolerates null, but the addView that follows requires a non-null
        // container.
        clearContainer();
        container.addView(view);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        onSjmAdError(new SjmAdError(code, msg));
    }

    @Override
    public void onAdShow(View view, int type) {
        onSjmAdShow();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onSjmAdClicked();
    }

    @Override
    public void onSelected(int i, String s, boolean enforce) {
        // A dislike choice removes the ad from view and tells the listener it closed.
        clearContainer();
        notifyAdClosed();
    }

    @Override
    public void onCancel() {
    }

}
