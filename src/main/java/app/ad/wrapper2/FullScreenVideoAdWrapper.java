/*
 * Wraps a full screen video placement: load builds an adapter and starts it, and show asks the
 * current adapter to show. With bidding config, the bidding adapter's events are posted as
 * numbered messages to a main-thread handler for the outer listener. A bidding error replaces the
 * adapter with a regular full screen video ad that talks to the listener directly. Without config,
 * the regular ad is used from the start.
 */
package app.ad.wrapper2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.api.FullScreenAd;
import app.ad.bidding.BiddingFullScreenVideoAd;
import ad.wrapper.FullScreenVideoAd;
import app.ad.wrapper.FullScreenVideoAdBase;

import java.util.List;

public class FullScreenVideoAdWrapper implements FullScreenAd {


    /**
     * Main-looper handler that turns message codes back into listener calls on the UI thread.
     */
    public final Handler handler;
    public Activity activity;
    public SjmFullScreenVideoAdListener listener;
    public FullScreenVideoAdBase adapter;
    /**
     * Read once in the constructor; whether it is null picks the adapter type on every load.
     */
    public List<SjmSdkConfig.AdSourceConfig> configs;
    public String posId;

    public FullScreenVideoAdWrapper(Activity activity, String posId, SjmFullScreenVideoAdListener listener) {
        configs = SjmSdkConfig.instance().getAdBidingConfig(posId, "FullScreenVideoAd");
        this.listener = listener;
        this.activity = activity;
        this.posId = posId;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes: 1 loaded, 2 error with the SjmAdError in obj, 3 show, 4 clicked, 5
                // closed, 6 video cached, 7 video complete.
                switch (msg.what) {
                    case 1: {
                        FullScreenVideoAdWrapper.this.listener.onSjmAdLoaded();
                    }
                    break;
                    case 2: {
                        FullScreenVideoAdWrapper.this.listener.onSjmAdError((SjmAdError) msg.obj);
                    }
                    break;
                    case 3: {
                        FullScreenVideoAdWrapper.this.listener.onSjmAdShow();
                    }
                    break;
                    case 4: {
                        FullScreenVideoAdWrapper.this.listener.onSjmAdClicked();
                    }
                    break;
                    case 5: {
                        FullScreenVideoAdWrapper.this.listener.onSjmAdClosed();
                    }
                    break;
                    case 6:
                        FullScreenVideoAdWrapper.this.listener.onSjmAdVideoCached();
                        break;
                    case 7: {
                        FullScreenVideoAdWrapper.this.listener.onSjmAdVideoComplete();
                    }
                    break;

                }
                return false;
            }
        });
    }

    @Override
    public void load() {
        // Each load builds a new adapter, replacing any earlier one, before onLoadStart is called
        // on it.
        createAdapter();
        if (adapter != null) {
            adapter.onLoadStart();
        }
    }

    @Override
    public void show() {
        // Does nothing before load. After a bidding error, this shows the fallback adapter.
        if (adapter != null) {
            adapter.showAd();
        }
    }

    public final void sendMessage(Handler handler, int what, Object object) {
        // A null handler is skipped, and any throwable from posting is swallowed.
        if (handler != null) {
            try {
                handler.obtainMessage(what, object).sendToTarget();
            } catch (Throwable ignore) {

            }
        }
    }

    @Override
    public int getAdType() {
        // 1 is returned before load has built an adapter.
        if (adapter != null) {
            return adapter.getAdType();
        } else {
            return 1;
        }
    }

    public final void createAdapter() {
        // Null config means no bidding; an empty list still takes the bidding path.
        if (configs != null) {
            // Every bidding event except error is posted through the handler with a null object.
            adapter = new BiddingFullScreenVideoAd(activity, posId, new SjmFullScreenVideoAdListener() {
                @Override
                public void onSjmAdClicked() {
                    sendMessage(handler, 4, null);
                }

                @Override
                public void onSjmAdClosed() {
                    sendMessage(handler, 5, null);
                }

                @Override
                public void onSjmAdError(SjmAdError sjmAdError) {
                    // bidding failed, fall back to the regular full screen video
                    Log.e("test", "bderror");
                    // The fallback is built and started on the thread that delivered the error,
                    // not through the handler, and its events reach the outer listener without
                    // being posted.
                    adapter = new FullScreenVideoAd(activity, posId, listener);
                    adapter.onLoadStart();
                }

                @Override
                public void onSjmAdLoaded() {
                    sendMessage(handler, 1, null);
                }

                @Override
                public void onSjmAdShow() {
                    sendMessage(handler, 3, null);
                }

                @Override
                public void onSjmAdVideoCached() {
                    sendMessage(handler, 6, null);
                }

                @Override
                public void onSjmAdVideoComplete() {
                    sendMessage(handler, 7, null);
                }
            });
        } else {
            adapter = new FullScreenVideoAd(activity, posId, listener);
        }
    }


}
