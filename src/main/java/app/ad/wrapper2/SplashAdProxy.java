/*
 * Loads a splash ad for a placement, choosing a bidding ad when bidding configs exist. It uses a
 * SplashFallbackAd when they don't, or after a bidding error or load timeout. attach() and
 * onStop() both start a load through loadAd, which allows up to two one-second retries for the
 * placement's config before calling createAd. The finishWait flag set by onStop decides whether a
 * new delegate is only marked ready or is attached to the container. Bidding callbacks become
 * numbered messages on a main-looper Handler that relays them to the caller's listener, with code
 * 8 driving the delayed retry.
 */
package app.ad.wrapper2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.SplashAdAdapter;
import app.ad.bidding.SplashBiddingAd;
import app.ad.contract.SplashAdContract;
import ad.wrapper.SplashFallbackAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashAdProxy implements SplashAdContract {

    public List<SjmSdkConfig.BidConfig> adConfigs;
    public WeakReference<Activity> activityRef;
    public SjmSplashAdListener listener;
    public SplashAdAdapter adDelegate;
    public String posId;
    /**
     * Set by onStop and never cleared. While it is true, delegates are marked ready instead of
     * attached, and a loaded bidding ad gets no container.
     */
    public boolean finishWait = false;
    public ViewGroup container;
    public int adIndex;
    /**
     * Counts config retries over the object's life and is not reset between loads.
     */
    public int retryCount = 0;
    public final Handler handler;

    public SplashAdProxy(final Activity activity, SjmSplashAdListener listener, String posId, int adIndex) {
        finishWait = false;
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.posId = posId;
        this.adIndex = adIndex;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Codes: 1 loaded, 2 bidding error or timeout, 3 shown, 4 clicked, 6 tick
                    // over, 7 dismissed, 8 retry loadAd.
                    case 1:
                        SplashAdProxy.this.listener.onSjmAdLoaded();
                        if (!finishWait) {
                            adDelegate.setContainer(container);
                        }
                        break;
                    case 2:
                        // activity, listener, posId and adIndex here are the constructor's
                        // arguments captured by the callback, not activityRef or the current
                        // fields, while container and finishWait are read from the fields.
                        adDelegate = new SplashFallbackAd(activity, listener, posId, adIndex);
                        if (finishWait) {
                            adDelegate.markReady();
                        } else {
                            adDelegate.attachContainer(container);
                        }
                        break;
                    case 3:
                        SplashAdProxy.this.listener.onSjmAdShow();
                        break;
                    case 4:
                        SplashAdProxy.this.listener.onSjmAdClicked();
                        break;
                    case 6:
                        SplashAdProxy.this.listener.onSjmAdTickOver();
                        break;
                    case 7:
                        SplashAdProxy.this.listener.onSjmAdDismissed();
                        break;
                    case 8:
                        loadAd();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestPermissions2() {
        List<String> missing = new ArrayList<>();
        // Each of the three permissions is checked separately, and only the missing ones go into
        // the request.
        if (activityRef.get().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activityRef.get().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (activityRef.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (missing.size() == 0) {
            return true;
        }
        String[] permissions = new String[missing.size()];
        missing.toArray(permissions);
        // Code 1024 must match the check in onPermissionResult. Returning false tells the caller
        // to wait for that result.
        activityRef.get().requestPermissions(permissions, 1024);
        return false;
    }

    @Override
    public boolean onPermissionResult(int requestCode, int[] grantResult) {
        // allGranted returns true for an empty array, so an empty result with code 1024 counts as
        // granted.
        return requestCode == 1024 && allGranted(grantResult);
    }


    @Override
    public void onStop() {
        finishWait = true;
        loadAd();
    }

    @Override
    public void attach(final ViewGroup mContainer) {
            container = mContainer;
            loadAd();

    }

    @Override
    public int getAdStatus() {
        if (adDelegate != null) {
            // Reports the delegate's ad duration, or 1 before any load has created a delegate.
            return adDelegate.getAdDuration();
        }
        return 1;
    }

    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
        if (adDelegate != null) {
            adDelegate.setContainer(container);
        }
    }

    public final boolean allGranted(int[] grantResult) {
        for (int result : grantResult) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    public final void sendMessage(Handler handler, int what, Object object) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, object).sendToTarget();
            } catch (Throwable ignorable) {

            }
        }
    }


    public final void createAd() {
        // Configs are fetched again on every load, so a config that arrived during the retries is
        // picked up here.
        adConfigs = SjmSdkConfig.instance().getAdBidingConfig(posId, "SplashAD");
        adDelegate = adConfigs != null ? new SplashBiddingAd(activityRef.get(), new SjmSplashAdListener() {
            @Override
            public void onSjmAdLoaded() {
                sendMessage(handler, 1, null);
            }

            @Override
            public void onSjmAdShow() {
                sendMessage(handler, 3, null);

            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                sendMessage(handler, 2, null);
            }

            @Override
            public void onSjmAdLoadTimeOut() {
                sendMessage(handler, 2, null);
            }

            @Override
            public void onSjmAdTickOver() {
                sendMessage(handler, 6, null);
            }

            @Override
            public void onSjmAdClicked() {
                sendMessage(handler, 4, null);
            }

            @Override
            public void onSjmAdDismissed() {
                sendMessage(handler, 7, null);
            }
        }, posId, adIndex) : new SplashFallbackAd(activityRef.get(), listener, posId, adIndex);
        // Message 2 makes the same choice, so a fallback follows the same ready-or-attach state
        // the bidding ad would have.
        if (finishWait) {
            if (adDelegate != null) {
                adDelegate.markReady();
            }
        } else {
            if (adDelegate != null) {
                adDelegate.attachContainer(container);
            }
        }
    }

    /**
     * Example: with no config, loadAd posts 8 for 1000 ms later, retries and posts again, and on
     * the third call retryCount is 2, so createAd runs even if the config is still missing.
     */
    public final void loadAd() {
        //判断ID池不为空， 如果为空 1000MS后 重试 一共重试2次
        if (SjmSdkConfig.instance().getAdConfig(posId, "SplashAD") == null && retryCount < 2) {
            retryCount++;
            handler.sendEmptyMessageDelayed(8, 1000L);
            return;
        }
        createAd();
    }
}
