/*
 * Runs an interstitial placement through a WMInterstitialAd. onLoadStart destroys any earlier ad,
 * builds and loads a new one and clears shown, and prepare goes straight to onReady, which plays
 * the loaded ad once. Here showRatio holds the parsed sharing value and displayTime holds the
 * price, default 200. Both feed getPrice and getSettlePrice. Load success only reports loaded, and
 * playback start records the AdInfo used for pricing.
 */
package ad.windmill.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ad.wrapper.InterstitialAdWrapper;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

/**
 * 插屏
 */
public class WindmillInterstitialAdapter extends InterstitialAdWrapper implements WMInterstitialAdListener {

    public WMInterstitialAd interstitialAd;
    public boolean shown;
    public AdInfo adInfo;

    public WindmillInterstitialAdapter(Activity activity, String adUnitId, SjmInterstitialAdListener adListener) {
        super(activity, adUnitId, adListener);
    }


    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            // A bad sharing string is swallowed, and showRatio keeps whatever value it had before.
            this.showRatio = Float.parseFloat(config.optString("sharing","0.8"));
        }catch (Throwable ignore){}
        try {
            displayTime = config.optInt("price",200);
        }catch (Throwable ignore){}
    }

    @Override
    public int getPrice() {
        try {
            // adInfo is set only in onInterstitialAdPlayStart, so before playback this returns
            // displayTime.
            if(adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())){
                return Integer.parseInt(adInfo.geteCPM());
            }
        }catch (Throwable ignore){}
        return displayTime;
    }

    @Override
    public void onLoadFailed(int code, int subCode, String reason) {
    }

    @Override
    public void onDestroy() {
    }


    @Override
    public void prepare(Activity activity) {
        // No separate preparation is done: prepare shows at once when the ad is ready, using
        // getActivity rather than the activity passed in.
        onReady();
    }

    @Override
    public void onReady() {
        // A second onReady after a play gives notifyAdAlreadyShown, and a missing or unready ad
        // gives notifyAdNotReady rather than starting a load.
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
        Log.d("test","loadAd");
        createInterstitialAd();
        interstitialAd.loadAd();
        shown = false;
    }

    @Override
    public int getSettlePrice() {
        try {
            if(adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())){
                displayTime = Integer.parseInt(adInfo.geteCPM());
            }
        }catch (Throwable ignore){}

        // A parsed eCPM overwrites displayTime; with the defaults, 200 times showRatio 0.8 settles
        // at 160.
        return  (int) (displayTime * this.showRatio);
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
        // No cached notification follows here, so showing waits for prepare or onReady.
        onSjmAdLoaded();
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {

    }

    @Override
    public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
        Log.d("test","loadAd.onInterstitialAdPlayError");
        onSjmAdError(new SjmAdError(windMillError.getErrorCode(),windMillError.getMessage()));
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        this.adInfo = adInfo;
        onSjmAdShow();
    }

}
