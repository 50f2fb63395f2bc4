/*
 * Adapts a Sigmob WindInterstitialAd to the SigInterstitialAd interface, forwarding SDK events to
 * an AdListener as adapter callbacks. loadAd builds the request from the adapter's user id and
 * load id, stores a new ad in windInterstitialAd, attaches a forwarding listener and picks a load
 * path from the adapter's bidding type. showAd, win, loss, isReady and destroy all act on that
 * stored ad, so they do nothing useful until loadAd has run. destroy clears the field, after which
 * the same methods behave as if nothing was loaded.
 */
package com.velrilio.sigmob;

import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

public class SigOldInterstitialAd extends SigInterstitialAd {
    /**
     * Set by each loadAd call and set to null by destroy; null makes isReady false, showAd report
     * a play failure, and win and loss do nothing.
     */
    public WindInterstitialAd windInterstitialAd;
    public SigInterstitialAd.AdListener adListener;
    public WMCustomInterstitialAdapter adapter;

    public SigOldInterstitialAd(WMCustomInterstitialAdapter adapter, SigInterstitialAd.AdListener adListener) {
        this.adapter = adapter;
        this.adListener = adListener;
    }

    @Override
    public void destroy() {
        // The null check lets destroy be called repeatedly or before any load.
        if (windInterstitialAd != null) {
            windInterstitialAd.destroy();
            windInterstitialAd = null;
        }
    }

    @Override
    public boolean isReady() {
        if (windInterstitialAd != null) {
            return windInterstitialAd.isReady();
        }
        return false;
    }

    @Override
    public void loadAd(String placementId, Map<String, Object> options, Map<String, Object> opt) {
        try {
            WindInterstitialAdRequest wmInterstitialAdRequest = new WindInterstitialAdRequest(placementId, adapter.getUserId(), options);
            // The load id is attached only when non-empty, so a null or empty id leaves the
            // request without ext options.
            if (!TextUtils.isEmpty(adapter.getLoadId())) {
                Map<String, Object> extOptions = new HashMap<>();
                extOptions.put("loadId", adapter.getLoadId());
                wmInterstitialAdRequest.setExtOptions(extOptions);
            }

            windInterstitialAd = new WindInterstitialAd(wmInterstitialAdRequest);
            windInterstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
                @Override
                public void onInterstitialAdClicked(String placementId) {
                    if (adListener != null) {
                        adListener.onInterstitialAdClick();
                    }
                }

                @Override
                public void onInterstitialAdClosed(String placementId) {
                    if (adListener != null) {
                        adListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                    if (adListener != null) {
                        // SDK errors are repackaged as WMAdapterError, keeping the SDK's code and
                        // message.
                        adListener.onInterstitialAdFailToLoad(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
                    }
                }

                @Override
                public void onInterstitialAdLoadSuccess(String placementId) {
                    if (adListener != null) {
                        adListener.onInterstitialAdLoadSuccess();
                    }
                }

                @Override
                public void onInterstitialAdPlayEnd(String placementId) {
                    if (adListener != null) {
                        adListener.onInterstitialAdPlayEnd();
                    }
                }

                @Override
                public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
                    if (adListener != null) {
                        adListener.onInterstitialAdFailToPlaying(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
                    }
                }

                @Override
                public void onInterstitialAdPlayStart(String placementId) {
                    if (adListener != null) {
                        adListener.onInterstitialAdStartPlaying();
                    }
                }

                // Preload failures are not forwarded to the listener.
                @Override
                public void onInterstitialAdPreLoadFail(String placementId) {}

                @Override
                public void onInterstitialAdPreLoadSuccess(String placementId) {
                    // Reports the stored ad's eCPM as the bidding price; the field check guards
                    // against a destroy that has already cleared it.
                    if (adListener != null && windInterstitialAd != null) {
                        adListener.adapterDidLoadBiddingPriceSuccess(windInterstitialAd.getEcpm());
                    }
                }
            });
            // Type 0 loads with the header-bidding response string; type 1 applies an optional bid
            // floor and CNY currency before a plain load; any other value does a plain load.
            int biddingType = adapter.getBiddingType();
            if (biddingType == 0) {
                windInterstitialAd.loadAd(adapter.getHbResponseStr());
            } else if (biddingType == 1) {
                Object bidFloor = opt.get("bidFloor");
                if (null != bidFloor) {
                    // bidFloor must be an Integer; any other type throws ClassCastException, which
                    // the catch below reports as a load failure.
                    windInterstitialAd.setBidFloor((Integer) bidFloor);
                }
                windInterstitialAd.setCurrency("CNY");
                windInterstitialAd.loadAd();
            } else {
                windInterstitialAd.loadAd();
            }
        } catch (Throwable error) {
            // Any Throwable while building or loading is reported as a load failure with the
            // adapter-load error code instead of propagating.
            if (adListener != null) {
                adListener.onInterstitialAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error.getMessage()));
            }
        }
    }

    @Override
    public void loss(Map<String, Object> map) {
        if (windInterstitialAd != null) {
            // The map is passed to the SDK unchanged.
            windInterstitialAd.sendLossNotificationWithInfo(map);
        }
    }

    @Override
    public void showAd(HashMap<String, String> hashMap, Map<String, Object> map) {
        try {
            // Both a missing ad and one that is not yet ready produce the same play failure.
            if (windInterstitialAd != null && windInterstitialAd.isReady()) {
                if (adapter.getBiddingType() == 1) {
                    try {
                        // For bidding type 1 the winning eCPM must be an integer String, e.g.
                        // "120" becomes 120; a non-numeric value or another type is caught here
                        // and printed, and the ad is still shown.
                        Object eCpm = map.get("eCpm");
                        if (null != eCpm) {
                            windInterstitialAd.setBidEcpm(Integer.parseInt((String) eCpm));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                windInterstitialAd.show(hashMap);
            } else {
                if (adListener != null) {
                    adListener.onInterstitialAdFailToPlaying(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "windInterstitialAd is not ready"));
                }
            }
        } catch (Throwable play) {
            // Errors thrown by show itself are reported as a play failure with the adapter-play
            // error code.
            if (adListener != null) {
                adListener.onInterstitialAdFailToPlaying(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), play.getMessage()));
            }
        }
    }

    @Override
    public void win(Map<String, Object> map) {
        if (windInterstitialAd != null) {
            windInterstitialAd.sendWinNotificationWithInfo(map);
        }
    }
}
