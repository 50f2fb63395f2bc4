/*
 * Adapts a WMBannerView to the BannerAdBase wrapper. The constructors create the view and register
 * this object as its listener, and loadAd sends a request for adUnitId. The view's callbacks
 * become the Sjm loaded, shown, clicked, closed and error notifications. When manualShow is false,
 * the banner goes into the container by itself, either once loading succeeds or when a container
 * is attached later; when it is true, show must be called. The adInfo captured on display feeds
 * the price methods, which otherwise fall back to the configured price.
 */
package ad.windmill.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.wrapper.BannerAdBase;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.banner.WMBannerAdListener;
import com.velrilio.sdk.banner.WMBannerAdRequest;
import com.velrilio.sdk.banner.WMBannerView;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

/**
 * banner广告
 */
public class WindmillBannerAdapter extends BannerAdBase implements WMBannerAdListener {

    public WMBannerView bannerView;
    public AdInfo adInfo;

    public WindmillBannerAdapter(Activity activity, String adUnitId, SjmBannerAdListener adListener) {
        super(activity, adUnitId, adListener);
        bannerView = new WMBannerView(activity);
        bannerView.setAdListener(this);
    }

    public WindmillBannerAdapter(Activity activity, String adUnitId, SjmBannerAdListener adListener, ViewGroup container) {
        super(activity, adUnitId, adListener, container);
        bannerView = new WMBannerView(activity);
        bannerView.setAdListener(this);
    }


    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            // A missing sharing key falls back to "0.8"; a value that fails to parse leaves the
            // previous sharingRate untouched because the exception is swallowed.
            this.sharingRate = Float.parseFloat(config.optString("sharing","0.8"));
        }catch (Throwable ignore){}
        try {
            price = config.optInt("price",400);
        }catch (Throwable ignore){}
    }

    @Override
    public int getPrice() {
        try {
            // The reported eCPM string replaces the configured price only after onAdShown has set
            // adInfo and the string parses as an int; a non-numeric value falls through to price.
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

    @Override
    public void show() {
        if (manualShow) {
            refreshView();
        }
    }

    public final void refreshView() {
        // Nothing is added until the view reports ready and a container exists, so a call before
        // load success or before attachContainer does nothing. Removing the old children first
        // keeps a single banner in the container.
        if (bannerView != null && bannerView.isReady()) {
            if (container != null) {
                container.removeAllViews();
                if (bannerView != null) {
                    container.addView(bannerView);
                }
            }
        }
    }

    @Override
    public void loadAd() {
        super.loadAd();
        bannerView.setAutoAnimation(true);
        WMBannerAdRequest request = new WMBannerAdRequest(adUnitId, "", null);

        bannerView.loadAd(request);
    }

    @Override
    public void setAdCount(int adCount) {
        super.setAdCount(adCount);
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        if (!manualShow) {
            refreshView();
        }
    }

    @Override
    public int getSettlePrice() {
        try {
            if(adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())){
                price = Integer.parseInt(adInfo.geteCPM());
            }
        }catch (Throwable ignore){}

        // Unlike getPrice, this writes a parsed eCPM back into price, so later fallbacks return
        // it; for example, price 400 with sharingRate 0.8 settles at 320.
        return  (int) (price * this.sharingRate);
    }

    @Override
    public void onAdAutoRefreshFail(WindMillError windMillError, String placementId) {

    }

    @Override
    public void onAdAutoRefreshed(AdInfo adInfo) {

    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        onSjmAdClicked();
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        if (container != null){
            container.removeAllViews();
        }
        onSjmAdClosed();
    }

    @Override
    public void onAdLoadError(WindMillError windMillError, String placementId) {
        onSjmAdError(new SjmAdError(windMillError.getErrorCode(),windMillError.getMessage()));
    }

    @Override
    public void onAdLoadSuccess(String placementId) {
        onSjmAdLoaded();
        // Loaded is reported before the view is placed, so listeners get onSjmAdLoaded even when
        // no container is attached yet.
        if (!manualShow) {
            refreshView();
        }
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        this.adInfo = adInfo;
        onSjmAdShow();
    }
}
