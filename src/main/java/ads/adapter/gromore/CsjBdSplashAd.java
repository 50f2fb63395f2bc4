package ads.adapter.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;

import app.util.ScreenUtil;
import app.ad.wrapper.SplashAdAdapter;

import org.json.JSONObject;

/**
 * Bridges a GroMore splash ad to the Sjm splash adapter. This instance is both the load callback
 * and the splash listener.
 */
public class CsjBdSplashAd extends SplashAdAdapter implements GMSplashAdListener, GMSplashAdLoadCallback {

    public GMSplashAd splashAd;

    public CsjBdSplashAd(Activity activity, SjmSplashAdListener sjmSplashAdListener, String str, int i) {
        super(activity, sjmSplashAdListener, str, i);
        this.splashAd = new GMSplashAd(activity, str);
        this.splashAd.setAdSplashListener(this);
    }

    @Override
    public void setContainer(ViewGroup container) {
        // This calls the base attachContainer, not the override below, so no new load starts here.
        // The loaded splash is shown in the container right away.
        super.attachContainer(container);
        addSkipButton();
    }

    @Override
    public int getTimeout() {
        return adDuration;
    }

    @Override
    public void onExtras(JSONObject jsonObject) {
        super.onExtras(jsonObject);
        try {
            String sharingString = jsonObject.optString("sharing", "0.8");
            float sharing = Float.parseFloat(sharingString);
            // If "sharing" fails to parse, alphaRatio keeps its earlier value.
            alphaRatio = sharing;
        } catch (Throwable ignored) {

        }
        try {
            // adDuration is read from "price" and defaults to 200.
            adDuration = jsonObject.optInt("price", 200);
        } catch (Throwable ignored) {

        }
    }

    public final void addSkipButton() {
        if (splashAd != null) {
            splashAd.showAd(this.container);
        }
    }

    @Override
    public int getAdDuration() {
        // For example, 200 * 0.8 = 160.
        int ret = (int) (adDuration * alphaRatio);
        return ret;
    }

    @Override
    public void markReady() {
        super.markReady();
        loadSplash();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        loadSplash();
    }

    public final void loadSplash() {

        // The slot covers the full screen. loadTimeout is in seconds and the SDK expects
        // milliseconds, so 3 becomes 3000.
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        int screenHeight = ScreenUtil.getScreenHeight(getActivity());
        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(screenWidth, screenHeight)
                .setTimeOut(loadTimeout * 1000)
                .build();
        splashAd.loadAd(gmAdSlotSplash, this);
    }

    @Override
    public void onAdClicked() {
        super.onClick2();
    }

    @Override
    public void onAdDismiss() {
        // Dismissal maps to onTickOver, while a skip maps to onDismissed.
        super.onTickOver();
    }

    @Override
    public void onAdInfo(int i, int i1, String s) {
        if (splashAd != null) {

        }
    }

    @Override
    public void onAdLoadTimeout() {
        super.onLoadTimeout();
    }

    @Override
    public void onAdShow() {
        super.onShow();
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        super.onAdError(new SjmAdError(adError.code, adError.message));
    }

    @Override
    public void onAdSkip() {
        super.onDismissed();
    }

    @Override
    public void onSplashAdLoadFail(@NonNull AdError adError) {
        super.onAdError(new SjmAdError(adError.code, adError.message));
    }

    @Override
    public void onSplashAdLoadSuccess() {
        // Load success is always reported, but the ad is shown immediately only while ready is
        // false. A null splashAd is reported as error 99879.
        if (splashAd != null) {
            super.notifyAdLoaded();
            if (!ready) {
                addSkipButton();
            }
        } else {
            super.onAdError(new SjmAdError(99879, "没有拉取到广告"));
        }
    }
}
