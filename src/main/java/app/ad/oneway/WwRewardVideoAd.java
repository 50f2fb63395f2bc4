/*
 * Wraps a Oneway rewarded ad for the app's reward video adapter. The ad object is created on first
 * use with the adapter's unitId and this class as listener. loadAd clears the loaded flag and
 * starts a load, and showAd shows the ad only after canShowAd passes.
 */
package app.ad.oneway;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;

import sdk.adapter.reward.RewardVideoAdapter;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;

public class WwRewardVideoAd extends RewardVideoAdapter implements OWRewardedAdListener {

    public OWRewardedAd rewardedAd;

    public boolean loaded = false;

    public final OWRewardedAd getRewardedAd() {
        if (rewardedAd == null) {
            rewardedAd = new OWRewardedAd(getActivity(), super.unitId, this);
        }
        return rewardedAd;
    }

    /**
     * Both the loaded flag and the SDK's isReady must hold. If either fails, error 999001 is
     * reported and the method returns false.
     */
    public final boolean canShowAd() {
        if (!loaded || getRewardedAd() == null) {
            handleError(new SjmAdError(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
        if (getRewardedAd() != null) {
            if (!getRewardedAd().isReady()) {
                handleError(new SjmAdError(999001, "成功加载广告后再进行广告展示！"));
                return false;
            }
        }
        return true;
    }

    public WwRewardVideoAd(Activity activity, String posId, SjmRewardVideoAdListener listener, boolean isTv) {
        super(activity, posId, listener, isTv);
    }

    @Override
    public void loadAd() {
        loaded = false;
        getRewardedAd().loadAd();
    }


    @Override
    public void destroyAd() {
        if (canShowAd()) {
            getRewardedAd().show(getActivity(), "reward");
            super.reportShowAd();
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (canShowAd()) {
            // Shows the ad on the activity passed in, with the string reward.
            getRewardedAd().show(activity, "reward");
            super.reportShowAd();
        }
    }
}
