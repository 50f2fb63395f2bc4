/*
 * Loads an express full-video feed ad for a position by looking up its config and building one
 * platform adapter for the config's platform string. When that adapter fails, it falls back to
 * other configs from a rotation lookup. The constructor reports the request and calls loadAdapter,
 * which registers this object as the adapter's error callback, so failures arrive in onFailure.
 * onFailure records the failed ad id in loadedIds and calls retryWithLunXun, which fetches a
 * config that skips recorded ids, rebuilds the adapter and replays the last mode given to
 * onAdCount. The fields adapter, loadedIds, adMode and hasError carry this state between calls.
 */
package app.ad.expressfullvideo;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoAd;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import app.ad.wrapper.AdConfigurable;
import app.splash.expressfeed.ExpressFullVideoFeedAdapter;
import sjm.ad.gdt.GdtPluginLoader;
import sjm.ad.nativeunified.NativeUnifiedFeedAd;
import sdk.ad.core.platform.tt.express.TtExpressFullVideoFeedAdapter;
import ad.toutiao.adapter.PlatformConfigChecker;
import sdk.ad.core.platform.sjm.SjmExpressFullVideoFeedAdapter;
import sdk.ad.core.platform.ks.KsExpressFullVideoFeedAdapter;
import sdk.adapter.reward.RewardVideoAdapter;
import sdk.ad.core.report.AdReporter;
import sdk.ad.core.listener.ExpressFullVideoEventListener;

import java.util.HashSet;
import java.util.List;

public class ExpressFullVideoFeedAd extends ExpressFullVideoFeedAdapter implements RewardVideoAdapter.FailureListener, ExpressFullVideoEventListener {
    /**
     * The single current platform adapter; replaced on each loadAdapter call and null when no
     * platform branch matched, which is why every forwarding method checks it.
     */
    public ExpressFullVideoFeedAdapter adapter;
    /**
     * Ad ids that have already failed once; the rotation lookup skips them, and a second failure
     * for an id already here ends the retries.
     */
    public HashSet<String> loadedIds;
    /**
     * Last mode passed to onAdCount, replayed to each replacement adapter after a retry; stays 1
     * if onAdCount was never called.
     */
    public int adMode=1;
    /**
     * Set when a retry finds no further config and the error goes straight to the listener;
     * nothing here clears it, so later retries skip the mode replay.
     */
    public boolean hasError=false;
    public ExpressFullVideoFeedAd(Activity context, String posId, SjmSize adSize, SjmExpressFeedFullVideoListener listener) {
        super(context,posId,adSize,listener);
        // The set must exist before loadAdapter runs, because the adapter built there may report a
        // failure into onFailure, which reads it.
        if(loadedIds==null){
            loadedIds=new HashSet<>();
        }
        AdReporter.getInstance().reportRequest(posId);
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, "ExpressFullVideoFeed");
        // A null error here means a missing config is reported as the not-found error through
        // onSjmAdError rather than straight to the listener.
        loadAdapter(adConfig,null);

    }

    // Creates the platform adapter for the config; without a usable config the given error (or "not found") is reported
    public final void loadAdapter(SjmSdkConfig.AdConfig adConfig,SjmAdError err) {
        if (adConfig!=null&&adConfig.isValid()) {
            // Cleared first so an unmatched platform string leaves adapter null and takes the
            // not-found branch below instead of keeping the adapter that failed.
            adapter = null;
      Log.d("test","SjmExpressFullVideoFeed2.gdt.adConfig.adID="+adConfig.adId);
            // Platform strings are compared case-sensitively with equals; "gdt" and "GDT2" both
            // set plugin info and build the same adapter class.
            if (adConfig.platform.equals("gdt")) {
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "YOUR_PLUGIN_KEY");
                adapter = new NativeUnifiedFeedAd(getActivity(), adConfig.adId, adSize, listener);
            }else if (adConfig.platform.equals("GDT2")) {
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "YOUR_PLUGIN_KEY");
                adapter = new NativeUnifiedFeedAd(getActivity(), adConfig.adId, adSize, listener);
            } else if (adConfig.platform.equals("TT")) {
                PlatformConfigChecker.checkPlatformConfig(getActivity(),"com.tt.sjm","YOUR_PLUGIN_KEY");
                adapter = new TtExpressFullVideoFeedAdapter(getActivity(), adConfig.adId, adSize, listener);
            }else if (adConfig.platform.equals("Sjm")) {
                adapter = new SjmExpressFullVideoFeedAdapter(getActivity(), adConfig.adId, adSize, listener);
                // Only the Sjm adapter receives the outer position id as extraInfo.
                adapter.extraInfo=posId;
            }else if (adConfig.platform.equals("ks")) {
                // The ks SDK is initialised with the application context only when initSwitch is
                // 1.
                if(adConfig.initSwitch==1){
                    SdkInitHelper.init(getActivity().getApplicationContext());
                }
                adapter =new KsExpressFullVideoFeedAdapter(getActivity(), adConfig.adId, adSize, listener);

            }
            //其它参数
            if (adapter != null
                    && AdConfigurable.class.isAssignableFrom(adapter.getClass())) {
                ((AdConfigurable) adapter).setParams(adConfig.params);
            }

            if (adapter != null) {
                // start2 receives the platform and the outer position id, not the config's adId.
                adapter.start2(adConfig.platform,posId);
                adapter.setShowCount(adConfig.showCount);
                // Registering this object routes the adapter's failures into onFailure, which is
                // what drives the rotation; the confirm dialog is on only when confirmDialog
                // equals 1.
                adapter.setErrorCallback(this);
                adapter.setAdLoading(true);
                adapter.setConfirmDialog(adConfig.confirmDialog == 1);
            }else {
                Log.d("test","SjmSplashAdApi.adapter == null");
                // A valid config with an unknown platform reuses the error that triggered the
                // retry, or else reports error 999999 with the not-found message; hasError is not
                // set here.
                onSjmAdError(err != null ? err : new SjmAdError(999999, "未找到广告位"));
            }

        } else {
            // Only a retry passes a non-null err, so the last failure goes directly to the
            // listener, and hasError then blocks the mode replay in retryWithLunXun.
            if(err!=null) {
                hasError=true;
                listener.onSjmAdError(err);
            }else {
                onSjmAdError(new SjmAdError(999999,"未找到广告位"));
            }

        }

    }

    // Loads the next config in rotation, skipping the ad ids that already failed
    public final void retryWithLunXun(String failedAdId,String failedPlatform, SjmAdError error) {
        // The rotation lookup is keyed by the outer position id and the type, and excludes the ids
        // in loadedIds and the platform that just failed.
        SjmSdkConfig.AdConfig adConfig3 = SjmSdkConfig.instance().getAdConfigLunXun(posId, "ExpressFullVideoFeed", loadedIds,failedPlatform);
        loadAdapter(adConfig3,error);
        // Example: id A fails, loadedIds becomes {A}, the lookup returns config B and a new
        // adapter is built; hasError is still false, so onAdCount(adMode) passes the earlier mode
        // to it.
        if (!hasError) {
            onAdCount(adMode);
        }
    }

    @Override
    public void onAdCount(int mode) {
        // The mode is stored even when no adapter exists, so a later retry can still replay it.
        adMode = mode;
        if (adapter != null){
            adapter.onAdCount(mode);
        }

    }
    @Override
    public void onAdsLoaded(List<SjmExpressFeedFullVideoAd> ads) {
        // Loaded ads go only to the current adapter; with no adapter they are dropped.
        if (adapter != null) {
            adapter.onAdsLoaded(ads);
        }


    }


    @Override
    public void onFailure(String failedAdId, String failedPlatform,SjmAdError error) {
        // The first failure of an id triggers a retry; a repeated failure of a recorded id reports
        // the error instead, which stops endless looping.
        if (!loadedIds.contains(failedAdId)) {
            loadedIds.add(failedAdId);
            retryWithLunXun(failedAdId,failedPlatform, error);
        }else {
            onSjmAdError(error);

        }
    }
}
