/*
 * Loads and shows a Klevin reward video. The request is built once and asks for one ad with a
 * reward time of 30, with muting tied to the autoLoad flag. loadAd clears isLoaded before it
 * requests. Showing goes through checkAdReady, which reports error 999001 when the ad is not
 * loaded or not held; when the check passes, the listener is set, the ad is shown and the show is
 * reported.
 */
package app.alletra.adapter;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

import sdk.adapter.reward.RewardVideoAdapter;

public class YkyRewardVideoAd extends RewardVideoAdapter implements RewardAd.RewardAdListener,
	RewardAd.RewardAdLoadListener {

  public RewardAdRequest.Builder requestBuilder;
  public RewardAd rewardAd;
  public boolean isLoaded = false;


  public YkyRewardVideoAd(Activity activity, String adId,
      SjmRewardVideoAdListener listener, boolean autoLoad) {
    super(activity, adId, listener, autoLoad);
    requestBuilder = new RewardAdRequest.Builder();
    // autoMute receives autoLoad, so muting follows that flag.
    requestBuilder.autoMute(autoLoad).setRewardTime(30).setPosId(Long.parseLong(adId))
        .setAdCount(1);
  }


  /**
   * Both checks give the same error code and message; isLoaded is checked first, so an ad that is
   * still held is refused once a new loadAd has started.
   */
  public final boolean checkAdReady() {
    if (!isLoaded) {
      handleShowError(new SjmAdError(999001,
          "成功加载广告后再进行广告展示！"));
      return false;
    }

    if (rewardAd == null) {
      handleShowError(new SjmAdError(999001,
          "成功加载广告后再进行广告展示！"));
      return false;
    }

    return true;
  }

  @Override
  public void loadAd() {
    // Cleared before the request, so a show attempt made while loading is refused.
    isLoaded = false;
    RewardAd.load(requestBuilder.build(), this);
  }

  @Override
  public void destroyAd() {
    if (checkAdReady()) {
      rewardAd.setListener(this);
      rewardAd.show();
      reportShowAd();
    }
  }

  @Override
  public void showAd(Activity activity) {

    if (checkAdReady()) {
      rewardAd.setListener(this);
      rewardAd.show();
      reportShowAd();
    }

  }
}
