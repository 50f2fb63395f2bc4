/*
 * Loads a full-screen video ad through the ad SDK and shows it as an interstitial for the
 * InterstitialAdWrapper base class. loadAd, reached through onLoadStart, initialises the shared
 * AdNativeHolder, builds an AdSlot and requests the ad with this object as the load listener. The
 * SDK then calls onFullScreenVideoAdLoad and onFullScreenVideoCached, and only the cached callback
 * stores the ad, attaches this object as the interaction listener and reports the load. prepare or
 * onReady then shows the stored ad, and show, click, close and error callbacks go to the base
 * class's reporting methods.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.InterstitialAdWrapper;

import org.json.JSONObject;

public class TtInterstitialAd2 extends InterstitialAdWrapper
        implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, AdConfigurable {

    public static final String TAG = "k";
    public TTFullScreenVideoAd fullScreenVideoAd;
    public boolean useExpressView = false;
    /**
     * Both SDK load callbacks set this flag, and each new request clears it. onReady needs it
     * together with a stored ad before it will show anything.
     */
    public boolean adLoaded = false;
    /**
     * Passed to AdSlot.setOrientation on every request; nothing in this class changes it from 1.
     */
    public int orientation = 1;
    public AdNativeHolder adManager;

    public TtInterstitialAd2(Activity activity, String appId, SjmInterstitialAdListener sjmInterstitialAdListener) {
        super(activity, appId, sjmInterstitialAdListener);
        adManager = AdNativeHolder.create(activity);
        useExpressView = true;
    }

    @Override
    public void onAdStatus(int executeType, int loadType, String msg) {
    }

    @Override
    public void loadConfig(JSONObject config) {
        super.loadConfig(config);

        try {
            // A missing sharing key gives 0.8. A value that is not a number makes parseFloat
            // throw, and the swallowed exception leaves showRatio unchanged.
            String ratio = config.optString("sharing", "0.8");
            this.showRatio = Float.parseFloat(ratio);
        } catch (Throwable e) {
        }

        try {
            // optInt falls back to 400 when the key is missing or not a number. The price is kept
            // in displayTime, which getPrice and getSharedPrice read.
            int price = config.optInt("price", 400);
            this.displayTime = price;
        } catch (Throwable e) {
        }

    }

    @Override
    public int getPrice() {
        return this.displayTime;
    }

    /**
     * 获取广告共享比例
     *
     * @return 广告价格× 广告共享比例
     */
    @Override
    public int getSharedPrice() {
        // A price of 400 with ratio 0.8 gives 320.0. The cast truncates toward zero, so 401 × 0.8
        // = 320.8 becomes 320.
        float show = this.displayTime * this.showRatio;
        return (int) show;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void prepare(Activity activity) {
        super.prepare(activity);
        // Unlike onReady, this checks only that an ad has been stored, not the adLoaded flag.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            super.onSjmAdError(new SjmAdError(10009, "暂无合适的广告返回"));
        }
    }

    @Override
    public void onReady() {
        boolean ready = adLoaded && fullScreenVideoAd != null;
        if (ready) {
            fullScreenVideoAd.showFullScreenVideoAd(getActivity());
        } else {
            super.onSjmAdError(new SjmAdError(10009, "暂无合适的广告返回"));
        }
    }

    public final void loadAd() {
        // Reports an error when the holder fails to initialise.
        if (!adManager.init(this.getActivity())) {
            super.onSjmAdError(new SjmAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        // posId comes from the base class state and is the ad unit code sent to the SDK.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(posId);
        if (useExpressView) {
            // The constructor turns express view on, so by default the slot asks for a fixed 500
            // by 500 express size and a 1080 by 1920 image.
            float wpx = 500;
            float hpx = 500;
            builder = builder.setExpressViewAcceptedSize(wpx, hpx)
                    .setImageAcceptedSize(1080, 1920);
        }
        AdSlot slot = builder.setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        // Cleared before the request so that onReady refuses to show until one of this request's
        // load callbacks sets it again.
        adLoaded = false;
        adManager.adNative.loadFullScreenVideoAd(slot, this);
    }

    @Override
    public void onLoadStart() {
        loadAd();
    }
    @Override
    public void onResult(JSONObject extras) {
        this.jsonExtras = extras;
        try {
            Log.i(TAG, "setExtendParams");
        }catch (Exception e){

        }
    }

    @Override
    public void onAdShow() {
        super.onSjmAdShow();
    }


    @Override
    public void onAdVideoBarClick() {
        super.onSjmAdClicked();
    }

    @Override
    public void onAdClose() {
        super.notifyAdClosed();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onError(int code, String message) {
        super.onSjmAdError(new SjmAdError(code, message));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Marks the ad as loaded but does not keep the ad object; fullScreenVideoAd is set only
        // once the video is cached.
        adLoaded = true;
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        adLoaded = true;
        fullScreenVideoAd = ad;
        // Attaching this object is what routes onAdShow, onAdVideoBarClick and onAdClose to the
        // base class.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
        super.onSjmAdLoaded();
    }

}
