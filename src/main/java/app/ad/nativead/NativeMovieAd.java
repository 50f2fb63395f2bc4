/*
 * Loads a native video ad into a given container for a position, building a platform adapter from
 * its NativeAd config and rotating to another config when that adapter fails. The constructor
 * keeps the container in container2 so retries can rebuild the adapter into the same view.
 * Failures reach onFailure, which records the failed ad id in loadedIds and calls retryWithLunXun,
 * which then calls onPrepared on the new adapter. Progress, mute, resume and pause events are
 * forwarded to whichever adapter is current.
 */
package app.ad.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import app.ad.nativead2.NativeMovieAdBase;
import app.ad.wrapper.AdConfigurable;
import sjm.ad.gdt.GdtPluginLoader;
import sdk.ad.core.platform.gdt.nativeunified.NativeUnifiedMovieAdAdapter;
import sdk.ad.core.platform.ks.KsNativeMovieAd;
import sdk.adapter.reward.RewardVideoAdapter;
import sdk.ad.core.report.AdReporter;
import sdk.ad.core.listener.NativeMovieAdEventListener;

import java.util.HashSet;

public class NativeMovieAd extends NativeMovieAdBase implements RewardVideoAdapter.FailureListener, NativeMovieAdEventListener  {
    /**
     * The current video adapter; null after an unmatched platform, so all forwarding checks it.
     */
    public NativeMovieAdBase adapter;
    /**
     * Ad ids that failed once; the rotation skips them, and a repeat failure ends the retries.
     */
    public HashSet<String> loadedIds;
    /**
     * The container from the constructor, kept because retryWithLunXun has no container argument
     * of its own.
     */
    public ViewGroup container2;
    /**
     * Becomes true when a retry runs out of configs and the error went straight to the listener;
     * retries then stop calling onPrepared.
     */
    public boolean hasError=false;
    public NativeMovieAd(Activity context, ViewGroup container, String posId,  SjmNativeMoiveAdListener listener) {
        super(context,container,posId,listener);
        AdReporter.getInstance().reportRequest(posId);
        hasError=false;
        container2=container;
        // Created before loadAdapter so that onFailure can read it once the adapter reports an
        // error.
        if(loadedIds==null){
            loadedIds=new HashSet<>();
        }
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, "NativeAd");
        // Only a valid first config reaches loadAdapter; otherwise the not-found error is reported
        // immediately.
        if (adConfig!=null&&adConfig.isValid()){
            loadAdapter(adConfig,container,null);
        }else {
            onAdError(new SjmAdError(999999,"未找到广告位"));
        }

    }

    // Creates the platform adapter for the config; without a usable config the given error (or "not found") is reported
    public final void loadAdapter(SjmSdkConfig.AdConfig adConfig, ViewGroup container, SjmAdError err) {
        if (adConfig!=null&&adConfig.isValid()) {
            // Reset so that a platform with no branch leaves adapter null and reaches the
            // not-found path.
            adapter = null;
            Log.d("gdt", "nativead.adConfig.platform==" + adConfig.platform+ adConfig.adId);

            // Platform names are compared case-sensitively; "gdt" and "GDT2" build the same
            // adapter with the container.
            if (adConfig.platform.equals("gdt")) {
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "YOUR_PLUGIN_KEY");
                adapter = new NativeUnifiedMovieAdAdapter(getActivity(), container, adConfig.adId, listener);
            } else if (adConfig.platform.equals("GDT2")) {
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.tt.sjm", "YOUR_PLUGIN_KEY");
                adapter = new NativeUnifiedMovieAdAdapter(getActivity(), container, adConfig.adId, listener);
            } else if (adConfig.platform.equals("ks")) {
                // The ks SDK is initialised from the application context only when initSwitch is
                // 1.
                if (adConfig.initSwitch == 1) {
                    SdkInitHelper.init(getActivity().getApplicationContext());
                }
                adapter = new KsNativeMovieAd(getActivity(), container, adConfig.adId, listener);
            }else if (adConfig.platform.equals("TT")) {
            }
            //其它参数
            if (adapter != null
                    && AdConfigurable.class.isAssignableFrom(adapter.getClass())) {
                ((AdConfigurable) adapter).setParams(adConfig.params);
            }

            if (adapter != null) {
                adapter.reportStart(adConfig.platform, adId);
                // showCount is passed as the display type, and setCallback(this) sends failures
                // into onFailure; setEnabled is true only for confirmDialog equal to 1.
                adapter.setDisplayType(adConfig.showCount);
                adapter.setCallback(this);
                adapter.setLoading(true);
                adapter.setEnabled(adConfig.confirmDialog == 1);

            }else {
                Log.d("test","SjmSplashAdApi.adapter == null");
                // An unmatched platform reuses the retry's error if there is one, or else reports
                // error 999999 with the not-found message.
                onAdError(err != null ? err : new SjmAdError(999999, "未找到广告位"));
            }

        } else {
            // Only retries pass a non-null err, so the last failure goes directly to the listener
            // and hasError is set.
            if(err!=null) {
                hasError=true;
                listener.onSjmAdError(err);
            }else {
                onAdError(new SjmAdError(999999,"未找到广告位"));
            }

        }

    }

    // Loads the next config in rotation, skipping the ad ids that already failed
    public final void retryWithLunXun( String failedAdId,String failedPlatform,SjmAdError error) {
      // The rotation lookup excludes loadedIds and the failed platform, then loadAdapter rebuilds
      // into container2.
      SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfigLunXun(adId, "NativeAd", loadedIds,failedPlatform);
        loadAdapter(adConfig,container2,error);
        // Example: unit X fails, loadedIds becomes {X}, unit Y's adapter is built into the same
        // container and, with hasError false, is told onPrepared.
        if (!hasError&&adapter != null) {
            adapter.onPrepared();
        }

    }

    @Override
    public void onPrepared() {
        if (adapter != null) {
            adapter.onPrepared();
        }
    }

    @Override
    public void onProgress(int progress) {
        // The base class handles progress first; the current adapter then gets the same value.
        super.onProgress(progress);
        if (adapter != null) {
            adapter.onProgress(progress);
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Like onProgress, the superclass runs before forwarding; onResume and onPause below
        // forward only to the adapter.
        super.onMuteChanged(mute);
        if (adapter != null) {
            adapter.onMuteChanged(mute);
        }
    }

    @Override
    public void onResume() {
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onFailure(String failedAdId,String failedPlatform,SjmAdError error) {
        // A first failure of an id triggers a retry; a repeat goes to onAdError.
        if (!loadedIds.contains(failedAdId)) {
            loadedIds.add(failedAdId);
            retryWithLunXun( failedAdId,failedPlatform,error);
        }else {
            onAdError(error);
        }
    }
}
