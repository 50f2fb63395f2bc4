/*
 * Loads a native express ad through a network loader, renders the first returned item and adds its
 * view to the host container. onLoadStart builds the loader once with the stored count and current
 * size, empties the container and requests one ad. onLoadSuccess reports the load and starts
 * rendering, and onRender places the view. The class is both the loader's listener and the item's
 * callback, so load errors and item errors reach the same onSjmAdError.
 */
package ads.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.wrapper.NativeExpressAdWrapper;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;

import sdk.ads.network.api.NativeExpressCallback;
import sdk.ads.network.api.NativeExpressItem;
import sdk.ads.network.api.NativeExpressLoader;
import sdk.ads.network.api.model.AdErrorInfo;
import sdk.ads.network.api.model.AdSizeInfo;

import java.util.List;

public class SjmNativeExpressAd2 extends NativeExpressAdWrapper implements NativeExpressCallback, NativeExpressLoader.Listener {
    /**
     * Passed only to the loader's constructor; each load still asks for one ad.
     */
    public int count;
    public NativeExpressLoader nativeExpressAd;

    public SjmNativeExpressAd2(Activity activity, String apiName, SjmNativeExpressAdListener listener, ViewGroup container, int count) {
        super(activity, apiName, listener, container);
        this.count = count;
    }

    @Override
    public void setAdSize(SjmSize size) {
        super.setAdSize(size);
    }

    @Override
    public void onLoadStart() {
        if(nativeExpressAd == null){
            nativeExpressAd = new NativeExpressLoader(getActivity(), adId, posId, this, count);
            // A missing size becomes 0 by 0 before it is sent to the loader.
            if(adSize == null){
                adSize = new SjmSize(0,0);
            }
            // The size is applied only when the loader is created, so later setAdSize calls do not
            // affect it.
            nativeExpressAd.setSize(new AdSizeInfo(adSize.getWidth(), adSize.getHeight()));
        }
        // Runs on every load, so the previous ad's view is gone before the new one arrives.
        clearContainer();
        nativeExpressAd.load(1);
    }

    public final void clearContainer(){
        if(container != null) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public void onLoadError(AdErrorInfo adErrorInfo) {
        onSjmAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    @Override
    public void onLoadSuccess(List<NativeExpressItem> list) {
        // A null or empty result returns silently, with neither a load nor an error reported.
        if (list == null || list.size() == 0) {
            return;
        }
        onSjmAdLoaded();
        // Items beyond the first are dropped.
        NativeExpressItem nativeExpress = list.get(0);
        nativeExpress.setListener(this);
        nativeExpress.render();
    }

    @Override
    public void onShow(NativeExpressItem nativeExpressItem) {
        onSjmAdShow();
    }

    @Override
    public void onError(NativeExpressItem nativeExpressItem, AdErrorInfo adErrorInfo) {
        onSjmAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    @Override
    public void onClick(NativeExpressItem nativeExpressItem) {
        onSjmAdClicked();
    }

    @Override
    public void onRender(NativeExpressItem nativeExpressItem, View adView) {
        // Adds 50 pixels of top padding to the rendered view.
        adView.setPadding(0,50,0,0);
        // Each render appends to the container; only onLoadStart clears it.
        container.addView(nativeExpressItem.getView());
    }
}
