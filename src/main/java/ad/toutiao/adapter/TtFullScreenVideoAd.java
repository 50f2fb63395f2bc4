/*
 * Requests a full-screen video ad for a placement and relays its SDK events to the wrapper's
 * notifications. onLoadStart calls loadAd, which resets the adLoaded and cached flags and sends
 * the request. onFullScreenVideoAdLoad stores the ad, registers this object for playback events
 * and reports loaded; after that, cache, show, click, completion and close callbacks are
 * forwarded. applyBiddingConfig supplies price and sharing, which getSharedPrice combines.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;

import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.FullScreenVideoAdWrapper;

import org.json.JSONObject;

public class TtFullScreenVideoAd extends FullScreenVideoAdWrapper
        implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, AdConfigurable {
    public static final String TAG = "f";
    /**
     * Set true by the constructor, which makes loadAd use the slot with explicit express and image
     * sizes.
     */
    public boolean readyToLoad = false;
    public boolean adLoaded = false;
    public boolean cached=false;
    public TTFullScreenVideoAd fullScreenAd;
    public int orientation= 1;

    public AdNativeHolder adNativeHolder;

    public TtFullScreenVideoAd(Activity activity, String suuid, SjmFullScreenVideoAdListener adListener) {
        super(activity, suuid, adListener);
        adNativeHolder = AdNativeHolder.create(activity);
        readyToLoad = true;
    }

    @Override
    public void applyBiddingConfig(JSONObject jsonObject) {
        super.applyBiddingConfig(jsonObject);
        try {
            // A missing key yields 0.8; a value that does not parse as a float leaves sharing
            // unchanged.
            sharing = Float.parseFloat(jsonObject.optString("sharing", "0.8"));
        } catch (Throwable t) {
        }
        try {
            // optInt falls back to 400 when "price" is absent or not numeric.
            price = jsonObject.optInt("price", 400);
        } catch (Throwable t) {
        }
    }

    @Override
    public int getPrice() {
        return price;
    }



    @Override
    public void onBiddingResult(int position, int auto, String ext_json) {

    }



    public final void loadAd() {
        // Reports an error to the listener when the SDK has not finished initializing.
        if (!adNativeHolder.init(getActivity())) {
            onSjmAdError(new SjmAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        AdSlot adSlot = null;
        if (readyToLoad) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
        }
        // Both flags are cleared before each request so state from an earlier ad does not carry
        // into the new one.
        adLoaded = false;
        cached = false;
        adNativeHolder.adNative.loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    public void onLoadStart() {
        loadAd();
    }

    @Override
    public void setExtendParams(JSONObject jsonObject) {
        jsonExtras = jsonObject;
        try {

            Log.i(TAG, "setExtendParams");
        } catch (Exception e) {
        }
    }



    @Override
    public void onError(int errCode, String errMsg) {
        super.onSjmAdError(new SjmAdError(errCode, errMsg));
    }

    @Override
    public void onFullScreenVideoCached() {
        // cached is reset in loadAd and again when a new ad object arrives, so it reflects only
        // the current ad.
        cached=true;
        notifyVideoCached();
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        cached = false;
        adLoaded = true;
        fullScreenAd = ttFullScreenVideoAd;
        fullScreenAd.setFullScreenVideoAdInteractionListener(this);
        onSjmAdLoaded();
    }

    /**
     * This overload, which receives the ad, is left empty; only the no-argument variant marks the
     * cache and notifies.
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }
    @Override
    public void onVideoReady2() {
        // Shows fullScreenAd on the wrapper's activity; this depends on onFullScreenVideoAdLoad
        // having stored the ad first.
        if(adLoaded||true){
            fullScreenAd.showFullScreenVideoAd(getActivity());
        }else{
            adLoaded=true;
        }
    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        onSjmAdClicked();
    }

    @Override
    public void onAdClose() {
        notifyClosed();
    }

    @Override
    public int getSharedPrice() {
        // Price times sharing, truncated toward zero by the int cast: 400 × 0.8 gives 320, and 333
        // × 0.8 = 266.4 gives 266.
        return (int) (price * sharing);
    }

    @Override
    public void onVideoComplete() {
        notifyVideoComplete();
    }

    @Override
    public void onSkippedVideo() {

    }
    @Override
    public void onBiddingEnd() {
    }
}
