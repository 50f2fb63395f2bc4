/*
 * Displays a Oneway splash ad through the app's splash adapter. Each call to setContainer or
 * attachContainer builds a new OWSplashAd for posId with this class as listener and starts loading
 * it, replacing any earlier instance.
 */
package app.ad.oneway;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmSplashAdListener;

import app.ad.wrapper.SplashAdAdapter;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;

public class WwSplashAd extends SplashAdAdapter implements OWSplashAdListener {

    public OWSplashAd splashAd;

    public WwSplashAd(Activity activity, SjmSplashAdListener listener, String posId, int loadTimeout) {
        super(activity, listener, posId, loadTimeout);
    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        // loadTimeout is multiplied by 1000, so a value of 3 is passed as 3000.
        splashAd = new OWSplashAd(getActivity(), super.posId, this, super.loadTimeout * 1000);
        splashAd.loadSplashAd();
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        Log.d("test", "SjmSplashAdApi.fetchAndShowIn");
        splashAd = new OWSplashAd(getActivity(), super.posId, this, super.loadTimeout * 1000);
        splashAd.loadSplashAd();
    }

}
