/*
 * Loads an interstitial ad for a placement, preferring a bidding manager when bidding configs
 * exist. It falls back to a plain InterstitialAd when they don't exist or when bidding reports an
 * error. show() builds the delegate through createAd and starts loading it, and the other contract
 * calls forward to whichever delegate is current. Bidding callbacks are posted as numbered
 * messages to a main-looper Handler, which relays them to the caller's listener, so listener
 * methods from the bidding path run on the main thread.
 */
package app.ad.wrapper2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.InterstitialAdWrapper;
import app.ad.bidding.InterstitialAdManager;
import app.ad.contract.InterstitialAdContract;
import ad.wrapper.InterstitialAd;

import java.util.List;

public class InterstitialAdProxy implements InterstitialAdContract {

    public List<SjmSdkConfig.BidConfig> adConfigs;
    public SjmInterstitialAdListener listener;
    public InterstitialAdWrapper adDelegate;
    public String posId;
    public Activity activity;
    public boolean muted;
    public final Handler handler;

    public InterstitialAdProxy(final Activity activity, final String posId, final SjmInterstitialAdListener listener) {
        // A null result here makes createAd skip bidding entirely.
        this.adConfigs = SjmSdkConfig.instance().getAdBidingConfig(posId, "InterstitialAd");
        this.listener = listener;
        this.activity = activity;
        this.posId = posId;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes match those posted by createAd: 1 loaded, 3 shown, 4 clicked, 5 closed.
                switch (msg.what) {
                    case 1:
                        InterstitialAdProxy.this.listener.onSjmAdLoaded();
                        break;
                    case 3:
                        InterstitialAdProxy.this.listener.onSjmAdShow();
                        break;
                    case 4:
                        InterstitialAdProxy.this.listener.onSjmAdClicked();
                        break;
                    case 5:
                        InterstitialAdProxy.this.listener.onSjmAdClosed();
                        break;


                }
                return false;
            }
        });
    }


    @Override
    public void show() {
        createAd();
        if (adDelegate != null) {
            // muted must be set through setMuted before show(), since it is only read here and in
            // the error fallback.
            adDelegate.setLoaded(muted);
        }
        if (adDelegate != null) {
            adDelegate.onLoadStart();
        }
    }

    @Override
    public void resume(Activity activity) {
        if (adDelegate != null) {
            adDelegate.prepare(activity);
        }
    }

    @Override
    public void setMuted(boolean muteOnStart) {
        this.muted = muteOnStart;
    }

    @Override
    public void pause() {
        if (adDelegate != null) {
            adDelegate.onReady();
        }
    }

    @Override
    public int getAdStatus() {
        if (adDelegate != null) {
            return adDelegate.getStatus();
        }
        // 1 is returned before show() has created a delegate.
        return 1;
    }


    public final void createAd() {
        adDelegate = adConfigs != null ? new InterstitialAdManager(activity, posId, new SjmInterstitialAdListener() {
            @Override
            public void onSjmAdLoaded() {
                sendMessage(handler, 1, null);
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                Log.e("test","bderror");
                // Bidding errors are not passed to the caller. The delegate is replaced on the
                // callback's own thread with a fallback that reports straight to the caller's
                // listener and reuses the muted flag, and loading starts at once.
                adDelegate = new InterstitialAd(InterstitialAdProxy.this.activity, InterstitialAdProxy.this.posId, InterstitialAdProxy.this.listener);
                adDelegate.setLoaded(InterstitialAdProxy.this.muted);
                adDelegate.onLoadStart();
            }

            @Override
            public void onSjmAdClicked() {
                sendMessage(handler, 4, null);
            }

            @Override
            public void onSjmAdShow() {
                sendMessage(handler, 3, null);
            }

            @Override
            public void onSjmAdClosed() {
                sendMessage(handler, 5, null);
            }
        }) : new InterstitialAd(activity, posId, listener);


    }

    /**
     * Messages are dropped when the handler is null, and any Throwable from posting is swallowed.
     */
    public final void sendMessage(Handler handler, int what, Object object) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, object).sendToTarget();
            } catch (Throwable ignorable) {

            }
        }
    }
}
