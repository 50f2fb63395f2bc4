/*
 * Loads a list of native ads for a position from its NativeAd config through one platform adapter,
 * rotating to another config whenever that adapter fails. The constructor reports the request and
 * calls loadAdapter only for a valid config, reporting the not-found error otherwise. Failures
 * come back through onFailure, which records the failed ad id in loadedIds and calls
 * retryWithLunXun to rebuild the adapter from a rotation config. After a retry, the last mode
 * passed to onStatusChanged is replayed to the new adapter, so adapter, loadedIds, adMode and
 * hasError form the state shared across calls.
 */
package app.ad.nativead;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import app.ad.nativead2.NativeListAdBase;
import app.ad.wrapper.AdConfigurable;
import sjm.ad.gdt.GdtPluginLoader;
import sjm.ad.nativeunified.NativeUnifiedListAd;
import sdk.ad.core.platform.ks.KsNativeAdListAdapter;
import sdk.ad.core.platform.sjm.SjmNativeAdListAdapter;
import sdk.ad.core.platform.mtg.MtgNativeAdListAdapter;
import sdk.adapter.reward.RewardVideoAdapter;
import sdk.ad.core.report.AdReporter;
import sdk.ad.core.listener.NativeAdListEventListener;

import java.util.HashSet;

public class NativeAdList extends NativeListAdBase implements RewardVideoAdapter.FailureListener, NativeAdListEventListener  {
    /**
     * The current list adapter; null after an unmatched platform string, so calls on it are
     * guarded.
     */
    public NativeListAdBase adapter;
    /**
     * Failed ad ids; each is retried once, and a second failure for a listed id ends the rotation.
     */
    public HashSet<String> loadedIds;
    /**
     * Mode replayed to a replacement adapter after a retry; stays 1 until onStatusChanged runs
     * with an adapter present.
     */
    public int adMode=1;
    /**
     * Marked when a retry has no config left and the listener already received the error; it is
     * never cleared here.
     */
    public boolean hasError=false;
    public NativeAdList(Activity context,  String posId,  SjmNativeAdListListener listener) {
        super(context,posId,listener);
        // Must exist before loadAdapter, since a failing adapter calls onFailure, which reads the
        // set.
        if(loadedIds==null){
            loadedIds=new HashSet<>();
        }
        AdReporter.getInstance().reportRequest(posId);
        // The list ad uses the same "NativeAd" config type as the single native ad.
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, "NativeAd");
        if (adConfig!=null&&adConfig.isValid()){
            loadAdapter(adConfig,null);
        }else {
            onAdError(new SjmAdError(999999,"未找到广告位"));
        }

    }

    // Creates the platform adapter for the config; without a usable config the given error (or "not found") is reported
    public final void loadAdapter(SjmSdkConfig.AdConfig adConfig,SjmAdError err) {
        if (adConfig!=null&&adConfig.isValid()) {
            // Cleared first so that no stale adapter survives when the platform matches no branch.
            adapter = null;
            Log.d("gdt", "nativead.adConfig.platform==" + adConfig.platform+ adConfig.adId);

            // Platform strings are compared case-sensitively; "gdt" and "GDT2" produce the same
            // list adapter.
            if (adConfig.platform.equals("gdt")) {
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "YOUR_PLUGIN_KEY");
                adapter = new NativeUnifiedListAd(getActivity(),  adConfig.adId, listener);
            } else if (adConfig.platform.equals("GDT2")) {
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "YOUR_PLUGIN_KEY");
                adapter = new NativeUnifiedListAd(getActivity(),  adConfig.adId, listener);
            } else if (adConfig.platform.equals("ks")) {
                // The ks SDK is initialised from the application context only for initSwitch equal
                // to 1.
                if (adConfig.initSwitch == 1) {
                    SdkInitHelper.init(getActivity().getApplicationContext());
                }
                adapter = new KsNativeAdListAdapter(getActivity(), adConfig.adId, listener);
            }  else if (adConfig.platform.equals("Sjm")) {
                adapter = new SjmNativeAdListAdapter(getActivity(),  adConfig.adId, listener);
            } else if (adConfig.platform.equals("MTG")) {
                // unitID falls back to an empty string when params is null or reading it throws;
                // the MTG adapter is built either way.
                String unitID = "";
                try {
                    if (adConfig.params != null) {
                        unitID = adConfig.params.optString("unitID");
                    }
                } catch (Exception e) {

                }
                adapter = new MtgNativeAdListAdapter(getActivity(), adConfig.adId, unitID, listener);
            }else if (adConfig.platform.equals("TT")) {
            }
            //其它参数
            if (adapter != null
                    && AdConfigurable.class.isAssignableFrom(adapter.getClass())) {
                ((AdConfigurable) adapter).setParams(adConfig.params);
            }

            if (adapter != null) {
                // This branch sets no show count; reportStart receives adId, and setCallback(this)
                // routes the adapter's failures into onFailure.
                adapter.reportStart(adConfig.platform, adId);
                adapter.setCallback(this);
                adapter.setLoading(true);
                adapter.setEnabled(adConfig.confirmDialog == 1);
            }else {
                Log.d("test","SjmSplashAdApi.adapter == null");
                // An unmatched platform reports the retry's error when there is one, or else error
                // 999999 with the not-found message.
                onAdError(err!=null?err:new SjmAdError(999999,"未找到广告位"));
            }

        } else {
            // A non-null err only comes from a retry, so the last failure reaches the listener
            // directly and hasError stops the mode replay.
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

        // The rotation lookup skips the ids in loadedIds and the platform that just failed.
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfigLunXun(adId, "NativeAd", loadedIds, failedPlatform);
        loadAdapter(adConfig,error);
        // Example: onStatusChanged(2) was called, unit X then fails, and the rotation yields unit
        // Y; its new adapter receives onStatusChanged(2).
        if (!hasError&&adapter != null) {
            adapter.onStatusChanged(adMode);
        }

    }

    @Override
    public void onStatusChanged(int mode) {
        // The mode is recorded only when an adapter exists, so a call made while adapter is null
        // is neither forwarded nor remembered.
        if (adapter != null) {
            adMode=mode;
            adapter.onStatusChanged(mode);
        }

    }


    @Override
    public void onFailure(String failedAdId,String failedPlatform,SjmAdError error) {
        // A first-time failing id is recorded and retried; a repeat id reports the error through
        // onAdError.
        if (!loadedIds.contains(failedAdId)) {
            loadedIds.add(failedAdId);
            retryWithLunXun( failedAdId,failedPlatform,error);
        }else {
            onAdError(error);
        }
    }
}
