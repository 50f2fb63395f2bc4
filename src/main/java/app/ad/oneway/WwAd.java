/*
 * Adapts a Oneway interstitial ad to the app's interstitial wrapper. onLoadStart requests an ad
 * and clears the loaded3 flag, and onReady shows the ad at most once per load, reporting
 * already-shown on repeat calls.
 */
package app.ad.oneway;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import app.ad.wrapper.InterstitialAdWrapper;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;

public class WwAd extends InterstitialAdWrapper implements OWInterstitialAdListener {

    public static final String TAG = WwAd.class.getSimpleName();
    public OWInterstitialAd interstitialAd;

    public boolean loaded3;

    public WwAd(Activity activity, String posId, SjmInterstitialAdListener listener) {
        super(activity, posId, listener);
        interstitialAd = new OWInterstitialAd(getActivity(), posId, this);
    }

    @Override
    public void prepare(Activity activity) {
        onReady();
    }

    @Override
    public void onReady() {
        if (interstitialAd != null) {
            if (!loaded3) {
                interstitialAd.show(getActivity(), "interstitial");
                // Setting the flag after show sends a second onReady call before the next
                // onLoadStart to notifyAlreadyShown.
                loaded3 = true;
            } else {
                notifyAlreadyShown();
            }
        } else {
            notifyNotLoaded();
        }

    }


    @Override
    public void onLoadStart() {
        interstitialAd.loadAd();
        loaded3 = false;
    }
}
