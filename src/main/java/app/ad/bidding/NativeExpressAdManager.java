/*
 * Runs a price auction among the native express ad sources configured for one placement, all built
 * around the same container view, and forwards later calls to the winner. The constructor fetches
 * the placement's NativeExpress bidding configs and turns each valid one into a wrapper through
 * loadAdapter. Each wrapper's NativeExpressAdListenerProxy callback records loads and failures in
 * resultsMap. onLoadStart starts a 5000 ms countdown that loads every wrapper on a thread pool and
 * closes the auction when all have reported or time runs out, after which pickBestAd sets
 * currentAd. setAutoLoad and setAdSize fan out to every wrapper.
 */
package app.ad.bidding;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtNativeExpressAd;
import ad.windmill.adapter.WindmillNativeExpressAdapter;
import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.NativeExpressAdWrapper;
import app.ad.wrapper2.AdResultsMap;
import app.ad.wrapper2.CountdownTimer;
import app.ad.wrapper2.ResultCallback;
import app.ks.ad.KsNativeExpressAd;
import sjm.ad.adapter.NativeExpressAdapter;
import sjm.ad.gdt.GdtNativeExpressAd;
import sjm.ad.gdt.GdtPluginLoader;
import app.ad.core.platform.baidu.BdNativeExpressAd;
import app.ad.core.platform.mtg.MtgNativeExpressAd;
import app.ad.core.platform.ww.WwNativeExpressAd;
import app.ad.core.platform.sjm.SjmNativeExpressAd2;
import app.ad.core.platform.csjbd.CsjBdNativeExpressAd;
import app.ad.core.platform.yky.YkyNativeExpressAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 模板广告竞价
 */
public class NativeExpressAdManager extends NativeExpressAdWrapper
{
    /**
     * Each source's load is submitted here so the loads run side by side instead of one after
     * another.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Wrappers that loadAdapter managed to build; its size is the report count the tick check
     * waits for.
     */
    public List<NativeExpressAdWrapper> adList;
    /**
     * Written from each proxy callback and read by the countdown and pickBestAd; entries are keyed
     * by the config's adId.
     */
    public AdResultsMap resultsMap;

    /**
     * Gets the auction's overall loaded or error outcome.
     */
    public SjmNativeExpressAdListener listener;

    public CountdownTimer timer;
    /**
     * Winner of the auction, null until pickBestAd returns one.
     */
    public NativeExpressAdWrapper currentAd;

    /**
     * Last size passed to setAdSize, kept alongside being pushed to the wrappers.
     */
    public SjmSize adSize2;

    public NativeExpressAdManager(Activity activity, String adPosId, SjmNativeExpressAdListener listener, ViewGroup container) {
        super(activity,adPosId,listener,container);
        this.listener = listener;
        if (resultsMap == null)
            resultsMap = new AdResultsMap();

        adList = new ArrayList<>();

        // The ad type is passed as the literal "NativeExpress"; invalid configs and unmatched
        // platforms add nothing, so adList can stay empty.
        List<SjmSdkConfig.BiddingConfig> adConfigs = SjmSdkConfig.instance().getAdBidingConfig(adPosId, "NativeExpress");
        for (SjmSdkConfig.BiddingConfig conf : adConfigs) {
            loadAdapter(conf);
        }
    }

    /**
     * Forwards only to the winner; a call before the auction closes is ignored.
     */
    @Override
    public void onReady() {
        if (currentAd != null) {
            currentAd.onReady();
        }
    }

    /**
     * Chooses the wrapper class by exact match on config.platform, passing the shared container to
     * each, then configures it and appends it to adList. Unlike the interstitial manager, it uses
     * startAd to record platform and placement and marks every wrapper to close on click.
     */
    public final void loadAdapter(final SjmSdkConfig.BiddingConfig config) {
        if (config == null || !config.isValid())
            return;

        NativeExpressAdWrapper adapter = null;
        // Results are filed under this config's adId; a failure first calls onLoadFailed on the
        // wrapper with 0, 0 and "Sjm", then counts the adId as an error.
        NativeExpressAdListenerProxy listenerProxy = new NativeExpressAdListenerProxy(new ResultCallback() {
            @Override
            public void onLoaded(Object ad) {
                NativeExpressAdWrapper adapter = (NativeExpressAdWrapper) ad;
                resultsMap.putAd(config.adId, adapter.getPrice(), adapter);
            }

            @Override
            public void onError(Object ad) {
                Log.d("test","SjmFullScreenVideoAd.putErrorAd");
                ((NativeExpressAdWrapper)ad).onLoadFailed(0, 0, "Sjm");
                resultsMap.addError(config.adId);
            }
        }, listener);

        if (config.platform.equals("gdt")) {
            Log.d("test","SjmNativeExpressAdApi.gdt="+config.adId+",interfaceType = "+config.interfaceType);
            GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm","YOUR_PLUGIN_KEY");
            adapter = new GdtNativeExpressAd(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }
        else if(config.platform.equals("GDT2")){
            Log.d("test","SjmNativeExpressAdApi.GDT2="+config.adId+",interfaceType = "+config.interfaceType);
            GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm","YOUR_PLUGIN_KEY");
            // GDT2 with interfaceType 2 builds no adapter, so that config is left out of the
            // auction.
            if(config.interfaceType!=2){
                adapter = new GdtNativeExpressAd(getActivity(), config.adId, listenerProxy.getSelf(), container);
            }
        }
        else if (config.platform.equals("ks")) {
            Log.d("test","SjmNativeExpressAdApi.ks="+config.adId);
            // initSwitch 1 runs initKs on the application context first; the yky branch follows
            // the same rule with initYky.
            if (config.initSwitch == 1) {
                SdkInitHelper.initKs(getActivity().getApplicationContext());
            }

            adapter = new KsNativeExpressAd(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }
        else if (config.platform.equals("TT")) {
            Log.d("test","SjmNativeExpressAdApi.tt="+config.adId);
            PlatformConfigChecker.checkPlatformConfig(getActivity(),
                "com.tt.sjm", "YOUR_PLUGIN_KEY");
            adapter = new TtNativeExpressAd(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }
        else if (config.platform.equals("csjbd")) {
            Log.d("test","SjmNativeExpressAdApi.csjbd="+config.adId);
            adapter = new CsjBdNativeExpressAd(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }
        else if (config.platform.equals("sigbd")) {
            Log.d("test","SjmNativeExpressAdApi.sigbd="+config.adId);
            adapter = new WindmillNativeExpressAdapter(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }
        else if (config.platform.equals("Sjm")) {
            Log.d("test","SjmNativeExpressAdApi.Sjm="+config.adId);
            // load_type defaults to 0 and stays 0 when params is null or reading it throws; it is
            // passed to SjmNativeExpressAd2 as is.
            int loadType = 0;
            try {
                if (config.params != null) {
                    loadType = config.params.getInt("load_type");
                }
            } catch (Exception e) {

            }
            adapter = new SjmNativeExpressAd2(getActivity(), config.adId, listenerProxy.getSelf(), container,loadType);
            // This sets sjmAdId on the manager itself, not on the wrapper just built.
            this.sjmAdId=adPosId;
        }
        else if (config.platform.equals("BD")) {
            Log.d("test","SjmNativeExpressAdApi.bd="+config.adId);
            adapter = new BdNativeExpressAd(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }
        else if (config.platform.equals("ww")) {
            Log.d("test","SjmNativeExpressAdApi.ww="+config.adId);
            adapter = new WwNativeExpressAd(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }
        else if (config.platform.equals("yx")) {
            Log.d("test","SjmNativeExpressAdApi.yx="+config.adId);
            adapter = new NativeExpressAdapter(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }
        else if (config.platform.equals("MTG")) {
            // unitId remains the empty string if params is null or reading fails.
            String unitId="";
            try {
                if (config.params != null) {
                    unitId = config.params.optString("unitID");
                }
            } catch (Exception e) {

            }
            adapter = new MtgNativeExpressAd(getActivity(), config.adId, unitId, listenerProxy.getSelf(), container);
        }
        else if (config.platform.equals("yky")) {
            Log.d("test","SjmNativeExpressAdApi.yky="+config.adId);
            if (config.initSwitch == 1) {
                SdkInitHelper.initYky(getActivity().getApplicationContext());
            }

            adapter = new YkyNativeExpressAd(getActivity(), config.adId, listenerProxy.getSelf(), container);
        }

        // AdConfigurable wrappers receive the raw params first; when no branch matched, only a
        // debug line is logged and the config is dropped.
        if(adapter != null){
            if(AdConfigurable.class.isAssignableFrom(adapter.getClass())){
                AdConfigurable adConfigurable = (AdConfigurable) adapter;
                adConfigurable.applyParams(config.params);
            }
        }
        else{
            Log.d("test","SjmNativeExpressAdApi.adapter == null");
        }

        // Common setup. A Throwable from parseConfig is swallowed so the source still joins the
        // auction, and setCloseOnClick(true) applies to every source.
        if (adapter != null) {
            adapter.startAd(config.platform,adPosId);
            adapter.setShowCount(config.showCount);
            adapter.setConfirmDialog(config.confirmDialog == 1);
            try {
                if (config.params != null) {
                    adapter.parseConfig(config.params);
                }
            } catch (Throwable e) {}
            adapter.setCloseOnClick(true);
            // The proxy's callbacks hand back this wrapper, and loads only begin later in
            // startLoadTimer, so the link is in place before any report.
            listenerProxy.setAd(adapter);
            adList.add(adapter);
        }
    }

    /**
     * Starts a 5000 ms countdown and keeps it in timer; its start launches every load, and its
     * ticks and finish settle the auction.
     */
    public final void startLoadTimer() {

        CountdownTimer timerCountdown = new CountdownTimer(5000, new CountdownTimer.TimeoutCallback() {
            @Override
            public void onStart() {
                for (final NativeExpressAdWrapper adapter: adList) {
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
                if(resultsMap != null){
                    Log.d("test","resultsMap.getSuccessAdsCount()= "+resultsMap.getSuccessCount()+"+ resultsMap.getErrorAdsCount()="+resultsMap.getErrorCount());
                    int errorCount=resultsMap.getErrorCount();
                    // Closes the auction early once every source has reported, unless all failed.
                    // Example: four sources with one load and three errors give 1 + 3 = 4 ≥ 4, so
                    // the winner is picked now. Four errors instead give errorCount equal to
                    // adList.size(), and an error is reported.
                    if(errorCount<adList.size()){
                        int successCount=resultsMap.getSuccessCount();
                        int errorAdsCount=resultsMap.getErrorCount();
                        if(successCount+errorAdsCount>=adList.size()){
                            timer.cancel();
                            currentAd = (NativeExpressAdWrapper) pickBestAd();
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
                // At timeout any single load wins through pickBestAd even if other sources are
                // silent; with no loads, onSjmAdError(null) reaches the caller.
                if(resultsMap.hasSuccess()){
                    timer.cancel();
                    currentAd = (NativeExpressAdWrapper) pickBestAd();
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
     * Picks the highest price in resultsMap.getEcpms(), returning null if there is no entry or
     * anything throws. Example: a=30, b=60, c=60 gives maxEcpm 60. Whichever of b and c comes
     * first in iteration order wins and gets notifyBidWin, and the other two get onLoadFailed(1,
     * 60, winner's platform).
     */
    public final Object pickBestAd(){
        try{
            if (resultsMap.getEcpms().size() > 0) {
                if (resultsMap.getEcpms().size() > 1) {
                    List<Integer> ecpmLists = new ArrayList<>();
                    for (Map.Entry<String,Integer> entry : resultsMap.getEcpms().entrySet()) {
                        Log.d("test","key="+entry.getKey()+", ecpm="+entry.getValue());
                        ecpmLists.add(entry.getValue());
                    }
                    int maxEcpm = Collections.max(ecpmLists);

                    String newsPriceReason = "";
                    String biddingKey="";

                    for (Map.Entry<String,Integer> entry : resultsMap.getEcpms().entrySet()) {
                        if(entry.getValue()==maxEcpm){
                            NativeExpressAdWrapper adWrapper = (NativeExpressAdWrapper) resultsMap.getAds().get(entry.getKey());
                            newsPriceReason=adWrapper.platform;
                            biddingKey=entry.getKey();
                            break;
                        }
                    }

                    for (Map.Entry<String,Integer> entry : resultsMap.getEcpms().entrySet()) {
                        NativeExpressAdWrapper adapter = (NativeExpressAdWrapper) resultsMap.getAds().get(entry.getKey());
                        if (!entry.getKey().equals(biddingKey)) {
                            adapter.onLoadFailed(1,maxEcpm,newsPriceReason);
                        } else {
                            adapter.notifyBidWin();
                        }
                    }
                    return resultsMap.getAds().get(biddingKey);
                }else {
                    // A lone entry is taken without comparison and told it won; the log shows both
                    // its ecpm and its raw price.
                    NativeExpressAdWrapper adapter = (NativeExpressAdWrapper) resultsMap.getAds().values().toArray()[0];
                    Log.d("test","SjmNativeExpressAdAdapter,,ecpm="+adapter.getEcpm()+",,real.ecpm="+adapter.getPrice());
                    adapter.notifyBidWin();
                    return adapter;
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Nothing starts when adList is empty, so the caller then receives no outcome callback.
     */
    @Override
    public void onLoadStart() {
        if (adList != null && adList.size() > 0) {
            startLoadTimer();
        }
    }

    /**
     * Passes the flag to every source but does not call the superclass method.
     */
    @Override
    public void setAutoLoad(boolean load) {
        if (adList != null && adList.size() > 0) {
            for (NativeExpressAdWrapper adapter : adList){
                if(adapter!=null){
                    adapter.setAutoLoad(load);
                }
            }
        }
    }

    /**
     * Winner's ecpm, or 1 when no winner has been chosen.
     */
    @Override
    public int getEcpm() {
        if (currentAd != null) {
            return currentAd.getEcpm();
        }
        return 1;
    }

    /**
     * Stores the size and pushes it to every source built in the constructor.
     */
    @Override
    public void setAdSize(SjmSize adSize) {
        this.adSize2=adSize;
        if (adList != null && adList.size() > 0) {
            for (NativeExpressAdWrapper adapter : adList){
                if(adapter!=null){
                    adapter.setAdSize(adSize2);
                }
            }
        }
    }
}
