/*
 * Requests GDT native unified ads and returns them as a list of self-rendered SjmNativeAdData
 * entries through the NativeListAdBase callbacks. onStatusChanged starts a load with the given
 * count unless one is already running, as tracked by loading2. onADLoaded wraps each returned ad
 * in a NativeAdItem carrying the current enabled flag and passes the list to onAdListLoaded. Empty
 * results and onNoAD are both reported through onAdError.
 */
package sjm.ad.nativeunified;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;

import app.ad.nativead2.NativeListAdBase;
import sjm.ad.gdt.GdtVideoOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 对接GDT统一原生广告，返回自渲染广告数据列表
 */
public class NativeUnifiedListAd extends NativeListAdBase implements NativeADUnifiedListener {
    public NativeUnifiedAD nativeAd;
    public SjmNativeAdData nativeAdData;
    /**
     * Set when a load starts and cleared by onADLoaded and onNoAD; a status change arriving while
     * it is set is ignored, count included.
     */
    public boolean loading2;
    public int adCount = 1;

    public NativeUnifiedListAd(Activity activity, String adId, SjmNativeAdListListener adListener) {
        super(activity, adId, adListener);
        initNativeAd();
    }

    public void initNativeAd() {
        // Logs the ad id and creates the client with this object as listener.
        Log.d("gdt", "nativead.posId==" + adId);
        nativeAd = new NativeUnifiedAD(getActivity(), adId, this);
        nativeAd.setMinVideoDuration(GdtVideoOptions.minVideoDuration);
        nativeAd.setMaxVideoDuration(GdtVideoOptions.maxVideoDuration);
    }

    @Override
    public void onStatusChanged(int adCount) {
        if (loading2) {
            return;
        }
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        // The count is stored only after the guard, so an ignored call leaves the previous count
        // in place.
        this.adCount = adCount;
        loading2 = true;
        loadNativeAd();
    }

    /**
     * 加载广告
     */
    public void loadNativeAd() {
        nativeAd.loadData(adCount);
    }

    /**
     * 广告回调
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // loading2 is cleared whether or not the list is empty. A null or empty list is reported as
        // error 1000.
        if ((null != list) && (list.size() > 0)) {
            loading2 = false;
            buildAdItems(list);
        } else {
            loading2 = false;
            onAdError(new SjmAdError(1000, "广告数据为空"));
        }
    }


    /**
     * Keeps the SDK's order with one SjmNativeAdData per ad, so two ads yield a two-entry list;
     * each item takes enabled as it stands at build time.
     */
    public final void buildAdItems(List<NativeUnifiedADData> list) {
        List<SjmNativeAdData> lists = new ArrayList<SjmNativeAdData>();
        for (NativeUnifiedADData item : list) {
            NativeAdItem ad = new NativeAdItem(item);
            ad.setEnabled(enabled);
            lists.add(new SjmNativeAdData(ad));
        }
        onAdListLoaded(lists);
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK error code and message are passed through unchanged to onAdError.
        loading2 = false;
        onAdError(new SjmAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }
}
