/*
 * Loads a list of native ads through a network loader and reports them to the host's list base.
 * onStatusChanged records the requested count and starts a load unless one is pending. Each
 * returned item is wrapped in NativeAdDataWrapper and SjmNativeAdData, and the list goes to
 * onAdListLoaded. A null or empty result becomes error 1000, and the loading flag guards against
 * overlapping requests.
 */
package ads.sdk.adapter;

import android.app.Activity;
import android.util.Log;

import app.ad.nativead2.NativeListAdBase;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;

import sdk.ads.network.api.NativeAdItem;
import sdk.ads.network.api.NativeAdLoader;
import sdk.ads.network.api.model.AdErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAdListAdapter extends NativeListAdBase implements NativeAdLoader.Listener {
    // Shared by all instances: the count of the latest request
    public static int adCount = 1;
    public boolean loading;

    public NativeAdLoader nativeAdLoader;

    public NativeAdListAdapter(Activity activity, String apiName, SjmNativeAdListListener listener) {
        super(activity, apiName, listener);
        initLoader();
    }

    @Override
    public void onStatusChanged(int count) {
        if (loading) {
            return;
        }
        // Stored only when a request starts; counts arriving while loading are dropped, not
        // queued.
        adCount = count;
        loading = true;
        loadAd();
    }

    @Override
    public void onLoadError(AdErrorInfo adErrorInfo) {
        loading = false;
        onAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    public void initLoader() {
        Log.d("main", "nativeAd.posId=" + adId);
        if (nativeAdLoader == null) {
            // Uses adId for both loader ids, as NativeAdAdapter does.
            nativeAdLoader = new NativeAdLoader(getActivity(), adId, adId, this);
        }
    }

    public void loadAd() {
        // Sends the count as stored, with no clamping of zero or negative values.
        nativeAdLoader.load(adCount);
    }

    @Override
    public void onNativeAdLoaded(List<NativeAdItem> list) {
        // loading resets on every result, empty or not.
        if (list != null && list.size() > 0) {
            loading = false;
            List<SjmNativeAdData> newNativeAd4List = new ArrayList<>();
            for (NativeAdItem ad : list) {
                SjmNativeAdData data = new SjmNativeAdData(new NativeAdDataWrapper(ad));
                newNativeAd4List.add(data);
            }
            onAdListLoaded(newNativeAd4List);
        } else {
            loading = false;
            onAdError(new SjmAdError(1000, "广告数据为空"));
        }
    }
}
