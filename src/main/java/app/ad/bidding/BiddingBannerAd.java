/*
 * Runs a banner auction across several ad platforms for one ad position. The constructor builds
 * one adapter per valid bidding source from SjmSdkConfig and wraps each in a BannerListenerProxy,
 * whose callback records load results in a shared AdResultsMap. loadAd starts a countdown whose
 * onStart loads every adapter on a thread pool. The timer picks a winner through selectBestAd as
 * soon as every adapter has answered, or when the countdown ends. Afterwards showAd and getEcpm go
 * to the winner, while visibility and container changes go to every adapter.
 */
package app.ad.bidding;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import app.ad.wrapper.AdAdapter;
import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.BannerAdBase;
import app.ad.wrapper2.AdResultsMap;
import app.ad.wrapper2.CountdownTimer;
import app.ad.wrapper2.ResultCallback;
import app.ad.core.platform.baidu.BdBannerAd;
import app.ad.core.platform.csj.CsjBannerAd;
import app.ad.core.platform.mtg.MtgBannerAd;
import app.ad.core.platform.house.HouseBannerAd;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtBannerAd;
import ad.windmill.adapter.WindmillBannerAdapter;
import app.ks.ad.KsBannerAd;
import sjm.ad.adapter.BannerAdapter2;
import sjm.ad.gdt.GdtBannerAdapter;
import sjm.ad.gdt.GdtPluginLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Banner广告多平台竞价
 */
public class BiddingBannerAd extends BannerAdBase {
    /**
     * Adapters in config order; its size is the number of answers the timer waits for before
     * settling early.
     */
    public List<BannerAdBase> adapters;
    /**
     * The app's listener: each proxy forwards show, click and close to it, and the timer reports
     * the overall load or error to it.
     */
    public SjmBannerAdListener adListener;

    /**
     * Set from selectBestAd by the timer callbacks; while null, showAd does nothing and getEcpm
     * returns 1.
     */
    public BannerAdBase winnerAd;
    public CountdownTimer timer;
    /**
     * Shared by every proxy callback and the timer: it holds the real ecpm and adapter of each
     * loaded source, keyed by config adId, and the failures reported through addError.
     */
    public AdResultsMap resultsMap;

    public ViewGroup adContainer;

    public BiddingBannerAd(Activity activity, String adPosId, SjmBannerAdListener adListener) {
        this(activity, adPosId, adListener, null);
    }

    public BiddingBannerAd(Activity activity, String adPosId, SjmBannerAdListener adListener, ViewGroup adContainer) {
        super(activity, adPosId, adListener);
        this.adListener = adListener;

        // resultsMap has no initializer, so it is created here before any adapter callback can
        // reach putAd or addError.
        if (resultsMap == null) {
            resultsMap = new AdResultsMap();
        }

        adapters = new ArrayList<>();

        // Only sources returned for this position and the "BannerAD" type take part; an empty list
        // leaves adapters empty, and loadAd then never starts the timer or calls the listener.
        List<SjmSdkConfig.AdSourceConfig> configList = SjmSdkConfig.instance()
                .getAdBidingConfig(adPosId, "BannerAD");
        for (SjmSdkConfig.AdSourceConfig config : configList) {
            loadAdapter(config);
        }
        // This runs after every adapter exists, so the override below can forward the container to
        // each of them; inside loadAdapter the adapters only see the inherited container field.
        if (adContainer != null) {
            setContainer(adContainer);
        }
    }

    /**
     * Field initializers run right after super(), so the pool exists before the constructor body;
     * the cached pool gives each adapter's loadAd its own worker when the timer starts.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * A null or invalid config is skipped. The platform string picks the adapter class, and the
     * adapter is then configured, put in bidding mode, tied to its proxy and added to adapters. An
     * unknown platform string yields no adapter, only a log line.
     */
    public final void loadAdapter(final SjmSdkConfig.AdSourceConfig config) {
        if (config == null || !config.isValid()) {
            return;
        }
        // Each source gets its own callback capturing its config, so results are recorded under
        // that source's adId.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onLoaded(Object Ad) {
                AdAdapter ad = (BannerAdBase) Ad;
                // The stored bid is getRealEcpm, which selectBestAd later compares across sources.
                resultsMap.putAd(config.adId, ad.getRealEcpm(), ad);
            }

            @Override
            public void onError(Object Ad) {
                Log.d("test", "SjmFullScreenVideoAd.putErrorAd");
                //如何竞胜失败, 向竞价广告方发送win_notice/loss_notice
                ((BannerAdBase) Ad).sendLossNotice(0,
                        0, "Sjm");
                // Counting the failure lets the timer settle early once failures plus successes
                // reach the number of adapters.
                resultsMap.addError(config.adId);
            }
        };

        // The adapter is given this proxy rather than the app listener, so its load results reach
        // callback while user events still reach the app.
        BannerListenerProxy adListener = new BannerListenerProxy(callback, this.adListener);

        BannerAdBase adapter = null;
        if (config.platform.equals("gdt")) {
            Log.d("test", "SjmBannerAdApi.gdt");
            GdtPluginLoader.setPluginAppInfo(getActivity(),
                    "com.example.app", "YOUR_APP_KEY");

            // Every branch passes the container only when one is already set; otherwise the
            // adapter is built without it.
            if (container != null)
                adapter = new GdtBannerAdapter(getActivity(), config.adId, adListener.getAdListener(), container);
            else
                adapter = new GdtBannerAdapter(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("GDT2")) {
            Log.d("test", "SjmBannerAdApi.GDT2");
            GdtPluginLoader.setPluginAppInfo(getActivity(),
                    "com.example.app", "YOUR_APP_KEY");

            if (container != null)
                adapter = new GdtBannerAdapter(getActivity(), config.adId, adListener.getAdListener(), container);
            else
                adapter = new GdtBannerAdapter(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("ks")) {
            Log.d("test", "SjmBannerAdApi.ks");
            // An initSwitch of 1 runs SdkInitHelper.init with the application context before the
            // adapter is built.
            if (config.initSwitch == 1)
                SdkInitHelper.init(getActivity().getApplicationContext());
            if (container != null)
                adapter = new KsBannerAd(getActivity(), config.adId, adListener.getAdListener(), container);
            else
                adapter = new KsBannerAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("TT")) {
            Log.d("test", "SjmBannerAdApi.tt");
            PlatformConfigChecker.checkPlatformConfig(getActivity(), "com.example.app", "YOUR_APP_KEY");

            if (container != null)
                adapter = new TtBannerAd(getActivity(), config.adId, adListener.getAdListener(), container);
            else
                adapter = new TtBannerAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("csjbd")) {
            Log.d("test", "SjmBannerAdApi.csjbd");
            if (container != null)
                adapter = new CsjBannerAd(getActivity(), config.adId, adListener.getAdListener(), container);
            else
                adapter = new CsjBannerAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("yx")) {
            Log.d("test", "SjmBannerAdApi.yx");
            if (container != null)
                adapter = new BannerAdapter2(getActivity(), config.adId, adListener.getAdListener(), container);
            else
                adapter = new BannerAdapter2(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("Sjm")) {
            Log.d("test", "SjmBannerAdApi.Sjm");
            // load_type stays 0 when params is null or when reading it throws, since the exception
            // is swallowed.
            int load_type = 0;
            try {
                load_type = (null == config.params ? 0 : config.params.getInt("load_type"));
            } catch (Exception e) {
            }
            if (container != null)
                adapter = new HouseBannerAd(getActivity(), config.adId, adListener.getAdListener(), container, load_type);
            else
                adapter = new HouseBannerAd(getActivity(), config.adId, adListener.getAdListener(), load_type);
        } else if (config.platform.equals("BD")) {
            Log.d("test", "SjmBannerAdApi.bd");
            if (container != null)
                adapter = new BdBannerAd(getActivity(), config.adId, adListener.getAdListener(), container);
            else
                adapter = new BdBannerAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("sigbd")) {
            Log.d("test", "SjmBannerAdApi.sigbd");
            if (container != null)
                adapter = new WindmillBannerAdapter(getActivity(), config.adId, adListener.getAdListener(), container);
            else
                adapter = new WindmillBannerAdapter(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("MTG")) {
            Log.d("test", "SjmBannerAdApi.MTG");
            // unitID stays the empty string when params is null or reading it throws.
            String unitID = "";
            try {
                if (null != config.params)
                    unitID = config.params.optString("unitID");
            } catch (Exception e) {
            }
            if (container == null)
                adapter = new MtgBannerAd(getActivity(), config.adId, unitID, adListener.getAdListener());
            else
                adapter = new MtgBannerAd(getActivity(), config.adId, unitID, adListener.getAdListener(), container);
        }

        // isAssignableFrom on the runtime class acts as an instanceof test: only adapters
        // implementing AdConfigurable receive the raw params here.
        if (adapter != null && AdConfigurable.class.isAssignableFrom(adapter.getClass())) {
            ((AdConfigurable) adapter).setConfig(config.params);
        }

        if (adapter != null) {
            adapter.setPlatformInfo(config.platform, adPosId);
            adapter.setShowCount(config.showCount);
            adapter.setConfirmDialog(config.confirmDialog == 1);
            // A Throwable from setParams is swallowed, so the adapter still goes on to bid.
            try {
                if (null != config.params)
                    adapter.setParams(config.params);
            } catch (Throwable e) {
            }
            adapter.setBiddingMode(true);
            // The proxy hands this adapter to the callback, so it must be set before any load
            // result; loads only start later from the timer, which keeps that order.
            adListener.setAd(adapter);
            adapters.add(adapter);
        } else {
            Log.d("test", "SjmBannerAdApi.adapter == null");
        }

    }

    /**
     * Builds a countdown of 5000 and stores it in timer so the callbacks can cancel it. onStart
     * launches the loads, onTick checks whether every adapter has answered, and onFinish settles
     * with whatever has arrived.
     */
    public final void startTimeoutTimer() {
        CountdownTimer countdownTimer = new CountdownTimer(5000, new CountdownTimer.TimeoutCallback() {
            @Override
            public void onTick(long count) {

                if (resultsMap != null) {

                    Log.d("test", "resultsMap.getSuccessAdsCount()= "
                            + resultsMap.getSuccessCount() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.getErrorCount());

                    // Example with 3 adapters: 2 successes and 1 error make 3 answers, so a winner
                    // is picked now. 1 success and 1 error keep waiting. 3 errors fail this test
                    // and take the error branch.
                    if (resultsMap.getErrorCount() < adapters.size()) {
                        // every adapter has answered: pick the winner early
                        if ((resultsMap.getSuccessCount()
                                + resultsMap.getErrorCount()) >= adapters.size()) {

                            timer.cancel();
                            winnerAd = (BannerAdBase) selectBestAd();
                            // The app listener hears one load event for the whole auction, not one
                            // per adapter.
                            adListener.onSjmAdLoaded();
                        }
                    } else {
                        timer.cancel();
                        baseListener.onSjmAdError(null);
                    }
                } else {
                    timer.cancel();
                    adListener.onSjmAdError(null);
                }
            }

            @Override
            public void onStart() {
                // Each adapter's loadAd runs on the executor, so a slow platform does not hold up
                // the others; results return through the proxies.
                for (final BannerAdBase adapter : adapters) {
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

                // At the end of the countdown one success is enough to pick a winner; sources that
                // had not answered yet are left out of the choice.
                if (resultsMap.hasSuccess()) {
                    timer.cancel();
                    winnerAd = (BannerAdBase) selectBestAd();
                    adListener.onSjmAdLoaded();

                } else {
                    timer.cancel();
                    adListener.onSjmAdError(null);
                }
            }
        });
        countdownTimer.start();
        this.timer = countdownTimer;
    }

    @Override
    public void loadAd() {
        // With no adapters nothing starts and the listener receives no callback at all.
        if (adapters != null && adapters.size() > 0) {
            startTimeoutTimer();
        }
    }

    @Override
    public void onVisibilityChanged(int viewVisibility) {
        // Forwarded to every adapter, winner or not, including before bidding ends.
        if (adapters != null && adapters.size() > 0) {
            for (BannerAdBase adapter : adapters) {
                if (adapter != null) {
                    adapter.onVisibilityChanged(viewVisibility);
                }
            }
        }
    }

    @Override
    public void showAd() {
        if (winnerAd != null) {
            winnerAd.showAd();
        }
    }

    @Override
    public void setContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;

        // Adapters built earlier receive the new container as well.
        if (adapters != null && adapters.size() > 0) {
            for (BannerAdBase adapter : adapters) {
                if (adapter != null) {
                    adapter.setContainer(adContainer);
                }
            }
        }
    }

    @Override
    public int getEcpm() {
        // Before a winner exists, or when none was chosen, this returns 1 rather than 0.
        return winnerAd != null ? winnerAd.getEcpm() : 1;
    }

    /**
     * Finds the highest recorded ecpm, sends that adapter a win notice and every other loaded
     * adapter a loss notice with the winning price and platform, and returns the winner. Returns
     * null when nothing loaded or when any step throws, since the Throwable is swallowed.
     */
    public final Object selectBestAd() {

        try {
            // Failed sources never reach getEcpms; they already got their loss notice in onError
            // and are not notified again here.
            if (resultsMap.getEcpms().size() > 0) {
                if (resultsMap.getEcpms().size() > 1) {
                    List<Integer> ecpmList = new ArrayList<Integer>();
                    for (Map.Entry<String, Integer> entry :
                            resultsMap.getEcpms().entrySet()) {
                        Log.d("test", "key=" + entry.getKey() + ", ecpm=" + entry.getValue());
                        ecpmList.add(entry.getValue());
                    }
                    // Example: A=300 and B=500 give winEcpm 500; B gets sendWinNotice and A gets
                    // sendLossNotice(1, 500, B's platformName).
                    int winEcpm = Collections.max(ecpmList);

                    // first entry with the highest ecpm wins
                    String winner = "";
                    String win_adn = "";
                    for (Map.Entry<String, Integer> entry :
                            resultsMap.getEcpms().entrySet()) {
                        // Comparing an Integer with an int unboxes it, so values are compared; on
                        // a tie, getEcpms iteration order decides, and the other tied sources get
                        // a loss notice at the same price.
                        if (entry.getValue() == winEcpm) {
                            win_adn = ((BannerAdBase) resultsMap.getAds().get(entry.getKey())).platformName;
                            winner = entry.getKey();
                            break;
                        }
                    }

                    for (Map.Entry<String, Integer> entry :
                            resultsMap.getEcpms().entrySet()) {
                        AdAdapter ad = (BannerAdBase) resultsMap.getAds().get(entry.getKey());
                        if (!entry.getKey().equals(winner)) {
                            ad.sendLossNotice(1, winEcpm, win_adn);
                        } else {
                            ad.sendWinNotice();
                        }
                    }

                    return resultsMap.getAds().get(winner);
                } else {
                    // With one loaded source there is no auction: it gets a win notice and no loss
                    // notices go out.
                    AdAdapter ad = (BannerAdBase) resultsMap.getAds().values().toArray()[0];
                    Log.d("test", "SjmBannerAdAdapter,"
                            + ",ecpm=" + ad.getEcpm()
                            + ",,real.ecpm=" + ad.getRealEcpm());
                    ad.sendWinNotice();
                    return ad;
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }
}
