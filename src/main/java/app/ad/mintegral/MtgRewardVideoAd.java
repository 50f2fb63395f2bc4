/*
 * Wraps a Mintegral reward video handler for the app's reward video adapter. The constructor
 * builds the handler once, registers this class as its listener and sets mute and reward options.
 * loadAd clears the loaded flag and onVideoLoadSuccess sets it again, and that flag gates every
 * show. SDK callbacks are forwarded to the adapter's handle methods for show, click, completion,
 * reward, close and errors.
 */
package app.ad.mintegral;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;

import app.ad.wrapper.AdConfigurable;
import sdk.adapter.reward.RewardVideoAdapter;

import org.json.JSONObject;

public class MtgRewardVideoAd extends RewardVideoAdapter implements RewardVideoListener, AdConfigurable {
    //广告单元广告ID
    public String unitId2 = "";
    public MBRewardVideoHandler rewardVideoHandler;
    public boolean loaded = false;

    /**
     * Creates the handler on first use from the adapter's unitId and unitId2, then returns the
     * same instance on every later call.
     */
    public final MBRewardVideoHandler getRewardVideoHandler() {
        if (rewardVideoHandler == null) {
            rewardVideoHandler = MintegralManager.getInstance().createRewardVideoHandler(getActivity(), super.unitId, unitId2);
        }
        return rewardVideoHandler;
    }

    public final boolean isReadyToShow() {
        // Fails with error 999001 when no load has succeeded since the last loadAd call.
        if (!loaded || getRewardVideoHandler() == null) {
            handleError(new SjmAdError(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
        return true;
    }

    public MtgRewardVideoAd(Activity activity, String posId, String unitId, SjmRewardVideoAdListener listener, boolean isTv) {
        super(activity, posId, listener, isTv);
        // unitId2 must be set before the first getRewardVideoHandler call, because that call fixes
        // the IDs the handler is built with. isTv selects mute value 2, otherwise 1.
        unitId2 = unitId;
        getRewardVideoHandler().setRewardVideoListener(this);
        getRewardVideoHandler().playVideoMute(isTv ? 2 : 1);
        getRewardVideoHandler().setRewardPlus(true);
    }

    @Override
    public void loadAd() {
        loaded = false;
        getRewardVideoHandler().load();
    }


    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        handleShow();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        handleError(new SjmAdError(1002, s));
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        handleClick();
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        handleVideoComplete();
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // The flag is set before the listeners are notified, so a show requested synchronously
        // from those callbacks passes isReadyToShow.
        loaded = true;
        handleLoaded(super.unitId);
        handleVideoCached();
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        handleError(new SjmAdError(1002, s));
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The reward is reported only when the video was watched through, before the close itself.
        if (rewardInfo != null && rewardInfo.isCompleteView()) {
            handleReward(super.unitId);
        }
        handleClose();
    }

    @Override
    public void destroyAd() {
        if (isReadyToShow()) {
            getRewardVideoHandler().show("1");
            super.reportShowAd();
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (isReadyToShow()) {
            getRewardVideoHandler().show("1");
            super.reportShowAd();
        }

    }

    @Override
    public void onResult(JSONObject object) {
        if (object != null) {
            try {
                // getString throws when unitID is absent, which leaves the earlier value in place.
                // The handler built in the constructor keeps the ID it was created with.
                unitId2 = object.getString("unitID");
            } catch (Exception e) {

            }
        }
    }
}
