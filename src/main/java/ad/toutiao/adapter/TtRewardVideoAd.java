/*
 * Loads and plays a reward video ad through the ad SDK for the RewardVideoAdapter base class.
 * loadAd hands off to loadAd3, which initialises the shared AdNativeHolder, builds an AdSlot with
 * the user id, resets the ready flags and requests the ad with this object as the load listener.
 * onRewardVideoAdLoad stores the ad and attaches this object for play and reward callbacks, and
 * the no-argument onRewardVideoCached marks the video as cached. playAd then shows the stored ad
 * once. Show, click, close, completion and verified reward events go to the base class.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;

import sdk.adapter.reward.RewardVideoAdapter;

import org.json.JSONObject;

public class TtRewardVideoAd extends RewardVideoAdapter implements TTAdNative.RewardVideoAdListener, TTAppDownloadListener, TTRewardVideoAd.RewardAdInteractionListener {

    public TTRewardVideoAd rewardVideoAd;
    /**
     * Set when an ad object arrives and cleared at each new request. playAd accepts either this
     * flag or cached.
     */
    public boolean adReady;

    /**
     * Only the no-argument cache callback sets this; the overload that receives the ad leaves it
     * alone.
     */
    public boolean cached = false;
    public boolean useExpressView = false;
    public AdNativeHolder adManager;

    public TtRewardVideoAd(Activity activity, String appId, SjmRewardVideoAdListener adListener, boolean isDownloadApp) {
        super(activity, appId, adListener, isDownloadApp);
        adManager = AdNativeHolder.create(this.getActivity());
        useExpressView = true;
    }

    @Override
    public int getPriceValue() {
        // The result is truncated toward zero. A price of 400 with ratio 0.8 gives 320, and 401
        // also gives 320 because 320.8 is cut.
        return (int) (this.priceValue * this.ratio);
    }

    @Override
    public int getPrice() {
        return this.priceValue;
    }

    @Override
    public void loadAd() {
        loadAd3();
    }

    @Override
    public void destroyAd() {
        playAd();
    }

    @Override
    public void showAd(Activity activity) {
        playAd();
    }


    public final void playAd() {
        // Either flag is enough, but the stored ad must also be non-null. After the ad is shown
        // the reference is dropped, so a second call without a new load reports error 999001.
        if (this.cached || adReady) {
            if (rewardVideoAd != null) {

                rewardVideoAd.showRewardVideoAd(getActivity());
                rewardVideoAd = null;
                super.reportShowAd();
            } else {
                super.handleError(new SjmAdError(999001, "请先加载广告！或者视频资源缓存到本地"));
            }
        } else {
            super.handleError(new SjmAdError(999001, "请先加载广告！或者视频资源缓存到本地"));
        }
    }

    public final void loadAd3() {
        if (!adManager.init(this.getActivity())) {
            super.handleError(new SjmAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        Log.d("test","appId.posId="+this.unitId);

        AdSlot slot;
        AdSlot.Builder builder =  new AdSlot.Builder()
                .setCodeId(this.unitId)
                .setSupportDeepLink(true);
        // Only the express branch sets the media extra and the 500 by 500 express size. Both
        // branches pass the user id and fix the orientation at 1.
        if (useExpressView) {
            float wpx = 500;
            float hpx = 500;
            slot = builder.setExpressViewAcceptedSize(wpx, hpx)
                    .setUserID(userId)
                    .setMediaExtra(extra)
                    .setOrientation(1)
                    .build();
        }else{
            slot = builder.setUserID(userId)
                    .setOrientation(1)
                    .build();
        }

        try {
            // Both flags are cleared before the request, so playAd refuses until this request's
            // callbacks set one again, even if an earlier unplayed ad is still stored. An
            // exception thrown directly by the request is reported as 999995.
            adReady = false;
            cached = false;
            adManager.adNative.loadRewardVideoAd(slot, this);
        } catch (Exception e) {
            super.handleError(new SjmAdError(999995, "SDK加载广告出错！"));
        }
    }

    @Override
    public void onError(int code, String message) {
        super.handleError(new SjmAdError(code, message));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        if (ad == null) {
            this.handleError(new SjmAdError(99879, "没有拉取到广告"));
        } else {
            this.rewardVideoAd = ad;
            adReady = true;
            ad.setRewardAdInteractionListener(TtRewardVideoAd.this);
            if (ad.getInteractionType() == 4) { // 是响应下载类广告
                // The download callbacks registered here are all empty in this class.
                ad.setDownloadListener(TtRewardVideoAd.this);
            }

            super.handleAdLoaded(unitId);
        }

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
    }

    /**
     * 缓存成功
     */
    @Override
    public void onRewardVideoCached() {
        this.cached = true;
        super.handleVideoCached();
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onConfigLoaded(JSONObject config) {
        super.onConfigLoaded(config);

        try {
            // A missing sharing key means 0.8, and an unparsable one leaves ratio unchanged. A
            // missing or non-numeric price gives 400.
            String ratio = config.optString("sharing", "0.8");
            this.ratio = Float.parseFloat(ratio);
        } catch (Throwable e) {
        }
        try {
            int price = config.optInt("price", 400);
            this.priceValue = price;
        } catch (Throwable e) {
        }
    }

    @Override
    public void onLoadError(int code, int type, String message) {
    }

    @Override
    public void onAdShow() {
        super.handleShow();
    }


    @Override
    public void onAdVideoBarClick() {
        super.handleClick();
    }

    @Override
    public void onAdClose() {
        super.handleClose();
    }

    //视频播放完成回调
    @Override
    public void onVideoComplete() {
        super.handleVideoComplete();
    }

    //视频跳过回调
    @Override
    public void onSkippedVideo() {
    }

    //视频播放失败回调
    @Override
    public void onVideoError() {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Only a verified reward is reported. The amount, name and error details from the SDK are
        // not passed on.
        if (rewardVerify) {
            super.handleReward(unitId);
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }


    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
