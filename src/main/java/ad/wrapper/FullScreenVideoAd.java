/*
 * Picks one platform adapter for a full-screen video slot and falls back to other configured
 * sources when it fails. The constructor registers the key, reads the config for adType and calls
 * loadAdapter with no error. loadAdapter maps the platform string to an adapter, configures it and
 * makes this object its failure handler. onVideoReady2, onLoadStart and getStatus forward to
 * whichever adapter is current. A failing adapter calls onFailure, which records its key and loads
 * the next config item through requestNext; a key that fails a second time ends the chain with
 * onSjmAdError.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;

import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.FullScreenVideoAdWrapper;
import ads.sdk.core.channel.baidu.BaiduFullScreenAd;
import ads.sdk.core.channel.csjbd.CsjFullScreenAd;
import sjm.ad.gdt.GdtFullScreenVideoAdapter;
import sjm.ad.gdt.GdtPluginLoader;
import ads.sdk.core.channel.house.HouseFullScreenAd;
import app.ks.ad.KsFullScreenAd;
import ads.sdk.core.channel.mtg.MtgFullScreenAd;
import sdk.adapter.reward.RewardVideoAdapter;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtFullScreenVideoAd;
import ad.windmill.adapter.WindmillFullScreenVideoAdapter;
import sjm.ad.adapter.FullScreenVideoAdapter;
import ads.sdk.core.report.AdReporter;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.util.HashSet;

/**
 * 全屏视频广告
 */
public class FullScreenVideoAd extends FullScreenVideoAdWrapper implements RewardVideoAdapter.FailureListener {


    /**
     * Adapter for the config item loaded last; null when no platform string matched.
     */
    public FullScreenVideoAdWrapper adapter;
    /**
     * Set only when a fallback lookup returns no valid item while carrying an error. Nothing here
     * resets it, so later requestNext calls no longer start a load.
     */
    public boolean loadFailed;
    /**
     * Keys whose adapter has already reported failure. The set is passed to the config lookup, and
     * onFailure uses it to allow one fallback per key.
     */
    public HashSet<String> requestedKeys;

    public FullScreenVideoAd(Activity activity,String adKey, SjmFullScreenVideoAdListener rewardVideoAdListener) {

        super(activity,adKey, rewardVideoAdListener);
        if (requestedKeys == null) {
            requestedKeys = new HashSet<>();
        }
        AdReporter.getInstance().register(adKey);
        SjmSdkConfig.AdItem adItem = SjmSdkConfig.instance().getAdConfig(adKey, adType);
        loadAdapter(adItem, null);
    }

    @Override
    public void onVideoReady2() {
        if (adapter != null) {
            adapter.onVideoReady2();
        }
    }

    public final void loadAdapter(SjmSdkConfig.AdItem adItem, SjmAdError error) {
        if (adItem != null && adItem.isValid()) {
            // Cleared first so that an unknown platform string ends in the error branch below
            // instead of reusing the previous adapter.
            adapter = null;
            if (adItem.platform.equals("gdt")) {
                Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + adItem.adId);
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.example.app", "YOUR_APP_SECRET");
                adapter = new GdtFullScreenVideoAdapter(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("GDT2")) {
                Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + adItem.adId);
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.example.app", "YOUR_APP_SECRET");
                adapter = new GdtFullScreenVideoAdapter(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("ks")){
                Log.d("test", "SjmFullScreenVideoAdApi.ks=" + adItem.adId);
                if(adItem.initSwitch == 1 ) {
                    SdkInitHelper.initKs(getActivity().getApplicationContext());
                }
                adapter = new KsFullScreenAd(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("TT")) {
                Log.d("test", "SjmFullScreenVideoAdApi.tt=" + adItem.adId);
                PlatformConfigChecker.checkPlatformConfig(getActivity(), "com.example.app", "YOUR_APP_SECRET");
                adapter = new TtFullScreenVideoAd(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("csjbd")) {
                adapter = new CsjFullScreenAd(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("yx")) {
                Log.d("test", "SjmFullScreenVideoAdApi.yx=" + adItem.adId);
                adapter = new FullScreenVideoAdapter(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("BD")) {
                Log.d("test", "SjmFullScreenVideoAdApi.BD=" + adItem.adId);
                adapter = new BaiduFullScreenAd(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("sigbd")) {
                Log.d("test", "SjmFullScreenVideoAdApi.sigbd=" + adItem.adId);
                adapter = new WindmillFullScreenVideoAdapter(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("Sjm")) {
                Log.d("test", "SjmFullScreenVideoAdApi.Sjm=" + adItem.adId);
                adapter = new HouseFullScreenAd(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("MTG")) {
                // MTG also needs a unitID from params. It stays empty when params is null, and any
                // exception from reading it is swallowed.
                String unitID = "";
                try {
                    if (adItem.params != null) {
                        unitID = adItem.params.optString("unitID");
                    }
                } catch (Exception e) {
                }
                adapter = new MtgFullScreenAd(getActivity(), adItem.adId, unitID, adListener);
            }
            if (adapter != null && AdConfigurable.class.isAssignableFrom(adapter.getClass())) {
                ((AdConfigurable) adapter).applyConfig(adItem.params);
            }
            if (adapter != null) {
                adapter.startAd(adItem.platform,posId);
                // Routing failures back to onFailure is what drives the fallback chain.
                adapter.setFailHandler(this);
                adapter.setLoaded(true);
                // The confirm dialog is turned on only when confirmDialog is 1; any other value,
                // such as 0 or 2, turns it off.
                adapter.setConfirmDialog(adItem.confirmDialog == 1);
                try {
                    if (adItem.params != null) {
                        adapter.setParams(adItem.params);
                    }
                } catch (Throwable e) {
                }
            } else {
                Log.d("test", "SjmSplashAdApi.adapter == null");
                // No adapter matched, so this reports the error carried from the failed source if
                // there is one, and otherwise a new 999999 error.
                onSjmAdError(error != null ? error : new SjmAdError(999999, "未找到广告位"));
            }
        } else {
            // No valid item was found. During a fallback, loadFailed is set and the carried error
            // goes straight to adListener. On the first load there is no error, so a 999999 error
            // is reported through onSjmAdError.
            if (error != null) {
                loadFailed = true;
                adListener.onSjmAdError(error);
            } else {
                SjmAdError noAD = new SjmAdError(999999, "未找到广告位");
                onSjmAdError(noAD);
            }
        }
    }

    /**
     * Asks the config for another item for this posId and adType, passing the failed keys and the
     * failed ad id, then loads that item and starts its request.
     */
    public final void requestNext(String currentKey, String currentAdId, SjmAdError error) {
        SjmSdkConfig.AdItem adItem = SjmSdkConfig.instance().getAdConfigLunXun(posId, adType, requestedKeys, currentAdId);
        loadAdapter(adItem, error);

        // The load is started only when a new adapter exists and this lookup did not fail.
        if (!loadFailed && adapter != null) {
            onLoadStart();
        }

    }

    @Override
    public void onLoadStart() {
        if (adapter != null) {
            adapter.onLoadStart();
        }
    }

    @Override
    public int getStatus() {
        if (adapter != null) {
            return adapter.getStatus();
        }
        // Status 1 is returned whenever no adapter was built.
        return 1;
    }

    /**
     * Example: the first failure reported with key "k1" adds "k1" to the set and tries the next
     * source. A later failure reported again with "k1" goes to onSjmAdError and stops the chain.
     */
    @Override
    public void onFailure(String currentKey, String currentAdId, SjmAdError error) {
        if (!requestedKeys.contains(currentKey)) {
            requestedKeys.add(currentKey);
            requestNext(currentKey, currentAdId, error);
        } else {
            onSjmAdError(error);
        }
    }
}
