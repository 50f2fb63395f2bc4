/*
 * Loads up to adCount native express ads and hands them to the listener as a list of
 * TtNativeAdWrapper objects. onLoadFailed sets adCount and calls loadAd, which builds the slot
 * from adSize. onNativeExpressAdLoad registers this object on each ad, starts its render and wraps
 * it, then reports loaded and passes the list to adListener. Showing each ad is left to the
 * wrapper's render method.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeAd;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmSize;

import app.ad.wrapper.NativeExpressAdListWrapper;

import java.util.ArrayList;
import java.util.List;

public class TtNativeExpressListAd extends NativeExpressAdListWrapper
        implements
        TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener {

    public final AdNativeHolder adNativeHolder;
    public int adCount = 1;

    public TtNativeExpressListAd(Activity activity, String suuid, SjmNativeExpressAdListListener adListener) {
        super(activity, suuid, adListener);
        adNativeHolder = AdNativeHolder.create(activity);
    }


    public final void loadAd() {
        float[] dpSize = getAcceptedSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(dpSize[0], dpSize[1])
                .build();
        adNativeHolder.adNative.loadNativeExpressAd(adSlot, this);
    }

    public final float[] getAcceptedSize() {
        float[] ret = new float[2];
        // Without adSize both dimensions stay 0.
        if (adSize != null) {
            ret[0] = adSize.getWidth();
            ret[1] = adSize.getHeight();
        }
        return ret;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        onSjmAdError(new SjmAdError(errCode, errMsg));
    }

    @Override
    public void onLoadFailed(int np) {
        // The requested count is capped at 3: 5 gives 3, while 2 stays 2.
        adCount = np > 3 ? 3 : np;
        loadAd();
    }

    @Override
    public void setAdSize(SjmSize size) {
        super.setAdSize(size);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result returns without any callback, so the listener gets neither a list nor an
        // error.
        if (ads == null || ads.size() == 0) {
            return;
        }
        List<SjmNativeAd> list = new ArrayList<>();
        for (TTNativeExpressAd expressAd : ads) {
            expressAd.setExpressInteractionListener(this);
            expressAd.render();
            // Wrappers are created while rendering is still under way; a wrapper's render attaches
            // its view when the caller supplies a container.
            list.add(new TtNativeAdWrapper(getActivity(), expressAd));
        }
        super.onSjmAdLoaded();
        if (adListener != null) {
            adListener.onSjmNativeExpressAd(list);
        }
    }

    /**
     * Nothing is done here because each wrapper's render places its own view; a render failure of
     * any single ad, however, is reported as an error for the whole load.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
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


}
