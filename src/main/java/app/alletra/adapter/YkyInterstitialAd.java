/*
 * Loads and shows a Klevin interstitial ad within the InterstitialAdWrapper lifecycle. onLoadStart
 * sends a one-ad request and clears isShown. prepare delegates to onReady, which shows the held ad
 * once and otherwise reports that it was already shown or not loaded.
 */
package app.alletra.adapter;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

import app.ad.wrapper.InterstitialAdWrapper;

public class YkyInterstitialAd extends InterstitialAdWrapper implements
    InterstitialAd.InterstitialAdListener, InterstitialAd.InterstitialAdLoadListener {

  public static final String TAG = YkyInterstitialAd.class.getSimpleName();

  /**
   * Blocks a second show of the same ad; it is reset only when a new load starts.
   */
  public boolean isShown;

  public InterstitialAd interstitialAd;

  public InterstitialAdRequest.Builder requestBuilder;

  public YkyInterstitialAd(Activity activity, String adId,
      SjmInterstitialAdListener listener) {
    super(activity, adId, listener);
    requestBuilder = new InterstitialAdRequest.Builder();
    requestBuilder.setAdCount(1).setPosId(Long.parseLong(adId));
  }


  @Override
  public void prepare(Activity activity) {
    onReady();
  }


  @Override
  public void onReady() {
    // The ad must be both non-null and valid; otherwise notifyNotLoaded is called whatever the
    // value of isShown.
    if (interstitialAd != null && interstitialAd.isValid()) {
      if (!isShown) {
        interstitialAd.setListener(this);
        interstitialAd.show();
        isShown = true;
      } else {
        notifyAlreadyShown();
      }
    } else {
      notifyNotLoaded();
    }
  }

  @Override
  public void onLoadStart() {
    InterstitialAd.load(requestBuilder.build(), this);
    // isShown is cleared after the load call is issued, so the next onReady may show again.
    isShown = false;
  }


}
