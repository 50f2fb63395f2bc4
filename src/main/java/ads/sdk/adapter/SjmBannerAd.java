/*
 * Shows a banner ad through a network banner loader and relays its callbacks to the host banner
 * base. release creates the loader on first use, bound to the current container and interval, and
 * starts a load. The loader's error, show, load and click callbacks each map to one base-class
 * notification.
 */
package ads.sdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.wrapper.BannerAdBase;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;

import sdk.ads.network.api.BannerAdCallback;
import sdk.ads.network.api.BannerAdLoader;
import sdk.ads.network.api.model.AdErrorInfo;

public class SjmBannerAd extends BannerAdBase implements BannerAdCallback {
    public int interval;
    public BannerAdLoader bannerAd;

    public SjmBannerAd(Activity activity, String apiName, SjmBannerAdListener adListener, int loadTimeOut){
        // Passes null for the container and puts the timeout value in the interval slot.
        this(activity, apiName, adListener, null, loadTimeOut);
    }

    public SjmBannerAd(Activity activity, String apiName, SjmBannerAdListener listener, ViewGroup container, int interval) {
        super(activity, apiName, listener, container);
        this.interval = interval;
    }

    @Override
    public void release() {
        // Without a container, nothing is created or loaded and no callback fires.
        if(container != null) {
            if (bannerAd == null) {
                // Built once, so the container and interval captured here stay fixed for later
                // loads.
                bannerAd = new BannerAdLoader(getActivity(), adId, posId, this, container, interval);
            }
            bannerAd.load();
        }
    }

    @Override
    public void onAdError(AdErrorInfo adErrorInfo) {
        super.onSjmAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    @Override
    public void onAdShow() {
        super.onSjmAdShow();
    }

    @Override
    public void onAdLoad() {
        super.onSjmAdLoaded();
    }

    @Override
    public void onAdClick() {
        super.onSjmAdClicked();
    }
}
