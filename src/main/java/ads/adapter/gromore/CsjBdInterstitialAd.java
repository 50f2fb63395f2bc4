/*
 * Wraps a GMInterstitialFullAd in the InterstitialAdWrapper. onLoadStart requests the ad with this
 * object as load callback, and prepare and onReady show it. The SDK's load, show, click, close and
 * error callbacks go to the wrapper's notify and onSjm hooks. The adShown flag links the steps:
 * each load clears it and the first show sets it. A second show request before the next load is
 * then reported as already shown. applyConfig supplies showRatio and displayTime, which getEcpm
 * multiplies.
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
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import app.ad.wrapper.InterstitialAdWrapper;

import org.json.JSONObject;

public class CsjBdInterstitialAd extends InterstitialAdWrapper implements GMInterstitialFullAdListener, GMInterstitialFullAdLoadCallback {
    public GMInterstitialFullAd interstitialAd;
    public CsjBdInterstitialAd(Activity context, String posID, SjmInterstitialAdListener adListener) {
        super(context, posID, adListener);
        // interstitialAd is still null when createAd runs here, so its destroy branch is skipped
        // and only matters on later calls.
        interstitialAd = createAd();
    }
    @Override
    public void applyConfig(JSONObject obj) {
        super.applyConfig(obj);
        try {
            // A missing "sharing" key gives 0.8; unparsable text is ignored and showRatio keeps
            // its prior value.
            showRatio = Float.parseFloat(obj.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            // Defaults to 200 when "price" is absent or not a number.
            displayTime = obj.optInt("price", 200);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getPrice() {
        return displayTime;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void prepare(Activity context) {
        // Preparing shows the ad at once through onReady.
        onReady();
    }

    @Override
    public void onReady() {

        if (interstitialAd != null) {
            if (!adShown) {
                // The show listener is attached just before showAd so that show, click and close
                // callbacks reach this object.
                interstitialAd.setAdInterstitialFullListener(this);
                interstitialAd.showAd(getActivity());
                adShown = true;

            } else {
                // A repeated show request after a successful show, and before a new load, is
                // reported instead of showing again.
                notifyAlreadyShown();
            }

        } else {
            // With no ad object the wrapper is told nothing was loaded.
            notifyNotLoaded();
        }
    }

    public boolean adShown = false;

    /**
     * Destroys any existing ad before creating a new one for the same position, so only one
     * GMInterstitialFullAd is held. The new ad is stored in the field as well as returned.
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
        // adShown is cleared after the request so the newly loaded ad can be shown once.
        adShown = false;
    }

    @Override
    public int getEcpm() {
        // Example: displayTime 200 and showRatio 0.8 give 160, truncated toward zero.
        return (int) (displayTime * showRatio);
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

    }

    @Override
    public void onInterstitialFullClick() {
        onSjmAdClicked();
    }

    @Override
    public void onInterstitialFullClosed() {

        notifyAdClosed();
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
    public void onAdShowFailed(int code, int win_price, String winner) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {
        // A video error goes through the same error hook as load and show failures, with a fixed
        // code and message.
        onSjmAdError(new SjmAdError(6000, "视频渲染失败"));
    }
}
