/*
 * Drives a rewarded video ad through a network loader for the host's reward adapter. loadAd builds
 * the loader once with posId and unitId, copies the current user id, reward count and reward name
 * onto it, and loads. showAd plays the ad and tells the base that a show was requested. Loader
 * callbacks become the base's handle methods, with the adapter's unitId passed where the loader
 * supplies its own key.
 */
package ads.sdk.adapter;

import android.app.Activity;

import sdk.adapter.reward.RewardVideoAdapter;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;

import sdk.ads.network.api.RewardLoader;
import sdk.ads.network.api.VideoAdCallback;
import sdk.ads.network.api.model.AdErrorInfo;

public class SjmRewardVideoAd2 extends RewardVideoAdapter implements VideoAdCallback {
    public RewardLoader rewardVideoAd;

    public SjmRewardVideoAd2(Activity activity, String apiName, SjmRewardVideoAdListener listener, boolean toastShown) {
        super(activity, apiName, listener, toastShown);
    }

    @Override
    public void loadAd(){
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardLoader(getActivity(), this, posId, unitId);
        }
        // Set on every load, so values changed between loads reach the next request.
        rewardVideoAd.setUserId(userId);
        rewardVideoAd.setRewardCount(rewardCount);
        rewardVideoAd.setRewardName(rewardName);
        rewardVideoAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        if(rewardVideoAd != null ) {
            // Runs only once a loader exists, which is after loadAd. Otherwise nothing happens and
            // the base is not told.
            rewardVideoAd.show(activity);
            // Called after show, so the base records the request only once the loader has been
            // asked to play.
            super.onShowRequested();
        }
    }

    @Override
    public void destroyAd() {
        showAd(getActivity());
    }

    @Override
    public void onLoadError(AdErrorInfo adErrorInfo) {
        handleError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    @Override
    public void onLoadSuccess(String adKey) {
        // Reports unitId rather than the adKey the loader passed.
        handleLoaded(unitId);
    }

    @Override
    public void onVideoReady(String adKey) {
        // The ready callback is what triggers handleReward here.
        handleReward(unitId);
    }

    @Override
    public void onShowError(AdErrorInfo adErrorInfo) {
        handleError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    @Override
    public void onAdClose() {
        handleClose();
    }

    @Override
    public void onAdShow() {
        handleShow();
    }

    @Override
    public void onAdClick() {
        handleClick();
    }

    @Override
    public void onVideoCached() {
        handleVideoCached();
    }

    @Override
    public void onVideoComplete() {
        handleVideoComplete();
    }
}
