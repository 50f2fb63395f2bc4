/*
 * Loads an interstitial through a network loader and shows it once per load for the host wrapper.
 * onLoadStart loads and resets the shown flag. onReady and prepare show the ad the first time
 * either is called after that, and report already-shown afterwards. The loader's load, show, click
 * and close callbacks map to base notifications.
 */
package ads.sdk.adapter;

import android.app.Activity;

import app.ad.wrapper.InterstitialAdWrapper;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import sdk.ads.network.api.InterstitialCallback;
import sdk.ads.network.api.InterstitialLoader;
import sdk.ads.network.api.model.AdErrorInfo;

public class SjmInterstitialAd2 extends InterstitialAdWrapper implements InterstitialCallback {
	public InterstitialLoader interstitialAd;

	/**
	 * Reset only in onLoadStart, so one load allows one show across onReady and prepare together.
	 */
	public boolean shown;

	public SjmInterstitialAd2(Activity activity, String apiName, SjmInterstitialAdListener listener) {
		super(activity, apiName, listener);
	}

	@Override
	public void onLoadStart() {
		getInterstitialAd().load();
		this.shown = false;
	}

	public final InterstitialLoader getInterstitialAd(){
		if(interstitialAd == null) {
			// Created on first access from any method, including onReady or prepare before a load.
			interstitialAd = new InterstitialLoader(getActivity(), this, adId, posId);
		}
		return interstitialAd;
	}

	@Override
	public void onLoadError(AdErrorInfo adErrorInfo) {
		onSjmAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
	}

	@Override
	public void onAdLoad() {
		onSjmAdLoaded();
	}

	@Override
	public void onReady() {
		if(getInterstitialAd() != null) {
			if (!shown) {
				interstitialAd.show();
				shown = true;
			} else {
				notifyAlreadyShown();
			}
		} else {
			notifyNotLoaded();
		}
	}

	@Override
	public void prepare(Activity activity) {
		if(getInterstitialAd() != null) {
			if (!shown) {
				// Shows in the given activity, while onReady calls show without one.
				interstitialAd.show(activity);
				shown = true;
			} else {
				notifyAlreadyShown();
			}
		} else {
			notifyNotLoaded();
		}
	}

	@Override
	public void onAdShow() {
		onSjmAdShow();
	}

	@Override
	public void onAdClick() {
		onSjmAdClicked();
	}

	@Override
	public void onAdClose() {
		notifyClosed();
	}
}
