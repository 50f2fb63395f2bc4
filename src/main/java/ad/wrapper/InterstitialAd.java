/*
 * Picks one platform adapter for an interstitial slot and falls back to other configured sources
 * when it fails. The constructor registers the key, reads the config for adType and calls
 * loadAdapter with no error. loadAdapter maps the platform string to an adapter, using a value in
 * params as well for TT, BD and ww. It then configures the adapter and makes this object its
 * failure handler. prepare, onReady, onLoadStart, setLoaded and getStatus forward to the current
 * adapter. A failing adapter calls onFailure, which records its key and loads the next config item
 * through requestNext; a key that fails again ends with onSjmAdError.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;

import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.InterstitialAdWrapper;
import ads.sdk.core.channel.baidu.BaiduInterstitialAd;
import ads.sdk.core.channel.baidu.BaiduInterstitialType1;
import ads.sdk.core.channel.baidu.BaiduInterstitialType2;
import ads.sdk.core.channel.baidu.BaiduInterstitialType3;
import ads.sdk.core.channel.csjbd.CsjBdInterstitialAd;
import sjm.ad.gdt.GdtInterstitialAdapter;
import sjm.ad.gdt.GdtPluginLoader;
import ads.sdk.core.channel.house.HouseInterstitialAd;
import app.ks.ad.KsInterstitialAd;
import ads.sdk.core.channel.mtg.MtgInterstitialAd;
import sdk.adapter.reward.RewardVideoAdapter;
import ads.sdk.core.channel.sig.SigAd;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtInterstitialAd;
import ad.toutiao.adapter.TtInterstitialAd2;
import ad.windmill.adapter.WindmillInterstitialAdapter;
import ads.sdk.core.channel.ww.WwAd;
import ads.sdk.core.channel.ww.WwVideoImgAd;
import ads.sdk.core.channel.yky.YkyInterstitialAd;
import sjm.ad.adapter.InterstitialAdapter;
import ads.sdk.core.report.AdReporter;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.util.HashSet;

/**
 * 插屏广告
 */
public class InterstitialAd extends InterstitialAdWrapper implements RewardVideoAdapter.FailureListener{
    /**
     * Adapter for the config item loaded last; null when no platform string matched.
     */
    public InterstitialAdWrapper adapter;
    /**
     * Set only when a fallback lookup yields no valid item while carrying an error; nothing here
     * resets it.
     */
    public boolean loadFailed;
    /**
     * Keys whose adapter already reported failure. The set gives each key one fallback and is
     * passed to the config lookup.
     */
    public HashSet<String> requestedKeys;

    public InterstitialAd(Activity activity, String adKey, SjmInterstitialAdListener mInterstitialAdListener) {
        super(activity, adKey, mInterstitialAdListener);
        if (requestedKeys == null) {
            requestedKeys = new HashSet<>();
        }
        AdReporter.getInstance().register(adKey);
        SjmSdkConfig.AdItem adItem = SjmSdkConfig.instance().getAdConfig(adKey, adType);
        loadAdapter(adItem,null);
    }

    /**
     * Does nothing until an adapter has been built.
     */
    @Override
    public void prepare(Activity activity) {
        if (adapter != null) {
            adapter.prepare(activity);
        }
    }

    @Override
    public void onReady() {
        if (adapter != null) {
            adapter.onReady();
        }
    }

    public final void loadAdapter(SjmSdkConfig.AdItem adItem,SjmAdError error){

        if (adItem != null && adItem.isValid()) {
            // Cleared first so that an unknown platform string reaches the error branch below
            // instead of reusing the previous adapter.
            adapter = null;

            // Only the TT branch reads this. It stays 0 when params is null or when reading
            // "is_chapin" throws.
            int is_chapin = 0;
            if (adItem.platform.equals("gdt")) {
                Log.d("test", "sjmInterstitialAd.gdt");
                GdtPluginLoader.setPluginAppInfo(getActivity(),"com.example.app","YOUR_APP_SECRET");
                adapter = new GdtInterstitialAdapter(getActivity(), adItem.adId,adListener);
            } else if(adItem.platform.equals("GDT2")){
                Log.d("test", "sjmInterstitialAd.GDT2");
                GdtPluginLoader.setPluginAppInfo(getActivity(),"com.example.app","YOUR_APP_SECRET");
                adapter = new GdtInterstitialAdapter(getActivity(), adItem.adId,adListener);
            }else if (adItem.platform.equals("TT")) {
                Log.d("test", "sjmInterstitialAd.TT");
                PlatformConfigChecker.checkPlatformConfig(getActivity(),"com.example.app","YOUR_APP_SECRET");
                try {
                    if (adItem.params != null) {
                        is_chapin = adItem.params.getInt("is_chapin");
                    }
                } catch (Exception e) {}
                // Example: an is_chapin of 0, or an absent value, builds TtInterstitialAd2, while
                // 1 or any other nonzero value builds TtInterstitialAd.
                if (is_chapin == 0) {
                    adapter = new TtInterstitialAd2(getActivity(), adItem.adId, adListener);
                }else{
                    adapter = new TtInterstitialAd(getActivity(), adItem.adId, adListener);
                }

            } else if (adItem.platform.equals("csjbd")) {
                Log.d("test", "sjmInterstitialAd.csjbd");
                adapter = new CsjBdInterstitialAd(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("Sjm")) {
                Log.d("test", "sjmInterstitialAd.sjm");
                adapter = new HouseInterstitialAd(getActivity(), adItem.adId, adListener);
                // The house adapter also receives this wrapper's posId.
                adapter.parentPosId = posId;
            } else if (adItem.platform.equals("BD")) {
                Log.d("test", "sjmInterstitialAd.BD");
                // BD reads the same "is_chapin" key, with a default of 4. The values 1, 2 and 3
                // pick the typed classes. A value of 4, any other value such as 7, or a failed
                // read all build BaiduInterstitialAd.
                int type = 4;
                try {
                    if (adItem.params != null) {
                        type = adItem.params.getInt("is_chapin");
                    }
                } catch (Exception ex) {
                }
                if (type == 1) {
                    adapter = new BaiduInterstitialType1(getActivity(), adItem.adId, adListener);
                } else if (type == 2) {
                    adapter = new BaiduInterstitialType2(getActivity(), adItem.adId, adListener);
                } else if (type == 3) {
                    adapter = new BaiduInterstitialType3(getActivity(), adItem.adId, adListener);
                } else if(type == 4){
                    adapter = new BaiduInterstitialAd(getActivity(), adItem.adId, adListener);
                }else {
                    adapter = new BaiduInterstitialAd(getActivity(), adItem.adId, adListener);
                }
            } else if (adItem.platform.equals("yx")) {
                Log.d("test", "sjmInterstitialAd.yx");
                adapter = new InterstitialAdapter(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("ks")){
                Log.d("test", "sjmInterstitialAd.ks");
                if(adItem.initSwitch == 1 ) {
                    SdkInitHelper.initKs(getActivity().getApplicationContext());
                }
                adapter = new KsInterstitialAd(getActivity(), adItem.adId, adListener);
            } else if (adItem.platform.equals("ww")) {
                Log.d("test", "sjmInterstitialAd.ww");
                // A "videoimg" of 1 builds WwVideoImgAd. A value of 0, any other value, null
                // params or a failed read all build WwAd.
                int videoimg = 0;
                try {
                    if (adItem.params != null) {
                        videoimg = adItem.params.getInt("videoimg");
                    }
                } catch (Exception ex) {
                }
                if (videoimg == 1) {
                    adapter = new WwVideoImgAd(getActivity(), adItem.adId, adListener);
                } else {
                    adapter = new WwAd(getActivity(), adItem.adId, adListener);
                }
            }else if (adItem.platform.equals("sig")) {
                Log.d("test", "sjmInterstitialAd.sig");
                // As with ks, the sig and yky branches run their SDK init only when initSwitch is
                // 1, using the application context.
                if(adItem.initSwitch == 1 ) {
                    SdkInitHelper.initSig(getActivity().getApplicationContext());
                }
                adapter = new SigAd(getActivity(), adItem.adId, adListener);
            }else if (adItem.platform.equals("sigbd")) {
                Log.d("test", "sjmInterstitialAd.sigbd");
                adapter = new WindmillInterstitialAdapter(getActivity(), adItem.adId, adListener);
            }
            else if (adItem.platform.equals("yky")) {
                Log.d("test", "sjmInterstitialAd.yky");
                if(adItem.initSwitch == 1 ) {
                    SdkInitHelper.initYky(getActivity().getApplicationContext());
                }
                adapter = new YkyInterstitialAd(getActivity(), adItem.adId, adListener);
            }else if (adItem.platform.equals("MTG")) {
                Log.d("test", "sjmInterstitialAd.MTG");
                // MTG also takes a unitID from params. It stays empty when params is null, and
                // read errors are swallowed.
                String unitID="";
                try{
                    if(adItem.params!=null) {
                        unitID = adItem.params.optString("unitID");
                    }
                }catch (Exception e){}
                adapter = new MtgInterstitialAd(getActivity(), adItem.adId,unitID, adListener);
            }
            // Adapters that implement AdConfigurable get the raw params, which may be null, before
            // startAd is called.
            if(adapter!=null&& AdConfigurable.class.isAssignableFrom(adapter.getClass())){
                ((AdConfigurable)adapter).applyConfig(adItem.params);
            }
            if (adapter != null) {
                adapter.startAd(adItem.platform,posId);
                adapter.setShowCount(adItem.showCount);//展示次数
                // Routing failures back to onFailure is what drives the fallback chain.
                adapter.setFailHandler(this);
                adapter.setLoading(true);
                adapter.setConfirmDialog(adItem.confirmDialog == 1);
                // Errors from setParams are swallowed so that a bad params value does not undo the
                // setup above.
                try {
                    if (adItem.params != null) {
                        adapter.setParams(adItem.params);
                    }
                } catch (Throwable e) {

                }
            } else {
                Log.d("test", "sjmSplashAd.adapter == null");
                // No adapter matched, so this reports the carried error if there is one, and
                // otherwise a new 999999 error.
                onSjmAdError(error != null ? error : new SjmAdError(999999, "未找到广告位"));
            }
        }else{
            // No valid item was found during a fallback, so loadFailed is set. Because adapter is
            // not cleared on this path, the carried error goes to the listener of the adapter left
            // from the previous load. On the first load, a 999999 error is reported instead.
            if(error!=null){
                loadFailed = true;
                adapter.adListener.onSjmAdError(error);
            }else{
                SjmAdError noAD=new SjmAdError(999999,"未找到广告位");
                onSjmAdError(noAD);
            }

        }
    }

    /**
     * Asks the config for another item for this posId and adType, passing the failed keys and the
     * failed ad id, then loads that item.
     */
    public final void requestNext(String currentKey, String currentAdId, SjmAdError error) {
        SjmSdkConfig.AdItem adItem = SjmSdkConfig.instance().getAdConfigLunXun(posId, adType, requestedKeys, currentAdId);

        loadAdapter(adItem,error);
        // An unmatched platform, unlike a failed lookup, still reaches onLoadStart, which does
        // nothing when there is no adapter.
        if (!loadFailed) {
            onLoadStart();
        }
    }

    /**
     * 广告开始请求
     */
    @Override
    public void onLoadStart() {
        if (adapter != null) {
            adapter.onLoadStart();
        }
    }

    /**
     * Keeps this wrapper's loaded flag and the current adapter's flag in step.
     */
    @Override
    public void setLoaded(boolean loaded) {
        super.setLoaded(loaded);
        if (adapter != null) {
            adapter.setLoaded(loaded);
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
     * Example: a first failure with key "k1" adds it to the set and tries the next source. A later
     * failure again with "k1" goes to onSjmAdError.
     */
    @Override
    public void onFailure(String currentKey, String currentAdId, SjmAdError error) {
        if(!requestedKeys.contains(currentKey)) {
            requestedKeys.add(currentKey);
            requestNext(currentKey, currentAdId, error);
        }else{
            onSjmAdError(error);
        }

    }
}
