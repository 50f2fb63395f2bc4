/*
 * Runs a splash ad auction for one placement. The constructor builds one platform adapter per
 * configured source, and each adapter reports load success or failure through a
 * SplashListenerProxy into a shared AdResultsMap keyed by ad id. A later markReady or
 * attachContainer call starts a countdown. Its timeout callback calls markReady on every source on
 * a thread pool, and its ticks watch the map until every source has answered. The highest stored
 * value then wins in selectAd, the other loaded sources are told the winning value, and the outer
 * listener hears loaded or error. Container and duration calls go to the winner.
 */
package app.ad.bidding;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import app.ad.wrapper.SplashAdAdapter;
import app.ad.wrapper2.AdResultsMap;
import app.ad.wrapper2.CountdownTimer;
import app.ad.wrapper2.ResultCallback;
import app.ks.ad.KsSplashAd;
import app.ks.ad.NativeSplashAd;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtSplashAd;
import sjm.ad.gdt.GdtPluginLoader;
import sjm.ad.gdt.GdtSplashAd;
import app.ad.platform.baidu.BaiduSplashAd;
import app.ad.platform.csj.CsjBdSplashAd;
import app.ad.platform.sig.SigSplashAd;
import ad.windmill.adapter.SigBdSplashAd;
import app.ad.platform.youku.YkySplashAd;
import sjm.ad.adapter.SplashAdapter;
import app.ad.platform.sjm.SjmPlatformSplashAd;
import app.ad.platform.mintegral.MtgSplashAd;
import app.ad.platform.ww.WwSplashAd;
import app.ad.platform.beizi.BeiziSplashAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashBiddingAd extends SplashAdAdapter {

    /**
     * Cached pool that runs one markReady task per source when the countdown times out.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();


    /**
     * Winner chosen by selectAd. It stays null until a countdown ends with at least one loaded
     * source, and getAdDuration and setContainer depend on it.
     */
    public SplashAdAdapter selectedAd;
    /**
     * Stored by attachContainer just before it starts the countdown.
     */
    public ViewGroup container;
    /**
     * Holds only adapters whose platform string matched in loadAdapter. Its size is the number of
     * answers the countdown waits for.
     */
    public List<SplashAdAdapter> ads;
    /**
     * Most recent countdown. Each markReady or attachContainer call replaces it, and the tick and
     * finish callbacks cancel whatever it holds when they decide.
     */
    public CountdownTimer timer;
    /**
     * Outer listener that receives the final loaded or error result.
     */
    public SjmSplashAdListener splashListener;
    /**
     * Shared with every proxy callback: load callbacks fill it while the countdown reads its
     * counts.
     */
    public AdResultsMap results;

    //广告请求配置
    public SplashBiddingAd(Activity activity, SjmSplashAdListener listener, String posId, int loadTimeout) {
        super(activity, listener, posId, loadTimeout);
        splashListener = listener;
        // The field has no initializer, so this check always creates the map here.
        if (results == null) {
            results = new AdResultsMap();
        }
        ads = new ArrayList<>();
        //获取广告等级与出价配置
        List<SjmSdkConfig.AdSourceConfig> adConfigs = SjmSdkConfig.instance().getAdBidingConfig(posId, "SplashAD");
        for (final SjmSdkConfig.AdSourceConfig config : adConfigs) {
            loadAdapter(config);
        }
    }


    /**
     * Builds and registers one source adapter from its config. It does nothing for a null or
     * invalid config or an unknown platform string. The proxy is created first because every
     * adapter constructor takes its listener, and the proxy only learns which adapter it speaks
     * for at setAd below.
     */
    public final void loadAdapter(final SjmSdkConfig.AdSourceConfig config) {
        if (config == null || !config.isValid()) {
            return;
        }
        SplashAdAdapter adapter = null;

        // Both callbacks key the result by config.adId. Two sources sharing an id overwrite each
        // other in the success maps, while each error still adds its own entry.
        SplashListenerProxy listenerProxy = new SplashListenerProxy(new ResultCallback() {

            @Override
            public void onLoaded(Object result) {
                SplashAdAdapter adapter = (SplashAdAdapter) result;
                // The number stored as this source's bid is adapter.getTimeout(). selectAd
                // compares these values.
                results.putAd(config.adId, adapter.getTimeout(), adapter);
            }

            @Override
            public void onError(Object result) {
                Log.d("test", "sjmSplashlAd.putErrorAd");
                SplashAdAdapter adapter = (SplashAdAdapter) result;
                // The failed adapter is told onAdInfo(0, 0, "Sjm") before the failure is counted.
                adapter.onAdInfo(0, 0, "Sjm");
                results.addError(config.adId);
            }
        }, splashListener);
        // Platform strings are compared exactly, case included. gdt and GDT2 build the same
        // adapter type, and a string matching no branch leaves adapter null.
        if (config.platform.equals("gdt")) {
            Log.d("test", "sjmSplashAd.gdt");
            GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            adapter = new GdtSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("GDT2")) {
            Log.d("test", "sjmSplashAd.GDT2");
            GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            adapter = new GdtSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("TT")) {
            Log.d("test", "sjmSplashAd.TT");
            PlatformConfigChecker.checkPlatformConfig(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            adapter = new TtSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("csjbd")) {
            Log.d("test", "sjmSplashAd.csjbd");
            PlatformConfigChecker.checkPlatformConfig(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            adapter = new CsjBdSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("yx")) {
            Log.d("test", "sjmSplashAd.yx" + config.adId);
            adapter = new SplashAdapter(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("ks")) {
            Log.d("test", "sjmSplashAd.ks");
            // The platform SDK is initialised first only when initSwitch is 1. The sig, sigbd and
            // yky branches follow the same rule.
            if (config.initSwitch == 1) {
                SdkInitHelper.initKsSdk(getActivity().getApplicationContext());
            }
            // A nonzero splash_native param picks the native splash adapter. Absent params, a
            // missing key or a read failure leaves 0 and the standard adapter.
            int nativeSplash = 0;
            try {
                if (config.params != null) {
                    nativeSplash = config.params.getInt("splash_native");
                }
            } catch (Exception e) {

            }
            if (nativeSplash == 0) {
                adapter = new KsSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
            } else {
                adapter = new NativeSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
            }
        } else if (config.platform.equals("Sjm")) {
            Log.d("test", "sjmSplashAd.sjm");
            // load_type stays 0 when params are absent or the read throws.
            int loadType = 0;
            try {
                if (config.params != null) {
                    loadType = config.params.getInt("load_type");
                }
            } catch (Exception ignored) {

            }
            adapter = new SjmPlatformSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout, loadType);
        } else if (config.platform.equals("BD")) {
            Log.d("test", "sjmSplashAd.bd");
            adapter = new BaiduSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("MTG")) {
            Log.d("test", "sjmSplashAd.MTG");
            // The unit id falls back to an empty string if params are absent or unreadable.
            String unitId = "";
            try {
                if (config.params != null) {
                    unitId = config.params.getString("unitID");
                }
            } catch (Exception ignored) {

            }
            adapter = new MtgSplashAd(getActivity(), listenerProxy.getListener(), config.adId, unitId, loadTimeout);
        } else if (config.platform.equals("ww")) {
            adapter = new WwSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("sig")) {
            if (config.initSwitch == 1) {
                SdkInitHelper.initSigSdk(getActivity().getApplicationContext());
            }
            adapter = new SigSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("sigbd")) {
            if (config.initSwitch == 1) {
                SdkInitHelper.initSigSdk(getActivity().getApplicationContext());
            }
            adapter = new SigBdSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("yky")) {
            if (config.initSwitch == 1) {
                SdkInitHelper.initYkySdk(getActivity().getApplicationContext());
            }
            adapter = new YkySplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        } else if (config.platform.equals("beizi")) {
            adapter = new BeiziSplashAd(getActivity(), listenerProxy.getListener(), config.adId, loadTimeout);
        }


        // Only a built adapter is configured and added to ads, so skipped configs do not count
        // toward the answers the countdown waits for.
        if (adapter != null) {
            adapter.setLimitType(config.showCount);
            adapter.setPlatform(config.platform, posId);
            //设置跳过
            adapter.setSkipEnabled(config.clickSwitch != 0);
            // Delay, duration and layout variant are applied only when skipping is on, that is
            // when clickSwitch is nonzero.
            if (adapter.getSkipEnabled()) {
                adapter.setSkipDelay(config.clickDelay);
                adapter.setSkipDuration(config.clickDuration);
                adapter.setSkipLayoutVariant(config.clickStyle);
            }
            // Touch skipping is on only when confirmDialog is exactly 1.
            adapter.setTouchSkippable(config.confirmDialog == 1);
            // Any throwable from the extras is swallowed, so a bad params object does not keep the
            // adapter out of the auction.
            try {
                if (config.params != null) {
                    adapter.onExtras(config.params);
                }
            } catch (Throwable throwable) {

            }
            // Must follow construction. Until here the proxy's ad is null, and its callbacks would
            // hand null to the result callback.
            listenerProxy.setAd(adapter);
            ads.add(adapter);
        } else {
            Log.d("test", "sjmSplashAd.adapter == null");
        }

    }

    /**
     * Creates and starts a countdown with a 5000L duration and stores it in timer. Each tick ends
     * the auction early once every source has answered, onFinish decides with whatever has
     * arrived, and onTimeout only calls markReady on the sources.
     */
    public final void startCountdown() {
        CountdownTimer countdown = new CountdownTimer(5000L, new CountdownTimer.TimeoutCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example with three sources: three errors end with an error; two errors and one
                // load give 2 + 1 >= 3 and select the loaded one; one load and one error keep
                // waiting.
                if (results != null) {
                    Log.d("test", "resultsMap.getSuccessAdsCount()= " + results.getSuccessCount() + "+ resultsMap.getErrorAdsCount()=" + results.getErrorCount());
                    // every source failed
                    if (results.getErrorCount() >= ads.size()) {
                        timer.cancel();
                        // This path reports through the inherited adListener, while the other
                        // outcomes use splashListener.
                        SplashBiddingAd.this.adListener.onSjmAdError(null);
                        return;
                    }

                    // Reached only when at least one source loaded, since the all-error case
                    // returned above.
                    if (results.getSuccessCount() + results.getErrorCount() >= ads.size()) {

                        timer.cancel();
                        // selectAd returns null if it throws, so selectedAd can still be null
                        // after this.
                        selectedAd = (SplashAdAdapter) selectAd();
                        splashListener.onSjmAdLoaded();

                    }
                } else {
                    timer.cancel();
                    splashListener.onSjmAdError(null);
                }
            }

            @Override
            public void onFinish() {
                // Decides with partial answers: one loaded source is enough to pick a winner even
                // if others never replied.
                if (results.hasSuccess()) {
                    timer.cancel();
                    selectedAd = (SplashAdAdapter) selectAd();
                    splashListener.onSjmAdLoaded();
                } else {
                    timer.cancel();
                    splashListener.onSjmAdError(null);
                }
            }

            @Override
            public void onTimeout() {

                // Each markReady call runs in its own pool task, so the calls do not wait on one
                // another.
                for (final SplashAdAdapter ad : ads) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ad.markReady();
                        }
                    });
                }

            }
        });
        countdown.start();
        timer = countdown;
    }

    @Override
    public void markReady() {
        // Starts the countdown only when at least one source adapter was built. With none, the
        // listener is told nothing.
        if (ads != null && ads.size() > 0) {
            startCountdown();
        }
    }

    @Override
    public void attachContainer(ViewGroup container) {
        // Keeps the container and starts a countdown the same way markReady does, so calling both
        // starts two countdowns and the second replaces timer.
        this.container = container;
        if (ads != null && ads.size() > 0) {
            startCountdown();
        }

    }

    @Override
    public int getAdDuration() {
        // Before a winner exists the duration is 1.
        if (selectedAd != null) {
            return selectedAd.getAdDuration();
        }
        return 1;
    }

    @Override
    public void setContainer(ViewGroup container) {
        // Before a winner is selected, the container passed here is not kept anywhere.
        if (selectedAd != null) {
            selectedAd.setContainer(container);
        }
    }

    /**
     * 选取一个上报竞胜结果
     */
    @SuppressWarnings("unchecked")
    public final Object selectAd() {
        // Picks the loaded source with the highest stored value. With {a=300, b=500}, ecpmMax is
        // 500 and b's token is read. Then a gets onAdInfo(1, 500, b's token), b gets onDestroy,
        // and b is returned. On a tie, the first match in the map's iteration order wins, and
        // ConcurrentHashMap does not fix that order. Any throwable ends in null.
        try {
            if (results.getEcpms().size() > 0) {

                if (results.getEcpms().size() > 1) {
                    List<Integer> ecpList = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : results.getEcpms().entrySet()) {
                        Log.d("test", "key=" + entry.getKey() + ", ecpm=" + entry.getValue());
                        ecpList.add(entry.getValue());
                    }
                    String key = "";
                    int ecpmMax = Collections.max(ecpList);
                    String token = "";
                    for (Map.Entry<String, Integer> entry : results.getEcpms().entrySet()) {
                        if (entry.getValue() == ecpmMax) {
                            // The winner's token is passed on to every loser in the next loop.
                            token = ((SplashAdAdapter) results.getAds().get(entry.getKey())).token;
                            key = entry.getKey();
                            break;
                        }
                    }
                    Log.d("test", ", ecpm=" + token);

                    for (Map.Entry<String, Integer> entry : results.getEcpms().entrySet()) {
                        SplashAdAdapter ad = (SplashAdAdapter) results.getAds().get(entry.getKey());
                        if (!entry.getKey().equals(key)) {
                            ad.onAdInfo(1, ecpmMax, token);
                        } else {
                            ad.onDestroy();
                        }
                    }
                    return results.getAds().get(key);
                } else {
                    // A single loaded source wins without comparison. It gets onDestroy like a
                    // multi-source winner, and no other source is notified.
                    SplashAdAdapter ad = (SplashAdAdapter) results.getAds().values().toArray()[0];
                    ad.onDestroy();
                    return ad;
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }


}
