/*
 * Wraps one rewarded-video ad from the KsAdSDK load manager behind the RewardVideoAdapter
 * callbacks. loadAd clears the held ad and requests a new one for unitId; the first ad returned is
 * kept in rewardVideoAd and reported as loaded and then cached. showAd plays it through
 * showRewardVideo, whose listener forwards play, reward, click and close events to the base
 * class's handle methods. Pricing reads the held ad's eCPM scaled by ratio, and onConfigLoaded
 * sets ratio, the fallback price and landscape mode from the JSON config.
 */
package app.ks.ad;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;

import java.util.List;

import org.json.JSONObject;

import sdk.adapter.reward.RewardVideoAdapter;

public class KsRewardVideoAdapter extends RewardVideoAdapter {
    /**
     * Set only by a successful load and cleared at the start of each load; the pricing, bid,
     * exposure-report and show methods all read it.
     */
    public KsRewardVideoAd rewardVideoAd;

    /**
     * Read from the isLandscape config key; chooses a landscape play config when the ad is shown.
     */
    public boolean landscape = false;

    @Override
    public int getPriceValue() {
        // With a positive eCPM the raw value is stored in priceValue and the shared part is
        // returned: eCPM 500 with ratio 0.8 gives (int) 400.0 = 400. Otherwise the configured
        // priceValue is returned unscaled, which is 200 when the config has no price key.
        if (rewardVideoAd.getECPM() > 0) {
            priceValue = rewardVideoAd.getECPM();
            return (int) (rewardVideoAd.getECPM() * ratio);
        }
        return priceValue;
    }

    /**
     * Maps a competing channel code to the name sent with an exposure-failure report; matches are
     * exact and case-sensitive, and any other code yields "other".
     */
    public final String toChannelName(String channelName) {
        if (channelName.equals("TT") || channelName.equals("csjbd")) {
            return "chuanshanjia";
        } else if (channelName.equals("gdt")) {
            return "guangdiantong";
        } else if (channelName.equals("BD")) {
            return "baidu";
        }
        return "other";
    }


    /**
     * 初始化。
     */
    public KsRewardVideoAdapter(Activity activity, String appId, SjmRewardVideoAdListener listener, boolean openServerVerify) {
        super(activity, appId, listener, openServerVerify);
    }

    public final void showRewardVideo(Activity activity,KsVideoPlayConfig config) {
        // The ad must exist and report itself enabled. Otherwise error 999001 goes to the listener
        // and nothing plays, which also covers a show request while a new load is running, because
        // loadAd2 clears the field first.
        if (null != rewardVideoAd && rewardVideoAd.isAdEnable()) {
            // The listener is attached before the show call so the callbacks from this playback
            // reach the handle methods.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    handleClose();
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // The second error code is carried as the message text, so codes 3 and 12 give
                    // SjmAdError(3, "12").
                    handleError(new SjmAdError(i, i1 + ""));
                }

                @Override
                public void onVideoPlayEnd() {
                    handleVideoComplete();
                }

                @Override
                public void onVideoPlayStart() {
                    handleShow();
                }

                // Skip-to-end, extra-reward and step-reward callbacks are ignored; only
                // onRewardVerify grants the reward.
                @Override
                public void onVideoSkipToEnd(long l) {
                }

                @Override
                public void onRewardVerify() {
                    handleReward(unitId);
                }

                @Override
                public void onAdClicked() {
                    handleClick();
                    Log.d("test", "SjmRewardVideoAdApi.onAdClicked");
                }

                @Override
                public void onExtraRewardVerify(int i) {

                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                }
            });
            rewardVideoAd.showRewardVideoAd(activity, config);
            // The show is reported right after the SDK show call, not when onVideoPlayStart
            // arrives.
            super.reportShowAd();
        } else {
            handleError(new SjmAdError(999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public int getPrice() {
        // Returns the raw eCPM, without the ratio that getPriceValue applies.
        return rewardVideoAd.getECPM();
    }

    @Override
    public void loadAd() {
        loadAd2();
    }

    public void loadAd2() {
        // Dropping the previous ad first makes a show attempt during the load fail with 999001
        // instead of replaying the old ad.
        rewardVideoAd = null;
        // unitId must be a decimal long; a non-numeric id throws NumberFormatException out of
        // loadAd.
        KsScene scene = new KsScene.Builder(Long.parseLong(unitId))
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("test", "SjmRewardVideoAdApi.onError.i==" + i + ",,ss=" + s);
                SjmAdError e = new SjmAdError(i, s);
                handleError(e);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // Only the first ad is kept; a null or empty list is reported as error 88888.
                if (null != adList && adList.size() > 0) {
                    rewardVideoAd = adList.get(0);
                    onAdLoaded(unitId);
                    handleVideoCached();
                } else {
                    Log.d("test", "SjmRewardVideoAdApi.adList=null");
                    SjmAdError e = new SjmAdError(88888, "没有获取到广告内容");
                    handleError(e);
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });
    }

    @Override
    public void onLoadError(int errCode, int ecpm, String name) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        if (rewardVideoAd != null) {
            // An errCode of 0 reports reason code 3 with an empty reason. Any other value reports
            // code 2 with the winning eCPM, adn type 2 and the channel name from toChannelName.
            if (errCode == 0) {
                rewardVideoAd.reportAdExposureFailed(3, reason);
            } else {
                reason.setWinEcpm(ecpm);
                reason.setAdnType(2);
                reason.setAdnName(toChannelName(name));
                rewardVideoAd.reportAdExposureFailed(2, reason);
            }
        }
    }

    @Override
    public void onAdReady() {
        if (rewardVideoAd != null) {
            //广告自身ecpm
            long mECPM = rewardVideoAd.getECPM();
            // Bids the ad's own eCPM, so the bid equals what getPrice returns.
            rewardVideoAd.setBidEcpm(mECPM, 1);
        }
    }


    @Override
    public void onConfigLoaded(JSONObject json){
        super.onConfigLoaded(json);
        try {
            // Each key is read in its own try. A sharing value that Float.parseFloat rejects
            // leaves ratio unchanged, and price and isLandscape are still read.
            ratio = Float.parseFloat(json.optString("sharing", "0.8"));
        }catch (Throwable t){}
        try {
            this.priceValue = json.optInt("price", 200);
        }catch (Throwable t){}
        try {
            this.landscape = json.optBoolean("isLandscape",false);
        }catch (Throwable t){}
    }

    @Override
    public void destroyAd() {
        if (landscape) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(true)
                    .build();
            showRewardVideo(getActivity(),config);
        } else {
            showRewardVideo(getActivity(),null);
        }
    }

    @Override
    public void showAd(Activity activity) {
        KsVideoPlayConfig config;
        // Landscape builds a config with showLandscape(true); portrait passes a null config.
        if(landscape){
            config = new KsVideoPlayConfig.Builder()
                    .showLandscape(true)
                    .build();
        }else{
            config = null;
        }
        showRewardVideo(activity, config);
    }
}
