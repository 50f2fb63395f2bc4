/*
 * Adapts a Oneway interstitial image ad to the app's interstitial wrapper. onLoadStart requests an
 * ad and clears loaded2, and onReady shows the ad on the wrapper's activity and then sets loaded2.
 * Later calls before the next load therefore report already-shown, and a missing ad object reports
 * not-loaded.
 */
package app.ad.oneway;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import app.ad.wrapper.InterstitialAdWrapper;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;

public class WwVideoImgAd extends InterstitialAdWrapper implements OWInterstitialImageAdListener {

    public static final String TAG = WwVideoImgAd.class.getSimpleName();
    public OWInterstitialImageAd interstitialImageAd;

    public boolean loaded2;

    public WwVideoImgAd(Activity activity, String posId, SjmInterstitialAdListener listener) {
        super(activity, posId, listener);
        interstitialImageAd = new OWInterstitialImageAd(getActivity(), posId, this);
    }

    /**
     * The activity argument is ignored, and showing always uses the wrapper's own activity.
     */
    @Override
    public void prepare(Activity activity) {
        onReady();
    }

    @Override
    public void onReady() {
        if (interstitialImageAd != null) {
            if (!loaded2) {
                interstitialImageAd.show(getActivity(), "interstitial");
                loaded2 = true;
            } else {
                notifyAlreadyShown();
            }
        } else {
            notifyNotLoaded();
        }
    }

    @Override
    public void onLoadStart() {
        interstitialImageAd.loadAd();
        loaded2 = false;
    }
}
