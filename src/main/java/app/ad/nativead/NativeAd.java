/*
 * Loads a native ad for a position by choosing a platform adapter from its NativeAd config,
 * falling back to rotation configs when that adapter fails. The constructor reports the request
 * and calls loadAdapter only for a valid config; otherwise it reports the not-found error at once.
 * loadAdapter registers this object as the adapter's callback, so failures reach onFailure, which
 * records the failed ad id in loadedIds. retryWithLunXun then fetches another config, rebuilds the
 * adapter and calls onAdReady on it. The fields adapter, loadedIds and hasError carry state
 * between these calls.
 */
package app.ad.nativead;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import app.ad.nativead2.NativeAdBase;
import app.ad.wrapper.AdConfigurable;
import sjm.ad.gdt.GdtPluginLoader;
import sdk.ad.core.platform.gdt.nativeunified.NativeUnifiedAdAdapter;
import sdk.ad.core.platform.ks.KsNativeAdAdapter;
import sdk.ad.core.platform.sjm.SjmNativeAdAdapter;
import sdk.ad.core.platform.tt.natives.TtNativeAdAdapter;
import sdk.ad.core.platform.yky.YkyNativeAdAdapter;
import sdk.ad.core.platform.mtg.MtgNativeAdAdapter;
import sdk.adapter.reward.RewardVideoAdapter;
import sdk.ad.core.report.AdReporter;
import sdk.ad.core.listener.NativeAdEventListener;

import java.util.HashSet;

public class NativeAd extends NativeAdBase implements RewardVideoAdapter.FailureListener, NativeAdEventListener  {
    /**
     * The current platform adapter; rebuilt on each loadAdapter call and null when the platform
     * string matched no branch.
     */
    public NativeAdBase adapter;
    /**
     * Ids of ad units that already failed; the rotation lookup excludes them, and a second failure
     * for a listed id stops the retries.
     */
    public HashSet<String> loadedIds;
    /**
     * Set only when a retry finds no config and the error goes straight to the listener; after
     * that, retries no longer call onAdReady on a new adapter.
     */
    public boolean hasError=false;
    public NativeAd(Activity context, String posId,  SjmNativeAdListener listener) {
        super(context,posId,listener);
        // Created before any adapter exists, because onFailure reads it as soon as an adapter
        // reports a failure.
        if(loadedIds==null){
            loadedIds=new HashSet<>();
        }
        AdReporter.getInstance().reportRequest(posId);
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, "NativeAd");
        // An invalid first config is reported here, so loadAdapter's own invalid-config branch is
        // reached only from retries.
        if (adConfig!=null&&adConfig.isValid()){
            loadAdapter(adConfig,null);
        }else {
            onAdError(new SjmAdError(999999,"未找到广告位"));
        }

    }

    // Creates the platform adapter for the config; without a usable config the given error (or "not found") is reported
    public final void loadAdapter(SjmSdkConfig.AdConfig adConfig,SjmAdError err) {
        if (adConfig!=null&&adConfig.isValid()) {
            // Reset so that a platform with no matching branch ends in the not-found path rather
            // than keeping the previous adapter.
            adapter = null;
            Log.d("gdt", "nativead.adConfig.platform==" + adConfig.platform+ adConfig.adId);

            // Platform names are compared case-sensitively; "gdt" and "GDT2" both set plugin info
            // and build the same adapter class.
            if (adConfig.platform.equals("gdt")) {
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "YOUR_PLUGIN_KEY");
                adapter = new NativeUnifiedAdAdapter(getActivity(),  adConfig.adId, listener);
            } else if (adConfig.platform.equals("GDT2")) {
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "YOUR_PLUGIN_KEY");
                adapter = new NativeUnifiedAdAdapter(getActivity(),  adConfig.adId, listener);
            } else if (adConfig.platform.equals("ks")) {
                // When initSwitch equals 1, the ks SDK is initialised with the application context
                // before the adapter is built.
                if (adConfig.initSwitch == 1) {
                    SdkInitHelper.init(getActivity().getApplicationContext());
                }
                adapter = new KsNativeAdAdapter(getActivity(),  adConfig.adId, listener);
            }  else if (adConfig.platform.equals("Sjm")) {
                adapter = new SjmNativeAdAdapter(getActivity(), adConfig.adId,listener);
            }else if (adConfig.platform.equals("TT")) {
                adapter = new TtNativeAdAdapter(getActivity(), adConfig.adId, listener);
            } else if (adConfig.platform.equals("yky")) {
                adapter = new YkyNativeAdAdapter(getActivity(), adConfig.adId, listener);
            } else if (adConfig.platform.equals("MTG")) {
                // The MTG adapter takes a unitID from the config params; the value stays an empty
                // string when params is null or reading it throws, and the adapter is built either
                // way.
                String unitID = "";
                try {
                if(adConfig.params!=null){
                    unitID = adConfig.params.optString("unitID");
                }
                }catch (Exception e){

                }
                adapter = new MtgNativeAdAdapter(getActivity(), adConfig.adId, unitID, listener);
            }else if (adConfig.platform.equals("TT")) {
            }
            //其它参数
            if (adapter != null
                    && AdConfigurable.class.isAssignableFrom(adapter.getClass())) {
                ((AdConfigurable) adapter).setParams(adConfig.params);
            }

            if (adapter != null) {
                // reportStart receives adId rather than the constructor's posId, and
                // onStatusChanged then receives the config's showCount.
                adapter.reportStart(adConfig.platform, adId);
                adapter.onStatusChanged(adConfig.showCount);
                // setCallback(this) sends this adapter's failures back into onFailure; setEnabled
                // is true only when confirmDialog equals 1.
                adapter.setCallback(this);
                adapter.setLoading(true);
                adapter.setEnabled(adConfig.confirmDialog == 1);
            }else {
                Log.d("test","SjmSplashAdApi.adapter == null");
                // Reached when the platform string matched nothing: on a retry the triggering
                // error is reused, otherwise error 999999 with the not-found message is reported.
                onAdError(err != null ? err : new SjmAdError(999999, "未找到广告位"));
            }

        } else {
            // Only a retry passes a non-null err, so the last failure goes straight to the
            // listener and hasError is marked.
            if(err!=null) {
                hasError=true;
                listener.onSjmAdError(err);
            }else {
                onAdError(new SjmAdError(999999,"未找到广告位"));
            }

        }

    }

    // Loads the next config in rotation, skipping the ad ids that already failed
    public final void retryWithLunXun(String failedAdId, String failedPlatform, SjmAdError error) {

        // The rotation lookup excludes loadedIds and the platform that just failed; a null result
        // sends loadAdapter into its error branch.
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfigLunXun(adId, "NativeAd", loadedIds, failedPlatform);
        loadAdapter(adConfig,error);
        // Example: unit X fails, loadedIds becomes {X}, the rotation gives unit Y and a new
        // adapter is built; hasError is false and an adapter exists, so it is told onAdReady.
        if (!hasError&&adapter != null) {
            adapter.onAdReady();
        }

    }

    @Override
    public void onAdReady() {
        // Forwarded only to the current adapter; nothing happens when none was built.
        if (adapter != null) {
            adapter.onAdReady();
        }

    }


    @Override
    public void onFailure(String failedAdId,String failedPlatform,SjmAdError error) {
        // The first failure of an id triggers a retry; a repeated id means that unit was already
        // tried, so the error goes to onAdError.
        if (!loadedIds.contains(failedAdId)) {
            loadedIds.add(failedAdId);
            retryWithLunXun( failedAdId,failedPlatform,error);
        }else {
            onAdError(error);
        }
    }
}
