/*
 * Runs a price auction among the interstitial ad sources configured for one placement, then hands
 * later calls to the winner. The constructor turns each valid bidding config into a wrapper
 * through loadAdapter and pairs it with an InterstitialListenerAdapter. That adapter files load
 * and error reports in the shared resultsMap, keyed by the config's adId. onLoadStart starts a
 * 5000 ms countdown that launches every wrapper's load on a thread pool. The auction closes once
 * all sources have reported or time runs out, and pickBestAd notifies winner and losers and fills
 * currentAd before the caller's listener hears onSjmAdLoaded.
 */
package app.ad.bidding;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtInterstitialAd;
import ad.toutiao.adapter.TtInterstitialAd2;
import ad.windmill.adapter.WindmillInterstitialAdapter;
import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.InterstitialAdWrapper;
import app.ad.wrapper2.AdResultsMap;
import app.ad.wrapper2.CountdownTimer;
import app.ad.wrapper2.ResultCallback;
import app.ks.ad.KsInterstitialAd;
import sjm.ad.adapter.InterstitialAdapter;
import sjm.ad.gdt.GdtInterstitialAdapter;
import sjm.ad.gdt.GdtPluginLoader;
import app.ad.core.platform.baidu.BaiduInterstitialAd;
import app.ad.core.platform.baidu.BaiduInterstitialType1;
import app.ad.core.platform.baidu.BaiduInterstitialType2;
import app.ad.core.platform.baidu.BaiduInterstitialType3;
import app.ad.core.platform.mtg.MtgInterstitialAd;
import app.ad.core.platform.ww.WwVideoImgAd;
import app.ad.core.platform.ww.WwAd;
import app.ad.core.platform.sig.SigAd;
import app.ad.core.platform.sjm.SjmInterstitialAd2;
import app.ad.core.platform.csjbd.CsjBdInterstitialAd;
import app.ad.core.platform.yky.YkyInterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 插屏广告竞价
 */
public class InterstitialAdManager extends InterstitialAdWrapper
{
    /**
     * A cached pool runs each source's onLoadStart on its own worker thread, so one slow source
     * does not hold up the others or the countdown callback.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Holds one wrapper per config that loadAdapter could build, in config order. Its size is the
     * number of reports the tick check waits for, so a source that never reports keeps the auction
     * open until the countdown ends.
     */
    public List<InterstitialAdWrapper> adList;
    /**
     * Written from the listener callbacks (price and wrapper for each loaded adId, plus a count of
     * failed ones) and read by the countdown and pickBestAd.
     */
    public AdResultsMap resultsMap;

    /**
     * Receives the auction's overall loaded or error outcome; each source's click, close and show
     * events reach it directly through its InterstitialListenerAdapter.
     */
    public SjmInterstitialAdListener listener;

    /**
     * Keeps the running countdown so its own callbacks can cancel it once a decision is made.
     */
    public CountdownTimer timer;
    /**
     * The auction winner, null until pickBestAd returns one; while null, prepare and onReady do
     * nothing and getEcpm falls back.
     */
    public InterstitialAdWrapper currentAd;

    public InterstitialAdManager(Activity activity, String adPosId, SjmInterstitialAdListener listener) {
        super(activity,adPosId,listener);
        this.listener = listener;
        if (resultsMap == null) resultsMap = new AdResultsMap();
        adList = new ArrayList<InterstitialAdWrapper>();

        // Each config goes through loadAdapter, which skips invalid ones and unknown platforms, so
        // adList may end up empty.
        List<SjmSdkConfig.BiddingConfig> adConfigs = SjmSdkConfig.instance().getAdBidingConfig(adPosId, adType);
        for (SjmSdkConfig.BiddingConfig conf : adConfigs) {
            loadAdapter(conf);
        }
    }

    /**
     * Only the winner is prepared, so a call before the auction closes has no effect.
     */
    @Override
    public void prepare(Activity activity) {
        if (currentAd != null) {
            currentAd.prepare(activity);
        }
    }

    @Override
    public void onReady() {
        if (currentAd != null) {
            currentAd.onReady();
        }
    }

    /**
     * Builds the wrapper for one config by matching config.platform against exact, case-sensitive
     * strings, then applies the shared settings and appends it to adList. A platform with no
     * branch leaves adapter null, so nothing is added and that config takes no part in the
     * auction.
     */
    public final void loadAdapter(final SjmSdkConfig.BiddingConfig config) {

        if (config == null || !config.isValid())
            return;

        InterstitialAdWrapper adapter = null;
        // The callback captures this config, so every report from this source is filed under its
        // own adId, whichever thread delivers it.
        InterstitialListenerAdapter listenerAdapter = new InterstitialListenerAdapter(new ResultCallback() {
            @Override
            public void onLoaded(Object ad) {
                // The object passed in is the wrapper given to listenerAdapter.setAd at the end of
                // this method, so the cast holds.
                InterstitialAdWrapper adapter = (InterstitialAdWrapper)ad;
                resultsMap.putAd(config.adId, adapter.getPrice(), adapter);
            }

            // A failure first calls onLoadFailed on the source with 0, 0 and "Sjm", then counts
            // the adId as an error, which lets the tick check close the auction early or report
            // total failure.
            @Override
            public void onError(Object ad) {
                ((InterstitialAdWrapper)ad).onLoadFailed(0, 0, "Sjm");
                resultsMap.addError(config.adId);
            }
        }, listener);

        if (config.platform.equals("gdt")) {
            Log.d("test","sjmInterstitialAd.gdt");
            GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm","YOUR_PLUGIN_KEY");
            adapter = new GdtInterstitialAdapter(getActivity(), config.adId, listenerAdapter.getListener());
        }
        else if (config.platform.equals("GDT2")) {
            Log.d("test","sjmInterstitialAd.GDT2");
            GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm","YOUR_PLUGIN_KEY");
            adapter = new GdtInterstitialAdapter(getActivity(), config.adId, listenerAdapter.getListener());
        }
        else if (config.platform.equals("TT")) {
            Log.d("test","sjmInterstitialAd.TT");
            PlatformConfigChecker.checkPlatformConfig(getActivity(),
                    "com.tt.sjm", "YOUR_PLUGIN_KEY");
            // is_chapin picks the TT variant: it stays 0 when params is null or reading it throws,
            // giving TtInterstitialAd2; any non-zero value gives TtInterstitialAd.
            int is_chapin = 0;
            try {
                if (config.params != null) {
                    is_chapin = config.params.getInt("is_chapin");
                }
            } catch (Exception e) {

            }

            if (is_chapin == 0) {
                adapter = new TtInterstitialAd2(getActivity(), config.adId,listenerAdapter.getListener());
            } else
            {
                adapter = new TtInterstitialAd(getActivity(), config.adId,listenerAdapter.getListener());
            }
        }
        else if (config.platform.equals("csjbd")) {
            Log.d("test","sjmInterstitialAd.csjbd");
            adapter = new CsjBdInterstitialAd(getActivity(), config.adId, listenerAdapter.getListener());
        }
        else if (config.platform.equals("Sjm")) {
            Log.d("test","sjmInterstitialAd.sjm");
            adapter = new SjmInterstitialAd2(getActivity(), config.adId, listenerAdapter.getListener());
            // Only this branch copies the placement id into the wrapper's sjmAdId.
            adapter.sjmAdId = adPosId;
        }
        else if (config.platform.equals("BD")) {
            Log.d("test","sjmInterstitialAd.BD");
            // BD starts from 4, so an unread is_chapin gives BaiduInterstitialAd; 1, 2 and 3
            // choose the numbered types, and every other value also falls back to
            // BaiduInterstitialAd.
            int is_chapin = 4;
            try {
                if (config.params != null) {
                    is_chapin = config.params.getInt("is_chapin");
                }
            } catch (Exception e) {

            }
            if (is_chapin == 1) {
                adapter = new BaiduInterstitialType1(getActivity(), config.adId, listenerAdapter.getListener());
            } else if (is_chapin == 2) {
                adapter = new BaiduInterstitialType2(getActivity(), config.adId, listenerAdapter.getListener());
            } else if (is_chapin == 3) {
                adapter = new BaiduInterstitialType3(getActivity(), config.adId, listenerAdapter.getListener());
            } else if (is_chapin == 4) {
                adapter = new BaiduInterstitialAd(getActivity(), config.adId, listenerAdapter.getListener());
            } else {
                adapter = new BaiduInterstitialAd(getActivity(), config.adId, listenerAdapter.getListener());
            }
        }
        else if (config.platform.equals("yx")) {
            Log.d("test","sjmInterstitialAd.yx");
            adapter = new InterstitialAdapter(getActivity(), config.adId, listenerAdapter.getListener());
        }
        else if (config.platform.equals("ks")) {
            Log.d("test","sjmInterstitialAd.ks");
            // With initSwitch equal to 1, initKs runs on the application context before the
            // adapter is built; any other value skips it. The sig and yky branches follow the same
            // rule.
            if (config.initSwitch == 1) {
                SdkInitHelper.initKs(getActivity().getApplicationContext());
            }
            adapter = new KsInterstitialAd(getActivity(), config.adId, listenerAdapter.getListener());
        }
        else if (config.platform.equals("ww")) {
            Log.d("test","sjmInterstitialAd.ww");
            // videoimg equal to 1 selects WwVideoImgAd; the default 0, a failed read or any other
            // value selects WwAd.
            int videoimg = 0;
            try {
                if (config.params != null) {
                    videoimg = config.params.getInt("videoimg");
                }
            } catch (Exception e) {

            }
            if (videoimg == 1) {
                adapter = new WwVideoImgAd(getActivity(), config.adId, listenerAdapter.getListener());
            } else
            {
                adapter = new WwAd(getActivity(), config.adId, listenerAdapter.getListener());
            }
        }
        else if(config.platform.equals("sig")){
            Log.d("test","sjmInterstitialAd.sig");
            if (config.initSwitch == 1) {
                SdkInitHelper.initSig(getActivity().getApplicationContext());
            }
            adapter = new SigAd(getActivity(),config.adId,listenerAdapter.getListener());
        }
        else if(config.platform.equals("sigbd")){
            Log.d("test","sjmInterstitialAd.sigbd");
            adapter = new WindmillInterstitialAdapter(getActivity(),config.adId,listenerAdapter.getListener());
        }
        else if (config.platform.equals("yky")) {
            Log.d("test","sjmInterstitialAd.yky");
            if (config.initSwitch == 1) {
                SdkInitHelper.initYky(getActivity().getApplicationContext());
            }
            adapter = new YkyInterstitialAd(getActivity(), config.adId, listenerAdapter.getListener());
        }
        else if (config.platform.equals("MTG")) {
            Log.d("test","sjmInterstitialAd.MTG");
            // unitId stays the empty string when params is null or reading it throws, and is
            // passed to MtgInterstitialAd alongside adId.
            String unitId="";
            try {
                if (config.params != null) {
                    unitId = config.params.optString("unitID");
                }
            } catch (Exception e) {

            }
            adapter = new MtgInterstitialAd(getActivity(), config.adId, unitId, listenerAdapter.getListener());

        }

        // Wrappers implementing AdConfigurable get the raw params before the common setup below,
        // even when params is null.
        if(adapter != null){
            if(AdConfigurable.class.isAssignableFrom(adapter.getClass())){
                AdConfigurable adConfigurable = (AdConfigurable) adapter;
                adConfigurable.applyParams(config.params);
            }
        }

        // Common setup for every built wrapper. Any Throwable from parseConfig is swallowed, so a
        // params object it cannot handle still leaves the source in the auction with its other
        // settings.
        if (adapter != null) {
            adapter.setPlatformAndId(config.platform,adPosId);
            adapter.setShowCount(config.showCount);
            try {
                if (config.params != null) {
                    adapter.parseConfig(config.params);
                }
            } catch (Throwable e) {}
            adapter.setConfirmDialog(config.confirmDialog == 1);
            // Links the listener back to its wrapper. Loads begin only from startLoadTimer, after
            // this has run, so every report can carry the wrapper.
            listenerAdapter.setAd(adapter);
            adList.add(adapter);
        }
    }

    /**
     * Starts the auction with a 5000 ms countdown: its start launches every load, and its ticks
     * and finish decide the outcome. Each call creates a new countdown and replaces timer.
     */
    public final void startLoadTimer() {

        CountdownTimer timerCountdown = new CountdownTimer(5000, new CountdownTimer.TimeoutCallback() {
            @Override
            public void onStart() {
                // Each source's load is submitted separately to the pool, so loads run in parallel
                // and this callback returns without waiting for them.
                for (final InterstitialAdWrapper adapter: adList) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            adapter.onLoadStart();
                        }
                    });
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Unless every source has failed, the auction closes early once successes plus
                // errors reach adList.size(). With three sources, two loads and one failure give 3
                // ≥ 3 and the winner is picked now; one load and one failure keep it waiting. If
                // the error count reaches adList.size(), an error is reported instead.
                if(resultsMap != null){
                    Log.d("test","resultsMap.getSuccessAdsCount()= "+resultsMap.getSuccessCount()+"+ resultsMap.getErrorAdsCount()="+resultsMap.getErrorCount());
                    int errorCount=resultsMap.getErrorCount();
                    if(errorCount<adList.size()){
                        int successCount=resultsMap.getSuccessCount();
                        int errorAdsCount=resultsMap.getErrorCount();
                        if(successCount+errorAdsCount>=adList.size()){
                            timer.cancel();
                            currentAd = (InterstitialAdWrapper) pickBestAd();
                            listener.onSjmAdLoaded();
                        }
                    }else{
                        timer.cancel();
                        adListener.onSjmAdError(null);
                    }
                }else{
                    timer.cancel();
                    listener.onSjmAdError(null);
                }
            }

            @Override
            public void onFinish() {
                // At timeout one success is enough: pickBestAd chooses among whatever has loaded,
                // ignoring sources that never reported. With none, the caller gets
                // onSjmAdError(null).
                if(resultsMap.hasSuccess()){
                    timer.cancel();
                    currentAd = (InterstitialAdWrapper) pickBestAd();
                    listener.onSjmAdLoaded();
                }else{
                    timer.cancel();
                    listener.onSjmAdError(null);
                }
            }
        });

        timerCountdown.start();
        timer = timerCountdown;
    }

    /**
     * Returns the wrapper with the highest price in resultsMap.getEcpms(), or null when there is
     * none or anything throws. With several entries, ties go to the first in the map's iteration
     * order. Every other entry gets onLoadFailed(1, maxEcpm, winner's platform) and the winner
     * gets notifyBidWin. Example: a=50 and b=80 give maxEcpm 80, so b wins and a is told it lost
     * to 80 from b's platform.
     */
    public final Object pickBestAd(){
        try{
            if (resultsMap.getEcpms().size() > 0) {
                if (resultsMap.getEcpms().size() > 1) {
                    List<Integer> ecpmLists = new ArrayList<>();
                    for (Map.Entry<String,Integer> entry : resultsMap.getEcpms().entrySet()) {
                        ecpmLists.add(entry.getValue());
                    }
                    int maxEcpm = Collections.max(ecpmLists);

                    String newsPriceReason = "";
                    String biddingKey="";

                    for (Map.Entry<String,Integer> entry : resultsMap.getEcpms().entrySet()) {
                        if(entry.getValue()==maxEcpm){
                            InterstitialAdWrapper adWrapper = (InterstitialAdWrapper) resultsMap.getAds().get(entry.getKey());
                            newsPriceReason=adWrapper.platform;
                            biddingKey=entry.getKey();
                            break;
                        }
                    }

                    for (Map.Entry<String,Integer> entry : resultsMap.getEcpms().entrySet()) {
                        InterstitialAdWrapper adapter = (InterstitialAdWrapper) resultsMap.getAds().get(entry.getKey());
                        if (!entry.getKey().equals(biddingKey)) {
                            adapter.onLoadFailed(1,maxEcpm,newsPriceReason);
                        } else {
                            adapter.notifyBidWin();
                        }
                    }
                    return resultsMap.getAds().get(biddingKey);
                }else {
                    // With a single entry no prices are compared: the only stored wrapper is taken
                    // and told it won.
                    InterstitialAdWrapper adapter = (InterstitialAdWrapper) resultsMap.getAds().values().toArray()[0];
                    adapter.notifyBidWin();
                    return adapter;
                }

            }
        }catch (Throwable e){}
        return null;
    }

    /**
     * Entry point of the auction; with no usable sources no countdown starts, so neither a loaded
     * nor an error callback follows.
     */
    @Override
    public void onLoadStart() {
        if (adList != null && adList.size() > 0) {
            startLoadTimer();
        }
    }

    /**
     * Sets the flag on this manager and on every source, so whichever one wins already carries it.
     */
    @Override
    public void setLoaded(boolean loaded) {
        super.setLoaded(loaded);
        if (adList != null && adList.size() > 0) {
            for (InterstitialAdWrapper adapter : adList){
                if(adapter!=null){
                    adapter.setLoaded(loaded);
                }
            }
        }
    }

    /**
     * Reports the winner's ecpm, or 1 while no winner has been picked.
     */
    @Override
    public int getEcpm() {
        if (currentAd != null) {
            return currentAd.getEcpm();
        }
        return 1;
    }
}
