/*
 * Loads a batch of native express ads through WMNativeAd and hands them to the list listener.
 * loadAd records the requested count and calls loadNativeAd, which works out the width and height
 * and starts the load with this object as load listener. onFeedAdLoad wraps every returned item in
 * a WindmillNativeAdItem, reports loaded and passes the new list to adListener. Pricing uses the
 * same config defaults and eCPM override as the other adapters.
 */
package ad.windmill.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ad.wrapper.NativeExpressAdListWrapper;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeAd;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WindmillNativeExpressListAdapter extends NativeExpressAdListWrapper implements WMNativeAd.NativeAdLoadListener {
    public AdInfo adInfo;
    public int adWidth = 0;
    public int adHeight = 0;
    public int adCount = 1;
    public WMNativeAd nativeAd;
    public List<SjmNativeAd> adList;

    public WindmillNativeExpressListAdapter(Activity activity, String adUnitId, SjmNativeExpressAdListListener adListener) {
        super(activity, adUnitId, adListener);
    }


    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            // A sharing value that fails to parse leaves sharingRate unchanged, and a missing one
            // defaults to "0.8".
            this.sharingRate = Float.parseFloat(config.optString("sharing","0.8"));
        }catch (Throwable ignore){}
        try {
            price = config.optInt("price",400);
        }catch (Throwable ignore){}
    }

    @Override
    public int getPrice() {
        try {
            // Falls back to price (default 400 from parseConfig) whenever adInfo is unset or its
            // eCPM is empty or not an int.
            if(adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())){
                return Integer.parseInt(adInfo.geteCPM());
            }
        }catch (Throwable ignore){}
        return price;
    }

    @Override
    public void onLoadFailed(int code, int subCode, String reason) {
    }

    @Override
    public void onDestroy() {
    }


    public static int getScreenWidthDp(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        int screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;
        return (int) (screenWidthPx / scale + 0.5f);
    }

    public final void loadNativeAd() {
        // Only positive dimensions from adSize replace the stored ones, so values from an earlier
        // call persist.
        if (adSize != null) {
            if (adSize.getWidth() > 0) {
                adWidth = adSize.getWidth();
            }
            if (adSize.getHeight() > 0) {
                adHeight = adSize.getHeight();
            }
        }

        //未设置宽度时按屏幕宽度(dp)减 20 计算
        if (adWidth == 0) {
            // For example, 1080 px at density 2.75 is 393 dp, giving a requested width of 373.
            adWidth = getScreenWidthDp(getActivity()) - 20;
        }

        if (adHeight == 0) {
            adHeight = 0;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("ad_key_width", adWidth);
        map.put("ad_key_height", adHeight);

        if(nativeAd ==null) {
            // adCount is read only when the WMNativeAd is first created; later loadAd calls with a
            // different count or size reuse that first request.
            nativeAd = new WMNativeAd(getActivity(), new WMNativeAdRequest(adUnitId, "", adCount, map));
        }
        nativeAd.loadAd(this);

    }

    @Override
    public void loadAd(int adCount) {
        // The count must be stored before loadNativeAd builds the request.
        this.adCount = adCount;
        loadNativeAd();
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        super.setAutoLoad(autoLoad);
        this.autoLoad = autoLoad;
    }

    @Override
    public int getSettlePrice() {
        try {
            if(adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())){
                price = Integer.parseInt(adInfo.geteCPM());
            }
        }catch (Throwable ignore){}

        // For example, price 400 and sharingRate 0.8 settle at 320; a parsed eCPM replaces price
        // first.
        return  (int) (price * this.sharingRate);
    }

    @Override
    public void setAdSize(SjmSize adSize) {
        super.setAdSize(adSize);

    }


    @Override
    public void onError(WindMillError error, String adUnitId) {
        onSjmAdError(new SjmAdError(error.getErrorCode(),error.getMessage()));
    }

    @Override
    public void onFeedAdLoad(String adUnitId) {
        List<WMNativeAdData> nativeADDataList = nativeAd.getNativeADDataList();
        // A new list is built on every load, so a list already handed to the listener is not added
        // to by later loads.
        adList = new ArrayList<>();
        for (WMNativeAdData data : nativeADDataList){
            WindmillNativeAdItem adItem = new WindmillNativeAdItem(getActivity(),data);
            adList.add(adItem);
        }
        // Loaded is reported to the base wrapper before the list is delivered, and an empty result
        // still gives the listener an empty list.
        super.onSjmAdLoaded();
        if (this.adListener != null) {
            this.adListener.onSjmNativeExpressAd(adList);
        }
    }
}
