/*
 * Wraps a GMInterstitialFullAd in the FullScreenVideoAdWrapper for full-screen video. onLoadStart
 * requests the ad and onVideoReady2 shows it. The SDK's callbacks for load, cache, show, click,
 * close, completion and errors go to the wrapper. adShown is cleared by each load and set by the
 * first show, so repeated show requests between loads are reported as already shown. applyConfig
 * sets visibleRatio and exposureTime, and getEcpm multiplies them.
 */
package ads.adapter.gromore;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;

import org.json.JSONObject;

import app.ad.wrapper.FullScreenVideoAdWrapper;

public class CsjFullScreenAd extends FullScreenVideoAdWrapper implements GMInterstitialFullAdListener, GMInterstitialFullAdLoadCallback {
    public GMInterstitialFullAd interstitialAd;
    public boolean adShown;

    public CsjFullScreenAd(Activity context, String posId, SjmFullScreenVideoAdListener listener) {
        super(context, posId, listener);
        // createAd assigns interstitialAd itself, so its return value is not needed here.
        createAd();
    }

    @Override
    public void onAdShowFailed(int code, int win_price, String winner) {

    }

    @Override
    public void applyConfig(JSONObject obj) {
        super.applyConfig(obj);
        try {
            // A missing "sharing" key yields 0.8; text that fails to parse leaves visibleRatio
            // unchanged.
            this.visibleRatio = Float.parseFloat(obj.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            // optInt falls back to 400 when "price" is missing or not numeric.
            exposureTime = obj.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getPrice() {
        return exposureTime;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onVideoReady2() {
        if (interstitialAd != null) {
            if (!adShown) {
                // The listener is attached right before showAd so the show, click, close and video
                // callbacks reach this object.
                interstitialAd.setAdInterstitialFullListener(this);
                interstitialAd.showAd(getActivity());
                adShown = true;

            } else {
                // A second show request before the next load is reported rather than showing the
                // same ad again.
                notifyAlreadyShown();
            }

        } else {
            // With no ad object the wrapper is told nothing was loaded.
            notifyNotLoaded();
        }
    }

    /**
     * Destroys the current ad, if any, before creating a new one for posId, so at most one
     * GMInterstitialFullAd is held at a time.
     */
    public final GMInterstitialFullAd createAd() {
        if (interstitialAd != null) {

            interstitialAd.destroy();
            interstitialAd = null;

        }
        interstitialAd = new GMInterstitialFullAd(getActivity(), posId);
        return interstitialAd;
    }

    @Override
    public void onLoadStart() {
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setOrientation(1)
                .build();

        interstitialAd.loadAd(adSlot, this);
        // Clearing adShown after the request lets the next loaded ad be shown once.
        adShown = false;
    }

    @Override
    public int getEcpm() {
        // Example: exposureTime 400 and visibleRatio 0.8 give 320; the cast truncates.
        return (int) (exposureTime * visibleRatio);
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onInterstitialFullAdLoad() {
        onSjmAdLoaded();
    }


    @Override
    public void onInterstitialFullCached() {
        // Cache completion has its own notification, separate from the load notice in
        // onInterstitialFullAdLoad.
        notifyVideoCached();
    }

    @Override
    public void onInterstitialFullClick() {
        onSjmAdClicked();
    }

    @Override
    public void onInterstitialFullClosed() {
        notifyClosed();
    }

    @Override
    public void onInterstitialFullLoadFail(@NonNull AdError adError) {
        onSjmAdError(new SjmAdError(adError.code, adError.message));
    }

    @Override
    public void onInterstitialFullShow() {
        onSjmAdShow();
    }

    @Override
    public void onInterstitialFullShowFail(@NonNull AdError adError) {
        onSjmAdError(new SjmAdError(adError.code, adError.message));
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {
        // Video completion is forwarded here, unlike in the interstitial adapter, where
        // onVideoComplete is empty.
        notifyVideoComplete();
    }

    @Override
    public void onVideoError() {
        // Video errors share the error hook with load and show failures, using a fixed code and
        // message.
        onSjmAdError(new SjmAdError(6000, "视频渲染失败"));
    }
}
