/*
 * Loads a single native ad through a network loader and reports it to the host's native ad base.
 * The loader is built in the constructor with adId as both of its ids. onAdReady starts a one-item
 * request unless one is pending. The loaded item is wrapped in NativeAdDataWrapper and then
 * SjmNativeAdData before onAdLoaded. The loading flag, shared by onAdReady and both loader
 * callbacks, keeps requests from overlapping.
 */
package ads.sdk.adapter;

import android.app.Activity;
import android.util.Log;

import app.ad.nativead2.NativeAdBase;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;

import sdk.ads.network.api.NativeAdItem;
import sdk.ads.network.api.NativeAdLoader;
import sdk.ads.network.api.model.AdErrorInfo;

import java.util.List;

public class NativeAdAdapter extends NativeAdBase implements NativeAdLoader.Listener {
    public boolean loading;

    public NativeAdLoader nativeAdLoader;

    public NativeAdAdapter(Activity activity, String apiName, SjmNativeAdListener listener) {
        super(activity, apiName, listener);
        // Creates the loader up front so loadNativeAd can call it without a null check.
        initLoader();
    }
    @Override
    public void onAdReady() {
        if (loading) {
            return;
        }
        loading = true;
        loadNativeAd();
    }

    @Override
    public void onLoadError(AdErrorInfo adErrorInfo) {
        // Cleared before reporting, so the error handler can start a new request.
        loading = false;
        onAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    public void initLoader() {
        Log.d("main", "nativeAd.posId=" + adId);
        if (nativeAdLoader == null) {
            nativeAdLoader = new NativeAdLoader(getActivity(), adId, adId, this);
        }
    }

    public void loadNativeAd() {
        // Always asks for exactly one ad.
        nativeAdLoader.load(1);
    }

    @Override
    public void onNativeAdLoaded(List<NativeAdItem> list) {
        // Only the first item is used; loading is cleared whether or not one arrives, and a null or
        // empty result is reported as error 1000.
        loading = false;
        if (list != null && list.size() > 0) {
            handleNativeAd(list.get(0));
        } else {
            onAdError(new SjmAdError(1000, "广告数据为空"));
        }
    }

    public final void handleNativeAd(NativeAdItem item) {
        SjmNativeAdData adData = new SjmNativeAdData(new NativeAdDataWrapper(item));
        onAdLoaded(adData);
    }
}
