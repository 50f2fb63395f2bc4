/*
 * Runs a price auction across several reward video ad sources for one position. The constructor
 * builds one adapter per bidding config, and each adapter is wired to its own
 * RewardVideoAdListenerProxy. That proxy's callback records a load result or error in the shared
 * AdResultsMap. loadAd starts a 5000 ms CountdownTimer whose start launches every adapter's load
 * on a thread pool. The timer settles either early, once all sources have answered, or at the
 * deadline. The highest-ecpm adapter becomes winnerAdapter, which showAd, destroyAd and
 * getPriceValue then act on, and the losers are told the winning price and platform.
 */
package app.ad.bidding;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.sdk.adapter.bd.BdRewardVideoAd;
import app.ad.sdk.adapter.csjbd.CsjBdRewardVideoAd;
import sjm.ad.gdt.GdtPluginLoader;
import sjm.ad.gdt.GdtRewardVideoAd;
import app.ks.ad.KsRewardVideoAdapter;
import app.ad.sdk.adapter.mtg.MtgRewardVideoAd;
import app.ad.sdk.adapter.own.OwnRewardVideoAd;
import app.ad.sdk.adapter.reward.RewardVideoAdapter;
import app.ad.sdk.adapter.sig.SigRewardVideoAd;
import ad.windmill.adapter.SigBdRewardVideoAd;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtRewardVideoAd;
import app.ad.sdk.adapter.ww.WwRewardVideoAd;
import app.ad.sdk.adapter.yky.YkyRewardVideoAd;
import app.ad.sdk.adapter.yx.YxRewardVideoAd;
import ad.wrapper.SdkInitHelper;
import app.ad.wrapper2.AdResultsMap;
import app.ad.wrapper2.CountdownTimer;
import app.ad.wrapper2.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RewardVideoAdAggregator extends RewardVideoAdapter {
    /**
     * Set only when the auction settles; until then it is null, so showAd and destroyAd do nothing
     * and getPriceValue falls back to 1.
     */
    public RewardVideoAdapter winnerAdapter;
    /**
     * The caller's listener; it receives the aggregate loaded, cached and error events, and every
     * proxy forwards its pass-through events here too.
     */
    public SjmRewardVideoAdListener outerListener;
    /**
     * Kept in a field so the tick and finish callbacks can cancel the running countdown.
     */
    public CountdownTimer countdownTimer;
    /**
     * A cached pool creates threads as needed, so the adapters' loads run in parallel rather than
     * one after another.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public List<RewardVideoAdapter> adapters;
    /**
     * Shared by every proxy callback and the timer: it maps ad ids to price and adapter, and
     * counts successes and errors.
     */
    public AdResultsMap resultsMap;

    public RewardVideoAdAggregator(Activity activity, String posId, SjmRewardVideoAdListener listener, boolean needServerReward) {
        super(activity, posId, listener, needServerReward);
        this.outerListener = listener;

        // The map must exist before any adapter callback can fire, because the callbacks read this
        // field when they run.
        if (resultsMap == null) {
            resultsMap = new AdResultsMap();
        }
        adapters = new ArrayList<>();

        // Each config yields at most one adapter; null or invalid configs and unmatched platform
        // strings add nothing, so adapters can end up empty.
        List<SjmSdkConfig.AdConfig> cfgs = SjmSdkConfig.instance().getAdBidingConfig(posId, "rewardVideo");
        for (SjmSdkConfig.AdConfig cfg: cfgs) {
            createAdapter(cfg);
        }
    }

    /**
     * Builds and registers one adapter for a config; in the results map, its entries are keyed by
     * cfg.adId.
     */
    public final void createAdapter(final SjmSdkConfig.AdConfig cfg) {
        if (cfg == null || !cfg.isValid()) {
            return;
        }

        // Turns load events into auction entries: success stores the adapter under cfg.adId with
        // its price, failure reports a load error on the adapter and counts an error for that id.
        RewardVideoAdListenerProxy adListenerProxy = new RewardVideoAdListenerProxy(new ResultCallback() {
            @Override
            public void onLoaded(Object adObj) {
                RewardVideoAdapter ad = (RewardVideoAdapter) adObj;
                resultsMap.putAd(cfg.adId, ad.getPrice(), ad);
            }

            @Override
            public void onError(Object adObj) {
                RewardVideoAdapter ad = (RewardVideoAdapter) adObj;
                ad.onLoadError(0, 0, "Sjm");
                resultsMap.addError(cfg.adId);
            }
        }, outerListener);

        RewardVideoAdapter adapter = null;

        // Platform names are compared exactly and case-sensitively, so "gdt" and "GDT2" take
        // different branches.
        if (cfg.platform.equals("gdt")) {
            GdtPluginLoader.setPluginAppInfo(getActivity(),
                    "YOUR_APP_ID", "YOUR_APP_KEY");
            // For the two gdt branches, interfaceType 2 creates no adapter and the config is
            // skipped.
            if (cfg.interfaceType != 2) {
                adapter = new GdtRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
                adapter.setPlacementId("gdt");
            }
        } else if (cfg.platform.equals("GDT2")) {
            GdtPluginLoader.setPluginAppInfo(getActivity(),
                    "YOUR_APP_ID", "YOUR_APP_KEY");
            if (cfg.interfaceType != 2) {
                adapter = new GdtRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
                adapter.setPlacementId("GDT2");
            }
        } else if (cfg.platform.equals("TT")) {
            PlatformConfigChecker.checkPlatformConfig(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
            adapter = new TtRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("TT");
        } else if (cfg.platform.equals("csjbd")) {
            adapter = new CsjBdRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("csjbd");
        } else if (cfg.platform.equals("ks")) {
            if (cfg.initSwitch == 1) {
                SdkInitHelper.initKs(getActivity().getApplicationContext());
            }
            adapter = new KsRewardVideoAdapter(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("ks");
        } else if (cfg.platform.equals("BD")) {
            adapter = new BdRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("BD");
        } else if (cfg.platform.equals("Sjm")) {
            adapter = new OwnRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("Sjm");
        } else if (cfg.platform.equals("MTG")) {
            // The unit id comes from the optional params; a missing key or a read failure leaves
            // it empty instead of aborting creation.
            String unit = "";
            try {
                if (cfg.params != null)
                    unit = cfg.params.getString("unitID");
            } catch (Exception ignored) {}
            adapter = new MtgRewardVideoAd(getActivity(), cfg.adId, unit, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("MTG");
        } else if (cfg.platform.equals("ww")) {
            adapter = new WwRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("ww");
        } else if (cfg.platform.equals("sig")) {
            if (cfg.initSwitch == 1) {
                SdkInitHelper.initSig(getActivity().getApplicationContext());
            }
            adapter = new SigRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("sig");
        } else if (cfg.platform.equals("sigbd")) {
            adapter = new SigBdRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("sigbd");
        } else if (cfg.platform.equals("yky")) {
            if (cfg.initSwitch == 1) {
                SdkInitHelper.initYky(getActivity().getApplicationContext());
            }
            adapter = new YkyRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("yky");
        } else if (cfg.platform.equals("yx")) {
            adapter = new YxRewardVideoAd(getActivity(), cfg.adId, adListenerProxy.getSelf(), serverSide);
            adapter.setPlacementId("yx");
        }


        if (adapter != null) {
            // Sets the placement id again from the raw platform string; it matches the value set
            // in whichever branch ran.
            adapter.setPlacementId(cfg.platform);
            adapter.setPosId(posId);
            // Copies the aggregator's current user, reward and verify settings; values set later
            // reach the adapters through the overridden setters below.
            adapter.setUserId(userId);
            adapter.setDisplayType(cfg.showCount);

            adapter.setRewardName(rewardName);
            adapter.setRewardCount(rewardCount);
            adapter.setExtra(extra);
            adapter.setNeedSecondVerify(needSecondVerify);
            adapter.reportStart(cfg.platform, posId);
            // Any nonzero clickSwitch enables skip, and the delay and duration then have floors of
            // 7000 and 3000: a configured delay of 5000 becomes 7000, while 9000 stays 9000.
            adapter.setSkipEnabled(cfg.clickSwitch != 0);
            if (adapter.isSkipEnabled()) {
                adapter.setSkipShowDelay(Math.max(cfg.clickDelay, 7000));
                adapter.setSkipAnimDuration(Math.max(cfg.clickDuration, 3000));
                adapter.setSkipMode(cfg.clickOpportunity);
                adapter.setLayoutType(cfg.clickStyle);
                Log.i("test", "SjmRewardVideoAdApi.clickSwitch..."
                        + "opportunity = " + adapter.skipMode + " & style = "
                        + adapter.layoutType + " & delay = "
                        + adapter.skipShowDelay + " & duration = "
                        + adapter.skipAnimDuration);
            }

            adapter.setSecondaryEnabled(cfg.confirmDialog == 1);

            // Platform-specific params are applied last, and any exception or error they raise is
            // swallowed, so the adapter is still registered.
            try {
                if (cfg.params != null) {
                    adapter.onConfigLoaded(cfg.params);
                }
            } catch (Throwable ignored) {}

            // The proxy must know its adapter before loading starts, so that its callbacks report
            // the right object.
            adListenerProxy.setAd(adapter);
            adapters.add(adapter);
        }
    }

    @Override
    public int getPriceValue() {
        if (winnerAdapter != null) {
            return winnerAdapter.getPriceValue();
        }
        return 1;
    }

    /**
     * Chooses the winner among the adapters that loaded, or returns null when nothing loaded or
     * any step throws. For ecpms {a=300, b=500, c=500}, maxEcpm is 500, and whichever of b or c
     * comes first in the map's iteration wins. The other two then receive onLoadError(1, 500, the
     * winner's placement id).
     */
    public final Object pickBestAdapter() {
        try {
            if (resultsMap.getEcpms().size() > 0) {
                if (resultsMap.getEcpms().size() > 1) {

                    // The values are copied out only to find the maximum with Collections.max.
                    List<Integer> ecpms = new ArrayList<>();
                    for (Map.Entry<String, Integer> result : resultsMap.getEcpms().entrySet()) {
                        android.util.Log.d("test", "key=" + result.getKey() + ", ecpm=" + result.getValue());
                        ecpms.add(result.getValue());
                    }
                    int maxEcpm = Collections.max(ecpms);

                    String winnerAdName = "";
                    String winnerKey = "";
                    for (Map.Entry<String, Integer> result : resultsMap.getEcpms().entrySet()) {
                        if (result.getValue() == maxEcpm) {
                            RewardVideoAdapter ad = (RewardVideoAdapter) resultsMap.getAds().get(result.getKey());
                            winnerAdName = ad.getPlacementId();
                            winnerKey = result.getKey();
                            break;
                        }
                    }

                    // 未胜出的广告收到最高价和胜出平台
                    for(Map.Entry<String, Integer> result : resultsMap.getEcpms().entrySet()) {
                        RewardVideoAdapter ad = (RewardVideoAdapter) resultsMap.getAds().get(result.getKey());
                        if (!result.getKey().equals(winnerKey)) {
                            ad.onLoadError(1, maxEcpm, winnerAdName);
                        } else {
                            // Only the winning entry is told it is ready; the single-entry branch
                            // below does the same.
                            ad.onAdReady();
                        }
                    }

                    return resultsMap.getAds().get(winnerKey);
                } else {
                    // Only one success was recorded, so the map's sole adapter wins without any
                    // price comparison.
                    RewardVideoAdapter ad = (RewardVideoAdapter) resultsMap.getAds().values().toArray()[0];
                    ad.onAdReady();
                    return ad;
                }
            }
        } catch (Throwable ignored) {}

        return null;
    }

    @Override
    public void loadAd() {
        // With no adapters, no timer starts and the outer listener receives no event.
        if (adapters != null && adapters.size() > 0) {
            startTimeout();
        }
    }

    /**
     * Gives every source 5000 ms. onStart launches the loads, each tick checks whether the results
     * are complete, and onFinish settles with whatever has loaded by the deadline.
     */
    public final void startTimeout() {
        CountdownTimer timer = new CountdownTimer(5000L, new CountdownTimer.TimeoutCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (resultsMap != null) {
                    Log.d("test", "resultsMap.adapter_list.size()= " + adapters.size());
                    Log.d("test", "resultsMap.getSuccessAdsCount()= " + resultsMap.getSuccessCount() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.getErrorCount());

                    // While at least one source has not errored, the auction ends early once
                    // successes plus errors reach the adapter count; with 3 adapters, 2 loads and
                    // 1 error end it at once. When every adapter has errored, the wait stops and
                    // an error goes to the inherited adListener.
                    if (resultsMap.getErrorCount() < adapters.size()) {
                        // 所有广告都已返回时提前结束等待
                        if (resultsMap.getSuccessCount() + resultsMap.getErrorCount() >= adapters.size()) {
                            countdownTimer.cancel();
                            winnerAdapter = (RewardVideoAdapter) pickBestAdapter();
                            outerListener.onSjmAdLoaded(winnerAdapter.loadedAdId);
                            outerListener.onSjmAdVideoCached();
                        }
                    } else {
                        countdownTimer.cancel();
                        adListener.onSjmAdError(null);
                    }
                } else {
                    countdownTimer.cancel();
                    outerListener.onSjmAdError(null);
                }
            }

            @Override
            public void onStart() {
                // The loads run on executor threads, so their results reach the timer only through
                // the counts in the results map.
                for(final RewardVideoAdapter adapter: adapters) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadAd();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // At the deadline a single success is enough: the best loaded adapter wins and
                // sources that never answered are ignored. With no success, the outer listener
                // gets an error.
                if (resultsMap.hasSuccess()) {
                    countdownTimer.cancel();
                    winnerAdapter = (RewardVideoAdapter) pickBestAdapter();
                    outerListener.onSjmAdLoaded(winnerAdapter.getPosId());
                    outerListener.onSjmAdVideoCached();
                } else {
                    countdownTimer.cancel();
                    outerListener.onSjmAdError(null);
                }
            }

        });
        timer.start();
        countdownTimer = timer;
    }

    @Override
    public void showAd(Activity activity) {
        if (winnerAdapter != null) {
            winnerAdapter.showAd(activity);
        }
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);

        // adapters is null until the constructor body assigns it, hence the check; each setter
        // here stores the value and pushes it to every adapter already created.
        if (adapters != null && adapters.size() > 0) {
            for(RewardVideoAdapter adapter: adapters) {
                if (adapter != null) adapter.setUserId(userId);
            }
        }
    }

    @Override
    public void setRewardName(String rewardName) {
        super.setRewardName(rewardName);

        if (adapters != null && adapters.size() > 0) {
            for(RewardVideoAdapter adapter: adapters) {
                if (adapter != null) adapter.setRewardName(rewardName);
            }
        }
    }

    @Override
    public void setRewardCount(int rewardCount) {
        super.setRewardCount(rewardCount);

        if (adapters != null && adapters.size() > 0) {
            for(RewardVideoAdapter adapter: adapters) {
                if (adapter != null) adapter.setRewardCount(rewardCount);
            }
        }
    }

    @Override
    public void setExtra(String extra) {
        super.setExtra(extra);

        if (adapters != null && adapters.size() > 0) {
            for(RewardVideoAdapter adapter: adapters) {
                if (adapter != null) adapter.setExtra(extra);
            }
        }
    }

    @Override
    public void setNeedSecondVerify(boolean needSecondVerify) {
        super.setNeedSecondVerify(needSecondVerify);

        if (adapters != null && adapters.size() > 0) {
            for(RewardVideoAdapter adapter: adapters) {
                if (adapter != null) adapter.setNeedSecondVerify(needSecondVerify);
            }
        }
    }

    @Override
    public void destroyAd() {
        // Only the winner is destroyed; losing adapters are left as they are.
        if (winnerAdapter != null) {
            winnerAdapter.destroyAd();
        }
    }
}
