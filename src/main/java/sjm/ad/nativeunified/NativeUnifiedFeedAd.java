/*
 * Requests native ads from the GDT NativeUnifiedAD client and hands them to the feed full-video
 * listener as NativeFeedFullVideoItem wrappers. A count arrives through onAdCount, which stores it
 * and calls requestAd. The loading flag blocks a second request until onADLoaded or onNoAD clears
 * it. Each loaded ad is wrapped in its own item, the base class is told of the load, and the
 * listener then receives the whole list, while failures reach the base class as an SjmAdError.
 */
package sjm.ad.nativeunified;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoAd;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;

import app.splash.expressfeed.ExpressFullVideoFeedAdapter;
import sjm.ad.gdt.GdtVideoOptions;
import sjm.ad.gdt.download.DownloadConfirmHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 对接GDT统一原生广告
 */
public class NativeUnifiedFeedAd extends ExpressFullVideoFeedAdapter implements NativeADUnifiedListener {
    public String TAG = "test";
    public NativeUnifiedAD nativeAd;
    /**
     * Number of ads asked for in each loadData call; onAdCount replaces it before requesting.
     */
    public int adCount = 1;
    public SjmNativeAdData nativeAdData;
    /**
     * True from requestAd until a load or no-ad callback arrives; while set, further requests are
     * dropped.
     */
    public boolean loading;

    public NativeUnifiedFeedAd(Activity activity, String adId, SjmSize mSize, SjmExpressFeedFullVideoListener adListener) {
        super(activity, adId, mSize, adListener);
        initNativeAd();
    }

    /**
     * Registers this object as the GDT listener so onADLoaded and onNoAD land here; video length
     * limits come from the shared GdtVideoOptions values.
     */
    public void initNativeAd() {
        nativeAd = new NativeUnifiedAD(getActivity(), posId, this);
        nativeAd.setMinVideoDuration(GdtVideoOptions.minVideoDuration);
        nativeAd.setMaxVideoDuration(GdtVideoOptions.maxVideoDuration);
    }

    /**
     * 加载广告
     */
    public void loadNativeAd() {
        nativeAd.loadData(adCount);
    }

    /**
     * 加载广告
     */
    public void requestAd() {
        if (loading) {
            return;
        }
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        loading = true;
        loadNativeAd();
    }

    @Override
    public void onAdCount(int adCount) {
        // Stored before requestAd, so loadNativeAd uses this count; if a load is already in
        // flight, the new count only applies to the next request.
        this.adCount = adCount;
        requestAd();
    }

    @Override
    public void onAdsLoaded(List<SjmExpressFeedFullVideoAd> ts) {
        // Null entries are skipped; every other item is resumed.
        for (SjmExpressFeedFullVideoAd item : ts) {
            if (item != null) {
                item.onResume();
            }
        }

    }

    /**
     * 广告加载回调
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        loading = false;
        // A null or empty result returns without notifying any listener; loading is already
        // cleared, so a later request can still start.
        if ((null == list) || (list.isEmpty() == true)) {
            return;
        }
        List<SjmExpressFeedFullVideoAd> items = new ArrayList<SjmExpressFeedFullVideoAd>();
        for (NativeUnifiedADData ad : list) {
            // The download confirmation listener is attached only when downloadConfirmEnabled is
            // set; otherwise the ad keeps its own default.
            if (downloadConfirmEnabled) {
                ad.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);//下载弹窗回调
            }
            NativeFeedFullVideoItem item = new NativeFeedFullVideoItem(getActivity(), ad);
            items.add(item);
        }
        // The base class is notified before the listener receives the items.
        super.onSjmAdLoaded();
        if (feedFullVideoListener != null) {
            feedFullVideoListener.onSjmFeedFullVideoLoad(items);
        }
    }

    /**
     * 广告加载失败回调
     */
    @Override
    public void onNoAD(AdError adError) {
        loading = false;
        super.onSjmAdError(new SjmAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }


}
