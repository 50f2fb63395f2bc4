/*
 * Adapts a Mintegral new-interstitial handler to the app's interstitial wrapper, turning the SDK's
 * listener callbacks into the wrapper's loaded, shown, clicked, closed and error notifications.
 * onLoadStart builds and loads a fresh handler, and prepare or onReady later shows it once the SDK
 * reports it ready. The handler field is the state shared by loading, showing and the mute
 * setting.
 */
package app.ad.mintegral;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import app.ad.wrapper.InterstitialAdWrapper;

public class MtgInterstitialAd extends InterstitialAdWrapper implements NewInterstitialListener {
    public MBNewInterstitialHandler handler;
    //广告单元广告ID
    public String unitId;

    public MtgInterstitialAd(Activity activity, String posId, String unitId, SjmInterstitialAdListener listener) {
        super(activity, posId, listener);
        this.unitId = unitId;
    }

    @Override
    public void prepare(Activity activity) {
        onReady();
    }

    @Override
    public void onReady() {
        if (handler != null) {
            if (handler.isReady()) {
                showAd();
            } else {
                notifyAlreadyShown();
            }
        } else {
            notifyNotLoaded();
        }

    }

    /**
     * Each load replaces the handler with a new one bound to posId and unitId, with this class as
     * listener, so the results of the new load arrive through the callbacks below.
     */
    public final void loadAd() {
        if (handler != null) {
            handler = null;
        }
        handler = new MBNewInterstitialHandler(getActivity(), posId, unitId);
        handler.setInterstitialVideoListener(this);
        handler.load();
    }

    public final void showAd() {
        if (handler != null) {
            handler.show();
        } else {
            // Error codes used in this class are 1001 for a load failure, 1002 for a show failure
            // and 1003 when a show is asked for before any handler exists.
            onSjmAdError(new SjmAdError(1003, "暂无可用插屏广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void onLoadStart() {
        loadAd();
    }

    @Override
    public void setLoaded(boolean loaded) {
        super.setLoaded(loaded);
        // The mute value is pushed only to the current handler. A handler created by a later
        // loadAd does not receive it unless setLoaded is called again.
        if (handler != null) {
            handler.playVideoMute(loaded ? 1 : 2);
        }
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        onSjmAdLoaded();
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
        onSjmAdError(new SjmAdError(1001, s));
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        onSjmAdShow();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        onSjmAdError(new SjmAdError(1002, s));
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        onClose();
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        onSjmAdClicked();
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }
}
