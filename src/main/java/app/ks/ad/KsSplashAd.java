/*
 * Wraps a KsSplashScreenAd in the SplashAdAdapter. markReady and attachContainer each request a
 * splash ad through the KsAdSDK load manager. onSplashScreenAdLoad stores the ad and places its
 * view in the container. The interaction callbacks go to the wrapper's show, click, tick-over,
 * dismiss and error hooks. The ready flag decides where the view is placed: on load when ready is
 * false, or in setContainer when ready is true. onAdInfo reports a failed exposure to the ad, with
 * the winner's price and network name when there is a winner.
 */
package app.ks.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;

import org.json.JSONObject;

import app.ad.wrapper.SplashAdAdapter;

public class KsSplashAd extends SplashAdAdapter implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {
    public KsSplashAd(Activity context, SjmSplashAdListener adListener, String posId, int timeout) {
        super(context, adListener, posId, timeout);
    }


    @Override
    public int getAdDuration() {
        // Requires a loaded splashAd. With a positive ECPM the raw value is cached in adDuration
        // and the scaled value returned: ECPM 500 and alphaRatio 0.8 give 400. Otherwise the
        // configured adDuration is returned unscaled.
        if (splashAd.getECPM() > 0) {
            adDuration = splashAd.getECPM();
            return (int) (splashAd.getECPM() * alphaRatio);
        }
        return adDuration;
    }

    public KsSplashScreenAd splashAd;

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        // When ready is set, the view is attached here; a missing ad at this point is reported as
        // a render error.
        if (ready) {
            if (splashAd != null) {
                View view = splashAd.getView(getActivity(), this);
                if (this.container != null) {
                    this.container.removeAllViews();
                    // The splash view fills the container in both directions.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(layoutParams);
                    this.container.addView(view);
                }
            } else {

                super.onAdError(new SjmAdError(999987, "广告渲染失败"));
            }
        }
    }

    @Override
    public void onExtras(JSONObject obj) {
        super.onExtras(obj);
        try {
            // A missing "sharing" key gives 0.8; unparsable text leaves alphaRatio unchanged.
            alphaRatio = Float.parseFloat(obj.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            // Defaults to 200 when "price" is absent or not numeric.
            adDuration = obj.optInt("price", 200);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getTimeout() {
        // Requires a loaded splashAd and returns its ECPM.
        return splashAd.getECPM();
    }

    public final String toAdnName(String adn) {
        // Maps winner network codes to the names used in the exposure-failure report. Matching is
        // exact and case-sensitive, anything unknown becomes "other", and a null adn throws.
        if (adn.equals("TT") || adn.equals("csjbd")) {
            return "chuanshanjia";
        } else if (adn.equals("gdt")) {
            return "guangdiantong";
        } else if (adn.equals("BD")) {
            return "baidu";
        } else {
            return "other";
        }
    }

    @Override
    public void markReady() {
        super.markReady();
        // markReady and attachContainer each issue their own request, so calling both sends two
        // load requests.
        requestKsAd();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        requestKsAd();
    }

    @Override
    public void onDestroy() {
        if (splashAd!=null){
            // Passes the ad's own ECPM back through setBidEcpm on destroy; nothing happens if no
            // ad was loaded.
            splashAd.setBidEcpm(splashAd.getECPM(),1L);
        }
    }

    public final void requestKsAd() {
        // posId must be a decimal long; otherwise parseLong throws NumberFormatException out of
        // this method.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        // A null load manager means the SDK is not ready yet, and that is reported as an error
        // instead of loading.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this);
        } else {
            super.onAdError(new SjmAdError(999988, "SDK初始化尚未完成！"));
        }
    }

    @Override
    public void onAdInfo(int resultCode, int winEcpm, String winnerAdn) {
        AdExposureFailedReason obj=new AdExposureFailedReason();
        if (splashAd != null) {
            // Result code 0 sends reason 3 with an empty reason object. Any other code fills in
            // the winner's price, type and mapped name and sends reason 2.
            if (resultCode == 0) {
                splashAd.reportAdExposureFailed(3,obj);
            } else {
                obj.setWinEcpm(winEcpm);
                obj.setAdnType(2);
                obj.setAdnName(toAdnName(winnerAdn));
                splashAd.reportAdExposureFailed(2,obj);
            }
        }
    }

    @Override
    public void onAdClicked() {
        super.onClick2();
    }

    @Override
    public void onAdShowEnd() {
        super.onTickOver();
    }

    @Override
    public void onAdShowError(int code, String extra) {
        super.onAdError(new SjmAdError(code, extra));
    }

    @Override
    public void onAdShowStart() {
        super.onShow();
    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onError(int code, String msg) {
        super.onAdError(new SjmAdError(code, msg));
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onSkippedAd() {
        // Skipping the ad goes to the wrapper's dismissed hook.
        super.onDismissed();
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        splashAd = ksSplashScreenAd;
        // The wrapper is notified of the load before the view is attached.
        super.notifyAdLoaded();
        // When ready is already set, setContainer attaches the view instead of this branch.
        if (!ready) {
            View view = ksSplashScreenAd.getView(getActivity(), this);
            if (this.container != null) {
                this.container.removeAllViews();
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParams);
                this.container.addView(view);
            }
        }
    }
}
