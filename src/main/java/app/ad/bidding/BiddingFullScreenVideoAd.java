/*
 * Runs a full screen video auction across several ad platforms for one ad position, following the
 * banner bidding flow but without containers. Sources of type "FullScreenVideoAd" become adapters
 * wrapped in FullScreenVideoListenerProxy, whose callbacks fill a shared AdResultsMap. onLoadStart
 * starts a countdown that loads every adapter on a thread pool and settles once all have answered,
 * or when it ends. The winner gets a win notice and the others loss notices. The app listener then
 * hears onSjmAdLoaded followed by onSjmAdVideoCached, and onVideoReady2 and getEcpm go to the
 * winner.
 */
package app.ad.bidding;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import app.ad.wrapper.AdAdapter;
import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.FullScreenVideoAdWrapper;
import app.ad.wrapper2.AdResultsMap;
import app.ad.wrapper2.CountdownTimer;
import app.ad.wrapper2.ResultCallback;
import app.ad.core.platform.baidu.BaiduFullScreenAd;
import app.ad.core.platform.csj.CsjFullScreenAd;
import app.ad.core.platform.mtg.MtgFullScreenAd;
import app.ad.core.platform.house.HouseFullScreenAd;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtFullScreenVideoAd;
import ad.windmill.adapter.WindmillFullScreenVideoAdapter;
import app.ks.ad.KsFullScreenAd;
import sjm.ad.adapter.FullScreenVideoAdapter;
import sjm.ad.gdt.GdtFullScreenVideoAdapter;
import sjm.ad.gdt.GdtPluginLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全屏视频多平台竞价
 */
public class BiddingFullScreenVideoAd extends FullScreenVideoAdWrapper {
    /**
     * Adapters in config order; its size is the answer count the timer waits for.
     */
    public List<FullScreenVideoAdWrapper> adapters;
    public SjmFullScreenVideoAdListener listener;

    /**
     * Set from selectBestAd when bidding settles; while null, onVideoReady2 does nothing and
     * getEcpm returns 1.
     */
    public FullScreenVideoAdWrapper winnerAd;
    public CountdownTimer timer;
    /**
     * Shared by the proxy callbacks and the timer: real ecpm and adapter per loaded adId, plus the
     * failures reported through addError.
     */
    public AdResultsMap resultsMap;

    public BiddingFullScreenVideoAd(Activity activity, String adPosId, SjmFullScreenVideoAdListener adListener) {
        super(activity, adPosId, adListener);
        this.listener = adListener;

        // No initializer exists for resultsMap, so it is created before any adapter can report a
        // result.
        if (resultsMap == null) {
            resultsMap = new AdResultsMap();
        }

        adapters = new ArrayList<>();

        // An empty source list leaves adapters empty, and onLoadStart then never starts the timer
        // or calls the listener.
        List<SjmSdkConfig.AdSourceConfig> configList = SjmSdkConfig.instance()
                .getAdBidingConfig(adPosId, "FullScreenVideoAd");
        for (SjmSdkConfig.AdSourceConfig config : configList) {
            loadAdapter(config);
        }
    }

    /**
     * Initialized right after super(), so it exists before the constructor body runs.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();;

    /**
     * A null or invalid config is skipped, and an unknown platform string yields no adapter.
     * Unlike the banner version, no show count or bidding mode is set here.
     */
    public final void loadAdapter(final SjmSdkConfig.AdSourceConfig config) {
        if (config == null || !config.isValid()) {
            return;
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onLoaded(Object ad) {
                AdAdapter adapter = (FullScreenVideoAdWrapper) ad;
                // The bid stored is getRealEcpm, the value selectBestAd compares.
                resultsMap.putAd(config.adId, adapter.getRealEcpm(), adapter);
            }

            @Override
            public void onError(Object Ad) {
                Log.d("test", "SjmFullScreenVideoAd.putErrorAd");
                //如何竞胜失败, 向竞价广告方发送win_notice/loss_notice
                ((FullScreenVideoAdWrapper) Ad).sendLossNotice(0, 0, "Sjm");
                // Counting the failure lets onTick settle early once every adapter has answered.
                resultsMap.addError(config.adId);
            }
        };

        // Adapters get the proxy, so load results reach this callback and user events reach the
        // app listener.
        FullScreenVideoListenerProxy adListener = new FullScreenVideoListenerProxy(callback, this.listener);

        FullScreenVideoAdWrapper adapter = null;
        if (config.platform.equals("gdt")) {
            Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + config.adId);
            GdtPluginLoader.setPluginAppInfo(getActivity(),
                    "com.example.app", "YOUR_APP_KEY");

            adapter = new GdtFullScreenVideoAdapter(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("GDT2")) {
            Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + config.adId);
            GdtPluginLoader.setPluginAppInfo(getActivity(),
                    "com.example.app", "YOUR_APP_KEY");

            adapter = new GdtFullScreenVideoAdapter(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("ks")) {
            Log.d("test", "SjmFullScreenVideoAdApi.ks=" + config.adId);
            // An initSwitch of 1 runs SdkInitHelper.init with the application context before the
            // adapter is built.
            if (config.initSwitch == 1)
                SdkInitHelper.init(getActivity().getApplicationContext());

            adapter = new KsFullScreenAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("TT")) {
            Log.d("test", "SjmFullScreenVideoAdApi.tt=" + config.adId);
            PlatformConfigChecker.checkPlatformConfig(getActivity(),
                    "com.example.app", "YOUR_APP_KEY");

            adapter = new TtFullScreenVideoAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("csjbd")) {
            adapter = new CsjFullScreenAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("yx")) {
            Log.d("test", "SjmFullScreenVideoAdApi.yx=" + config.adId);
            adapter = new FullScreenVideoAdapter(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("BD")) {
            Log.d("test", "SjmFullScreenVideoAdApi.BD=" + config.adId);
            adapter = new BaiduFullScreenAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("sigbd")) {
            Log.d("test", "SjmFullScreenVideoAdApi.sigbd=" + config.adId);
            // This adapter takes the proxy's listener, so its load events pass through the
            // proxy's callback.
            adapter = new WindmillFullScreenVideoAdapter(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("Sjm")) {
            Log.d("test", "SjmFullScreenVideoAdApi.Sjm=" + config.adId);
            adapter = new HouseFullScreenAd(getActivity(), config.adId, adListener.getAdListener());
        } else if (config.platform.equals("MTG")) {
            // Stays empty when params is null or reading unitID throws.
            String unitID = "";
            try {
                if (null != config.params)
                    unitID = config.params.optString("unitID");
            } catch (Exception e) {
            }

            adapter = new MtgFullScreenAd(getActivity(), config.adId, unitID, adListener.getAdListener());
        }

        // Works as an instanceof test: only AdConfigurable adapters receive the raw params.
        if (adapter != null && AdConfigurable.class.isAssignableFrom(adapter.getClass())) {
            ((AdConfigurable) adapter).setConfig(config.params);
        }

        if (adapter != null) {
            adapter.setPlatformInfo(config.platform, adPosId);
            adapter.setConfirmDialog(config.confirmDialog == 1);
            // A Throwable from setParams is swallowed, so the adapter still takes part.
            try {
                if (null != config.params)
                    adapter.setParams(config.params);
            } catch (Throwable e) {
            }
            // The proxy needs its adapter before any load result; loads start only later from the
            // timer.
            adListener.setAd(adapter);
            adapters.add(adapter);
        } else {
            Log.d("test", "SjmSplashAdApi.adapter == null");
        }

    }

    /**
     * Builds a countdown of 5000 kept in timer: onStart launches loads, onTick settles early when
     * every adapter has answered, onFinish settles with what has arrived.
     */
    public final void startTimeoutTimer() {
        CountdownTimer countdownTimer = new CountdownTimer(5000, new CountdownTimer.TimeoutCallback() {
            @Override
            public void onTick(long count) {

                if (resultsMap != null) {

                    Log.d("test", "resultsMap.getSuccessAdsCount()= "
                            + resultsMap.getSuccessCount() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.getErrorCount());

                    // Example with 2 adapters: 1 success and 1 error settle now; 2 errors take the
                    // error branch; 1 success alone keeps waiting.
                    if (resultsMap.getErrorCount() < adapters.size()) {
                        // every adapter has answered: pick the winner early
                        if ((resultsMap.getSuccessCount()
                                + resultsMap.getErrorCount()) >= adapters.size()) {

                            timer.cancel();
                            winnerAd = (FullScreenVideoAdWrapper) selectBestAd();
                            // Loaded and cached are sent together because the proxies drop each
                            // adapter's own cached event.
                            listener.onSjmAdLoaded();
                            listener.onSjmAdVideoCached();
                        }
                    } else {
                        timer.cancel();
                        baseListener.onSjmAdError(null);
                    }
                } else {
                    timer.cancel();
                    listener.onSjmAdError(null);
                }
            }

            @Override
            public void onStart() {
                // Each adapter's onLoadStart runs on its own executor worker, so the platforms
                // load in parallel.
                for (final FullScreenVideoAdWrapper adapter : adapters) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            adapter.onLoadStart();
                        }
                    });

                }
            }

            @Override
            public void onFinish() {

                // One success is enough when the countdown ends; late sources are left out of the
                // choice.
                if (resultsMap.hasSuccess()) {
                    timer.cancel();

                    winnerAd = (FullScreenVideoAdWrapper) selectBestAd();

                    listener.onSjmAdLoaded();
                    listener.onSjmAdVideoCached();
                } else {
                    timer.cancel();
                    listener.onSjmAdError(null);
                }
            }
        });
        countdownTimer.start();
        this.timer = countdownTimer;
    }


    @Override
    public void onLoadStart() {
        // With no adapters nothing starts and the listener is never called.
        if (adapters != null && adapters.size() > 0) {
            startTimeoutTimer();
        }
    }

    @Override
    public void onVideoReady2() {
        // Delegates only to the winner, so it has an effect only after bidding settled with one.
        if (winnerAd != null) {
            winnerAd.onVideoReady2();
        }
    }

    @Override
    public int getEcpm() {
        // Returns 1 rather than 0 until a winner exists.
        return winnerAd != null ? winnerAd.getEcpm() : 1;
    }


    /**
     * Picks the source with the highest real ecpm, sends it a win notice and every other loaded
     * source a loss notice with the winning price and platform, and returns it. Returns null when
     * nothing loaded or any step throws.
     */
    public final Object selectBestAd() {

        try {
            if (resultsMap.getEcpms().size() > 0) {
                if (resultsMap.getEcpms().size() > 1) {
                    List<Integer> ecpmList = new ArrayList<Integer>();
                    for (Map.Entry<String, Integer> entry :
                            resultsMap.getEcpms().entrySet()) {
                        Log.d("test", "key=" + entry.getKey() + ", ecpm=" + entry.getValue());
                        ecpmList.add(entry.getValue());
                    }
                    // Example: A=200 and B=800 give winEcpm 800; B gets sendWinNotice and A gets
                    // sendLossNotice(1, 800, B's platform).
                    int winEcpm = Collections.max(ecpmList);

                    // first entry with the highest ecpm wins
                    String winner = "";
                    String win_adn = "";
                    for (Map.Entry<String, Integer> entry :
                            resultsMap.getEcpms().entrySet()) {
                        // Integer versus int unboxes, so values are compared; ties go to the first
                        // source in getEcpms iteration order.
                        if (entry.getValue() == winEcpm) {
                            win_adn = ((FullScreenVideoAdWrapper) resultsMap.getAds().get(entry.getKey())).platform;
                            winner = entry.getKey();
                            break;
                        }
                    }

                    for (Map.Entry<String, Integer> entry :
                            resultsMap.getEcpms().entrySet()) {
                        AdAdapter ad = (FullScreenVideoAdWrapper) resultsMap.getAds().get(entry.getKey());
                        if (!entry.getKey().equals(winner)) {
                            ad.sendLossNotice(1, winEcpm, win_adn);
                        } else {
                            ad.sendWinNotice();
                        }
                    }

                    return resultsMap.getAds().get(winner);
                } else {
                    // A single loaded source wins outright with no loss notices sent.
                    AdAdapter ad = (FullScreenVideoAdWrapper) resultsMap.getAds().values().toArray()[0];
                    Log.d("test", "SjmFullScreenVideoAdAdapter,"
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
