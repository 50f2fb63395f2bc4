/*
 * Shows a Mintegral splash ad through the app's splash adapter. The constructor creates one
 * MBSplashHandler with this class as its load and show listener, and markReady preloads it.
 * setContainer or attachContainer then displays it in the given container. countdownDone is reset
 * on each display, so the tick-over notification fires once and the dismiss notification is
 * suppressed after it.
 */
package app.ad.mintegral;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;

import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.SplashAdAdapter;

import org.json.JSONObject;

public class MtgSplashAd extends SplashAdAdapter implements MBSplashLoadListener, MBSplashShowListener, AdConfigurable {
    public boolean countdownDone = false;

    @Override
    public int getAdDuration() {
        return adDuration;
    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        countdownDone = false;
        // A preload started by markReady lets the ad be shown without waiting for a new request.
        if (splashHandler.isReady()) {
            splashHandler.show(container);
        } else {
            splashHandler.loadAndShow(container);
        }
    }

    @Override
    public void onExtras(JSONObject extras) {
        super.onExtras(extras);
        try {
            // Missing keys fall back to the defaults given here. Text that is not a number makes
            // parseFloat throw, which is caught and leaves alphaRatio unchanged.
            String sharing = extras.optString("sharing", "0.8");
            alphaRatio = Float.parseFloat(sharing);
        } catch (Throwable e) {

        }
        try {
            adDuration = extras.optInt("price", 200);
        } catch (Throwable e) {

        }
    }

    @Override
    public int getTimeout() {
        return adDuration;
    }

    @Override
    public void markReady() {
        super.markReady();
        splashHandler.preLoad();
    }


    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        Log.d("test", "SjmSplashAdApi.fetchAndShowIn");
        // Unlike setContainer, this path always requests a fresh load, even when a preload has
        // finished.
        countdownDone = false;
        splashHandler.loadAndShow(container);
    }

    //广告单元广告ID
    public String unitId = "";
    public MBSplashHandler splashHandler;

    @Override
    public void onResult(JSONObject extras) {
        if (extras != null) {
            try {
                unitId = extras.getString("unitID");
            } catch (Exception e) {

            }
        }
    }

    public MtgSplashAd(Activity activity, final SjmSplashAdListener sjmSplashAdListener, String appId, String unitId, int loadTimeout) {
        super(activity, sjmSplashAdListener, appId, loadTimeout);
        this.unitId = unitId;
        createHandler();
    }


    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {
        // l / 1000 is 0 only for values below 1000: 1500 gives 1, while 999 gives 0 and calls
        // onTickOver. The flag keeps later ticks from calling it again.
        if (l / 1000 == 0 && !countdownDone) {
            countdownDone = true;
            onTickOver();
        }
    }


    @Override
    public void onDestroy() {

    }

    public final void createHandler() {
        // Runs from the constructor after unitId is assigned, so a later change to unitId through
        // onResult does not reach this handler.
        splashHandler = new MBSplashHandler(getActivity(), posId, unitId, true, 5);
        // keep the load timeout within 2..5
        if (loadTimeout < 2) {
            loadTimeout = 2;
        }
        if (loadTimeout > 5) {
            loadTimeout = 5;
        }
        // A configured 8 becomes 5 and a configured 0 becomes 2, and the clamped value also stays
        // in the field.
        splashHandler.setLoadTimeOut(loadTimeout);
        splashHandler.setSplashLoadListener(this);
        splashHandler.setSplashShowListener(this);
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
        onLoaded();

    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
        // The SDK's own error code is passed through, whereas show failures use the fixed code
        // 1000.
        onAdError(new SjmAdError(i, s));
    }

    @Override
    public void onAdInfo(int i, int i1, String s) {

    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        onShow();

    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String s) {
        onAdError(new SjmAdError(1000, s));

    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int i) {
        // Once onTickOver has run for this display, the dismissal is not reported again.
        if (!countdownDone) {
            onDismissed();
        }
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        onClick();
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

    }
}
