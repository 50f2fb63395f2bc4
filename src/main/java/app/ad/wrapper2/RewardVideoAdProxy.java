/*
 * Loads and shows a rewarded video for a placement, preferring a bidding aggregator when bidding
 * configs exist. It uses a plain RewardVideoAd when they don't, or after the aggregator reports a
 * load or show error. The setters store the user id, reward name, reward amount and custom data
 * over their defaults, and show() copies them onto the delegate before loadAd; the fallback
 * receives the same values. Aggregator callbacks become numbered messages on a main-looper
 * Handler, with trade-id callbacks carried in a Bundle, so on the bidding path the caller's
 * listener is invoked on the main thread.
 */
package app.ad.wrapper2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import sdk.adapter.reward.RewardVideoAdapter;
import app.ad.bidding.RewardVideoAdAggregator;
import app.ad.contract.RewardVideoAdContract;
import ad.wrapper.RewardVideoAd;

import java.util.List;

public class RewardVideoAdProxy implements RewardVideoAdContract {
    public RewardVideoAdapter adDelegate;
    public Activity activity;
    public SjmRewardVideoAdListener listener;
    public String posId;
    /**
     * These defaults apply when the setters are not called before show().
     */
    public String userId = "defaultUserId";
    public String rewardName = "默认奖励";
    public int rewardAmount = 1;
    public String customData = "";
    /**
     * Fixed at construction and handed to both the aggregator and any fallback.
     */
    public boolean serverSide = false;
    public List<SjmSdkConfig.BidConfig> adConfigs;
    public final Handler handler;

    public RewardVideoAdProxy(final Activity activity, final String posId, final SjmRewardVideoAdListener listener, boolean serverSideVerify) {
        // A null list means createAd goes straight to the plain RewardVideoAd.
        this.adConfigs = SjmSdkConfig.instance().getAdBidingConfig(posId, "rewardVideo");
        this.listener = listener;
        this.posId = posId;
        this.activity = activity;
        this.serverSide = serverSideVerify;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes: 1 loaded with an id string, 2 error, 3 shown, 4 click, 5 close, 6 video
                // cached, 7 video complete, 8 reward with a key string, 9 trade id carried in the
                // message data Bundle instead of obj.
                switch (msg.what) {
                    case 1:
                        // The obj casts rely on createAd posting a String for codes 1 and 8.
                        RewardVideoAdProxy.this.listener.onSjmAdLoaded((String) msg.obj);
                        break;
                    case 2:
                        RewardVideoAdProxy.this.listener.onSjmAdError((SjmAdError) msg.obj);
                        break;
                    case 3:
                        RewardVideoAdProxy.this.listener.onSjmAdShow();
                        break;
                    case 4:
                        RewardVideoAdProxy.this.listener.onSjmAdClick();
                        break;
                    case 5:
                        RewardVideoAdProxy.this.listener.onSjmAdClose();
                        break;
                    case 6:
                        RewardVideoAdProxy.this.listener.onSjmAdVideoCached();
                        break;
                    case 7:
                        RewardVideoAdProxy.this.listener.onSjmAdVideoComplete();
                        break;
                    case 8:
                        RewardVideoAdProxy.this.listener.onSjmAdReward((String) msg.obj);
                        break;
                    case 9:
                        Bundle bundle = msg.getData();
                        String verifyID = bundle.getString("tradeid");
                        String rewardInfo = bundle.getString("key");
                        // The status from the bidding callback is carried under "status". rewardInfo
                        // is the value stored under "key", which sendTradeMessage fills from its
                        // userId argument.
                        RewardVideoAdProxy.this.listener.onSjmAdTradeId(verifyID, rewardInfo, bundle.getBoolean("status", true));
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void show() {
        // Each call builds a fresh delegate, so values set after show() reach only the next
        // show().
        createAd();
        if (adDelegate != null) {
            adDelegate.setUserId(userId);
        }
        if (adDelegate != null) {
            adDelegate.setRewardCount(rewardAmount);
        }
        if (adDelegate != null) {
            adDelegate.setRewardName(rewardName);
        }
        if (adDelegate != null) {
            adDelegate.setExtra(customData);
        }
        if (adDelegate != null) {
            adDelegate.loadAd();
        }
    }

    @Override
    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void resume(Activity activity) {
        if (adDelegate != null) {
            // resume shows the loaded ad in the given activity and pause destroys it; both do
            // nothing before show().
            adDelegate.showAd(activity);
        }
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void pause() {
        if (adDelegate != null) {
            adDelegate.destroyAd();
        }
    }

    @Override
    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    @Override
    public int getAdStatus() {
        if (adDelegate != null) {
            // Reports the delegate's price value, or 1 before show() has created a delegate.
            return adDelegate.getPriceValue();
        }
        return 1;
    }

    @Override
    public void setCustomData(String customData) {
        this.customData = customData;
    }


    /**
     * A null handler drops the message, and any Throwable from posting is swallowed.
     */
    public final void sendMessage(Handler handler, int what, Object object) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, object).sendToTarget();
            } catch (Throwable ignorable) {

            }
        }
    }

    /**
     * This public form always sends status true, while the private overload carries the
     * aggregator's status.
     */
    public final void sendTradeMessage(Handler handler, int what, String tradeid, String userId) {
        sendTradeMessage(handler, what, tradeid, userId, true);
    }

    private void sendTradeMessage(Handler handler, int what, String tradeid, String userId, boolean status) {
        if (handler != null) {
            try {
                // The three values travel in the message's data Bundle, not in obj, so case 9
                // reads them with getData.
                Message message = handler.obtainMessage(what);
                Bundle bundle = new Bundle();
                bundle.putString("tradeid", tradeid);
                bundle.putString("key", userId);
                bundle.putBoolean("status", status);
                message.setData(bundle);
                message.sendToTarget();
            } catch (Throwable ignorable) {

            }
        }
    }

    public final void createAd() {
        adDelegate = adConfigs != null ? new RewardVideoAdAggregator(activity, posId, new SjmRewardVideoAdListener() {
            @Override
            public void onSjmAdLoaded(String id) {
                sendMessage(handler, 1, id);
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                Log.e("test","bderror");
                // Load errors are not passed to the caller. The fallback is built on the
                // callback's own thread with the current field values and reports straight to the
                // caller's listener, so its events skip the handler.
                adDelegate = new RewardVideoAd(RewardVideoAdProxy.this.activity, RewardVideoAdProxy.this.posId, RewardVideoAdProxy.this.listener, RewardVideoAdProxy.this.serverSide);
                adDelegate.setUserId(RewardVideoAdProxy.this.userId);
                adDelegate.setRewardCount(RewardVideoAdProxy.this.rewardAmount);
                adDelegate.setRewardName(RewardVideoAdProxy.this.rewardName);
                adDelegate.setExtra(RewardVideoAdProxy.this.customData);
                adDelegate.loadAd();
            }

            @Override
            public void onSjmAdShowError(SjmAdError error) {
                // A show error is handled the same way: a new plain ad is loaded, and resume must
                // be called again to show it.
                adDelegate = new RewardVideoAd(RewardVideoAdProxy.this.activity, RewardVideoAdProxy.this.posId, RewardVideoAdProxy.this.listener, RewardVideoAdProxy.this.serverSide);
                adDelegate.setUserId(RewardVideoAdProxy.this.userId);
                adDelegate.setRewardCount(RewardVideoAdProxy.this.rewardAmount);
                adDelegate.setRewardName(RewardVideoAdProxy.this.rewardName);
                adDelegate.setExtra(RewardVideoAdProxy.this.customData);
                adDelegate.loadAd();
            }

            // Exposure events are not forwarded to the caller.
            @Override
            public void onSjmAdExpose() {

            }

            @Override
            public void onSjmAdClick() {
                sendMessage(handler, 4, null);
            }

            @Override
            public void onSjmAdClose() {
                sendMessage(handler, 5, null);
            }

            @Override
            public void onSjmAdReward(String key) {
                sendMessage(handler, 8, key);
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

            @Override
            public void onSjmAdTradeId(String verifyID, String userId, boolean status) {
                // Uses the private overload so the aggregator's status reaches the listener
                // instead of the default true.
                sendTradeMessage(handler, 9, verifyID, userId, status);
            }
        }, serverSide) : new RewardVideoAd(activity, posId, listener, serverSide);
    }
}
