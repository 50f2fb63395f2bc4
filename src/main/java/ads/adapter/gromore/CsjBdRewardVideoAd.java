package ads.adapter.gromore;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;

import sdk.adapter.reward.RewardVideoAdapter;

import org.json.JSONObject;

/**
 * Bridges a GroMore reward video to the Sjm reward adapter. adLoaded decides whether showing is
 * allowed.
 */
public class CsjBdRewardVideoAd extends RewardVideoAdapter implements GMRewardedAdListener, GMRewardedAdLoadCallback {

    public GMRewardAd rewardAd;
    public boolean adLoaded = false;

    public CsjBdRewardVideoAd(Activity activity, String str,
                              SjmRewardVideoAdListener sjmRewardVideoAdListener,
                              boolean z) {
        super(activity, str, sjmRewardVideoAdListener, z);
        this.rewardAd = new GMRewardAd(getActivity(), str);
        this.rewardAd.setRewardAdListener(this);
    }

    /**
     * If rewardAd was cleared, a new instance is created from unitId.
     */
    public final GMRewardAd getRewardAd() {
        if (this.rewardAd == null) {
            rewardAd = new GMRewardAd(getActivity(), unitId);
        }
        return rewardAd;
    }

    @Override
    public int getPriceValue() {
        // The bid is priceValue scaled by ratio and truncated, for example 400 * 0.8 = 320.
        int ret = (int) (priceValue * ratio);
        return ret;
    }

    @Override
    public int getPrice() {
        return priceValue;
    }

    @Override
    public void loadAd() {
        // adLoaded is cleared before every load so a show cannot rely on an earlier load. It is
        // set again by the load or cache callback.
        adLoaded = false;
        GMAdSlotRewardVideo gmAdSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setOrientation(1) //设置视频播放方向
                .build();
        getRewardAd().loadAd(gmAdSlotRewardVideo, this);
    }

    @Override
    public void onConfigLoaded(JSONObject jsonObject) {
        super.onConfigLoaded(jsonObject);
        try {
            String sharingString = jsonObject.optString("sharing", "0.8");
            float sharing = Float.parseFloat(sharingString);
            this.ratio = sharing;
        } catch (Throwable ignored) {

        }
        try {
            priceValue = jsonObject.optInt("price", 400);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onLoadError(int i, int i1, String s) {

    }

    @Override
    public void onRewardClick() {
        super.handleClick();
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {
        // The reward is granted only when the item reports that it was verified.
        if ((rewardItem != null) && rewardItem.rewardVerify()) {
            super.handleReward(unitId);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        super.handleClose();
    }

    @Override
    public void onRewardedAdShow() {
        super.handleShow();
    }

    @Override
    public void onRewardedAdShowFail(@NonNull AdError adError) {
        super.handleError(new SjmAdError(adError.code, adError.message));
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {
        super.handleVideoComplete();
    }

    @Override
    public void onVideoError() {
        // Video playback errors are all reported with code 1.
        super.handleError(new SjmAdError(1, "adError.VideoError"));
    }

    /**
     * Showing needs both a completed load callback and the SDK's isReady. Otherwise show error
     * 999001 is reported and false is returned.
     */
    public final boolean isReady2() {
        if (this.adLoaded && (getRewardAd() != null)) {
            return getRewardAd().isReady();
        }
        handleShowError(new SjmAdError(999001, "成功加载广告后再进行广告展示！"));
        return false;
    }

    @Override
    public void destroyAd() {
        if (isReady2()) {
            getRewardAd().showRewardAd(getActivity());
            super.reportShowAd();
        }
    }

    @Override
    public void onRewardVideoAdLoad() {
        adLoaded = true;
        super.handleLoaded(unitId);
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onRewardVideoCached() {
        adLoaded = true;
        super.handleVideoCached();
    }

    @Override
    public void onRewardVideoLoadFail(@NonNull AdError adError) {
        super.handleError(new SjmAdError(adError.code, adError.message));
    }

    @Override
    public void showAd(Activity activity) {
        // reportShowAd runs only after showRewardAd has been called.
        if (isReady2()) {
            getRewardAd().showRewardAd(getActivity());
            super.reportShowAd();
        }
    }
}
