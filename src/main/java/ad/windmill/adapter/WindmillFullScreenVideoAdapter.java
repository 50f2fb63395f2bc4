/*
 * Drives a full-screen video placement through a WMInterstitialAd. onLoadStart builds a fresh ad
 * object and loads it, the load-success callback reports loaded and cached, and onVideoReady2
 * shows the cached ad at most once per load. The shown flag links these two steps and is cleared
 * on every new load. Play start stores the AdInfo used for pricing, while play end, click, close
 * and both error callbacks are forwarded to the wrapper's notifications.
 */
package ad.windmill.adapter;

import android.app.Activity;
import android.text.TextUtils;

import app.ad.wrapper.FullScreenVideoAdWrapper;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

/**
 * 全屏视频
 */
public class WindmillFullScreenVideoAdapter extends FullScreenVideoAdWrapper implements WMInterstitialAdListener {

    public WMInterstitialAd interstitialAd;
    public boolean shown;
    public AdInfo adInfo;

    public WindmillFullScreenVideoAdapter(Activity activity, String adUnitId, SjmFullScreenVideoAdListener adListener) {
        super(activity, adUnitId, adListener);
    }


    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            this.sharingRate = Float.parseFloat(config.optString("sharing","0.8"));
        }catch (Throwable ignore){}
        try {
            price = config.optInt("price",400);
        }catch (Throwable ignore){}
    }

    @Override
    public int getPrice() {
        try {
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
    public void onVideoReady2() {
        // There are three outcomes: ready and not yet shown plays the ad and sets shown; a later
        // call after a play reports already-shown; a missing or unready ad reports not-ready.
        if (interstitialAd != null && interstitialAd.isReady()) {
            if (!shown) {
                interstitialAd.show(getActivity(),null);
                shown = true;
            } else{
                notifyAdAlreadyShown();
            }
        } else {
            notifyAdNotReady();
        }
    }

    public final WMInterstitialAd createInterstitialAd() {
        // Any previous ad is destroyed before it is replaced, so this object is listener on one
        // WMInterstitialAd at a time.
        if (interstitialAd != null ) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        WMInterstitialAdRequest request = new WMInterstitialAdRequest(adUnitId, "",null);
        interstitialAd = new WMInterstitialAd(getActivity(), request);
        interstitialAd.setInterstitialAdListener(this);
        return interstitialAd;
    }

    @Override
    public void onLoadStart() {
        createInterstitialAd();
        interstitialAd.loadAd();
        // Resetting shown after the new load starts lets the next onVideoReady2 play the new ad.
        shown = false;
    }

    @Override
    public int getSettlePrice() {
        try {
            if(adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())){
                price = Integer.parseInt(adInfo.geteCPM());
            }
        }catch (Throwable ignore){}

        // A parsed eCPM of 350 with sharingRate 0.8 gives (int) 280.0 = 280; without adInfo, the
        // configured price (default 400) gives 320.
        return  (int) (price * this.sharingRate);
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        onSjmAdClicked();
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        notifyClosed();
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
        onSjmAdError(new SjmAdError(windMillError.getErrorCode(),windMillError.getMessage()));
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        onSjmAdLoaded();
        notifyVideoCached();
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        notifyVideoComplete();
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
        // Play errors take the same error path as load errors, so the listener cannot tell them
        // apart by callback.
        onSjmAdError(new SjmAdError(windMillError.getErrorCode(),windMillError.getMessage()));
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        this.adInfo = adInfo;
        onSjmAdShow();
    }

}
