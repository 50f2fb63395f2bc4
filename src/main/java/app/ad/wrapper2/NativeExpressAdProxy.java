/*
 * Loads a native express ad into a container, using a bidding manager when bidding configs exist
 * and a plain NativeExpressAd otherwise. Bidding callbacks are posted as numbered messages to a
 * main-looper Handler. On a successful load the handler also calls onReady on the bidding
 * delegate, and on an error it swaps in a NativeExpressAd that reports directly to the caller's
 * listener. setAutoPlay and setAdSize only store values, which show() then applies to the new
 * delegate before starting the load.
 */
package app.ad.wrapper2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.NativeExpressAdWrapper;
import app.ad.bidding.NativeExpressAdManager;
import app.ad.contract.NativeExpressAdContract;
import ad.wrapper.NativeExpressAd;

import java.util.List;

public class NativeExpressAdProxy implements NativeExpressAdContract {
    public NativeExpressAdWrapper adDelegate;
    public Activity activity;
    public String posId;
    public ViewGroup container;
    public SjmNativeExpressAdListener listener;
    public SjmSize adSize;
    public List<SjmSdkConfig.BidConfig> adConfigs;
    public boolean autoPlay = false;
    /**
     * True only while the bidding manager is the delegate. It tells the load handler to call
     * onReady and is cleared when the fallback takes over.
     */
    public boolean showOnLoad = false;
    public final Handler handler;

    public NativeExpressAdProxy(final Activity activity, final String posId, final SjmNativeExpressAdListener listener, final ViewGroup container) {
        this.adConfigs = SjmSdkConfig.instance().getAdBidingConfig(posId, "NativeExpress");
        this.listener = listener;
        this.activity = activity;
        this.posId = posId;
        this.container = container;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        NativeExpressAdProxy.this.listener.onSjmAdLoaded();
                        // showOnLoad is false once the fallback exists, and the fallback's own
                        // events go straight to the listener without posting here.
                        if (showOnLoad) {
                            adDelegate.onReady();
                        }
                        break;
                    case 2:
                        showOnLoad = false;
                        // Runs on the main thread. activity, posId, listener and container here
                        // are the constructor's arguments captured by the callback, not the
                        // current field values, while adSize and autoPlay are read from the
                        // fields.
                        adDelegate = new NativeExpressAd(activity, posId, listener, container);
                        if (adSize != null) {
                            adDelegate.setAdSize(adSize);
                        }
                        adDelegate.setAutoLoad(autoPlay);
                        adDelegate.onLoadStart();

                        break;
                    case 3:
                        NativeExpressAdProxy.this.listener.onSjmAdShow();
                        break;
                    case 4:
                        NativeExpressAdProxy.this.listener.onSjmAdClicked();
                        break;
                    case 5:
                        NativeExpressAdProxy.this.listener.onSjmAdClosed();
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
            adDelegate.setAutoLoad(autoPlay);
        }
        // A null size is never passed on to the delegate.
        if (adDelegate != null && adSize != null) {
            adDelegate.setAdSize(adSize);
        }
        if (adDelegate != null) {
            adDelegate.onLoadStart();
        }
    }


    @Override
    public void setAutoPlay(boolean autoPlayOnly4G) {
        this.autoPlay = autoPlayOnly4G;
    }


    @Override
    public int getAdType() {
        if (adDelegate != null) {
            return adDelegate.getExposureLimit();
        }
        // 1 is returned before show() has created a delegate.
        return 1;
    }

    @Override
    public void setAdSize(SjmSize adSize) {
        this.adSize = adSize;
    }


    /**
     * A null handler means the message is dropped, and any Throwable from posting is swallowed.
     */
    public final void sendMessage(Handler handler, int what, Object object) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, object).sendToTarget();
            } catch (Throwable ignorable) {

            }
        }
    }

    public final void createAd() {
        showOnLoad = adConfigs != null;
        // Unlike the bidding path, the plain NativeExpressAd receives the caller's listener
        // directly, so its events skip the handler.
        adDelegate = adConfigs != null ? new NativeExpressAdManager(activity, posId, new SjmNativeExpressAdListener() {
            @Override
            public void onSjmAdLoaded() {
                sendMessage(handler, 1, null);
            }

            @Override
            public void onSjmAdClicked() {
                sendMessage(handler, 4, null);
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                Log.e("test","bderror");
                // The error itself is not passed to the caller. Message 2 makes the main thread
                // build the fallback.
                sendMessage(handler, 2, null);
            }

            @Override
            public void onSjmAdShow() {
                sendMessage(handler, 3, null);
            }

            @Override
            public void onSjmAdClosed() {
                sendMessage(handler, 5, null);
            }
        }, container) : new NativeExpressAd(activity, posId, listener, container);
    }

}
