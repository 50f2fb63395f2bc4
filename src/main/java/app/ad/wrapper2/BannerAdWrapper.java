/*
 * Wraps a banner placement. When bidding config exists, it loads a bidding banner whose events are
 * posted as numbered messages to a main-thread handler. The handler forwards them to the outer
 * listener, shows the ad on load and, on error, swaps in a default banner. Without config, a
 * default banner is wired straight to the outer listener. Refresh interval and container calls are
 * remembered and forwarded to whichever adapter is current.
 */
package app.ad.wrapper2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.api.BannerAd;
import app.ad.bidding.BiddingBannerAd;
import app.ad.core.DefaultBannerAd;
import app.ad.wrapper.BannerAdBase;

import java.util.List;

public class BannerAdWrapper implements BannerAd {

    /**
     * Uses the main looper, so bidding callbacks reach the outer listener on the UI thread
     * whatever thread they arrive on.
     */
    public final Handler handler;
    public BannerAdBase adapter;
    public List<SjmSdkConfig.AdSourceConfig> configs;
    public SjmBannerAdListener listener;
    //是否需要展示广告
    public boolean loadOnly = false;

    /**
     * Kept so the fallback banner built on error gets the interval that was set earlier.
     */
    public int refreshInterval = 0;

    /**
     * Set by setContainer and used by the error fallback when no container was given at
     * construction.
     */
    public ViewGroup container;

    public BannerAdWrapper(final Activity activity, final String posId, final SjmBannerAdListener listener, final ViewGroup container) {
        this.loadOnly = false;
        configs = SjmSdkConfig.instance().getAdBidingConfig(posId, "BannerAD");
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 1 means the bidding banner loaded. While loadOnly is true, the listener
                    // is told first and then the ad is shown.
                    case 1: {
                        BannerAdWrapper.this.listener.onSjmAdLoaded();
                        Log.d("test", "adapter.isLoadOnly=" + loadOnly);
                        if (loadOnly) {
                            adapter.showAd();
                        }
                    }
                    break;
                    case 2: {
                        // bidding failed, fall back to the regular banner
                        loadOnly = false;
                        // Here container is the constructor argument, which shadows the field.
                        // Without one, the banner is attached to the field set through
                        // setContainer, which may still be null.
                        if (container == null) {
                            adapter = new DefaultBannerAd(activity, posId, listener);
                            adapter.attachContainer(BannerAdWrapper.this.container);
                        } else {
                            adapter = new DefaultBannerAd(activity, posId, listener, container);
                        }
                        // The replacement banner reports to the outer listener directly, so its
                        // later events bypass this handler.
                        adapter.setRefreshInterval(refreshInterval);
                        adapter.loadAd();
                    }
                    break;
                    case 3: {
                        BannerAdWrapper.this.listener.onSjmAdShow();
                    }
                    break;
                    case 4: {
                        BannerAdWrapper.this.listener.onSjmAdClicked();
                    }
                    break;
                    case 5: {
                        BannerAdWrapper.this.listener.onSjmAdClosed();
                    }
                    break;
                }
                // Returning false leaves the message to the handler's own handleMessage, which
                // does nothing in the base Handler.
                return false;
            }
        });
        // A non-null config list, even an empty one, selects the bidding path.
        if (configs != null) {
            loadOnly = true;
            // Both branches give the bidding banner identical listeners: clicked maps to 4, closed
            // to 5, error to 2, loaded to 1 and show to 3. The branches differ only in passing the
            // container.
            if (container == null) {
                adapter = new BiddingBannerAd(activity, posId, new SjmBannerAdListener() {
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
                        sendMessage(handler, 2, null);
                    }

                    @Override
                    public void onSjmAdLoaded() {
                        sendMessage(handler, 1, null);
                    }

                    @Override
                    public void onSjmAdShow() {
                        sendMessage(handler, 3, null);
                    }
                });
            } else {
                adapter = new BiddingBannerAd(activity, posId, new SjmBannerAdListener() {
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
                        sendMessage(handler, 2, null);
                    }

                    @Override
                    public void onSjmAdLoaded() {
                        sendMessage(handler, 1, null);
                    }

                    @Override
                    public void onSjmAdShow() {
                        sendMessage(handler, 3, null);
                    }
                }, container);
            }
        } else {
            this.loadOnly = false;
            if (container == null) {
                adapter = new DefaultBannerAd(activity, posId, listener);
            } else {
                adapter = new DefaultBannerAd(activity, posId, listener, container);
            }
        }
    }

    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
        // Forwarded only if an adapter exists; the value is kept either way for the fallback.
        if (adapter != null) {
            adapter.setRefreshInterval(refreshInterval);
        }
    }

    @Override
    public void setContainer(ViewGroup container) {
        // Stored first so a later error fallback can attach the same container.
        this.container = container;
        if (adapter != null) {
            adapter.attachContainer(container);
        }
    }

    @Override
    public int getAdType() {
        // 1 is returned when no adapter exists.
        if (adapter != null) {
            return adapter.getAdType();
        } else {
            return 1;
        }
    }

    /**
     * Posts what and object as one message. A null handler is skipped, and any throwable from
     * posting is swallowed.
     */
    public final void sendMessage(Handler handler, int what, Object object) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, object).sendToTarget();
            } catch (Throwable ignore) {

            }
        }
    }
}
