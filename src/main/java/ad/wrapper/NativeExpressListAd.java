/*
 * Drives a list-style native express ad through the same select-and-fall-back cycle as the single
 * ad, with a smaller set of platform keys. The constructor fetches the first config and calls
 * loadAdapter, which builds the matching list adapter and registers this object as its fail
 * handler. On failure, onFailure records the platform key and loadNext fetches a rotated config.
 * loadNext then restarts loading by calling onLoadFailed with the stored opportunity, instead of
 * onLoadStart. Forwarding methods do nothing while no adapter exists.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.NativeExpressAdListWrapper;
import ads.mediation.core.callback.ListAdCallback;
import sjm.ad.gdt.GdtNativeExpressListAd;
import app.ks.ad.KsNativeExpressListAd;
import ads.mediation.core.provider.reward.RewardVideoAdapter;
import ad.windmill.adapter.WindmillNativeExpressListAdapter;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtNativeExpressListAd;
import ads.mediation.core.provider.yky.YkyNativeExpressListAd;
import ads.mediation.core.report.AdReporter;

import java.util.HashSet;

public class NativeExpressListAd extends NativeExpressAdListWrapper implements RewardVideoAdapter.FailureListener, ListAdCallback {

    /**
     * The current list adapter. It is reset to null on each valid-config load and stays null when
     * the key matches no branch.
     */
    public NativeExpressAdListWrapper adapter;

    /**
     * Platform keys that have already failed. They steer getAdConfigLunXun, and a key that repeats
     * ends the chain.
     */
    public HashSet<String> triedPlatforms;

    /**
     * The value last passed to onLoadFailed, starting at 1. loadNext passes it on so a replacement
     * adapter is started with the same value.
     */
    public int opportunity = 1;

    /**
     * Set to false when an invalid follow-up config arrives with a carried error, so loadNext does
     * not start another load.
     */
    public boolean shouldShow = true;

    public NativeExpressListAd(Activity activity, String posId, SjmNativeExpressAdListListener listener) {
        super(activity, posId, listener);
        opportunity = 1;
        if(triedPlatforms == null){
            triedPlatforms = new HashSet<>();
        }
        AdReporter.getInstance().record(posId);
        // The first config comes from getAdConfig, without the tried set.
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, adType);

        loadAdapter(adConfig, null);
    }

    /**
     * Maps a config to a list adapter and wires it. An invalid or null config reports the carried
     * error or a not-found error. A valid config with an unmatched key, or gdt/GDT2 with
     * interfaceType 2, reports through onSjmAdError.
     */
    public final void loadAdapter(SjmSdkConfig.AdConfig adConfig, SjmAdError adError) {
        if (adConfig != null && adConfig.isValid()) {
            Log.d("test", "SjmNativeExpressAdApi.gdt=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
            adapter = null;
            if(adConfig.platform.equals("gdt")){

                Log.d("test", "SjmNativeExpressAdApi.gdt=" + adConfig.adId);
                if(adConfig.interfaceType!=2){
                        adapter = new GdtNativeExpressListAd(getActivity(), adConfig.adId, adListener);
                }
            }
            // For the key "gdt", this separate if chain also runs, but none of its keys match
            // "gdt", so the gdt adapter is kept.
            if(adConfig.platform.equals("GDT2")){

                Log.d("test", "SjmNativeExpressAdApi.GDT2=" + adConfig.adId);
                if(adConfig.interfaceType!=2){
                        adapter = new GdtNativeExpressListAd(getActivity(), adConfig.adId, adListener);
                }
            }else if(adConfig.platform.equals("ks")){

                Log.d("test", "SjmNativeExpressAdApi.ks=" + adConfig.adId);
                if(adConfig.initSwitch == 1){
                    SdkInitHelper.initKs(getActivity().getApplicationContext());
                }
                adapter = new KsNativeExpressListAd(getActivity(), adConfig.adId, adListener);
            }
            else if (adConfig.platform.equals("sigbd")) {//SIG-BD

                Log.d("test", "SjmNativeExpressAdApi.sigbd=" + adConfig.adId);
                adapter = new WindmillNativeExpressListAdapter(getActivity(), adConfig.adId, adListener);
            }
            else if(adConfig.platform.equals("yky")){

                Log.d("test", "SjmNativeExpressAdApi.yky=" + adConfig.adId);
                if(adConfig.initSwitch == 1){
                    SdkInitHelper.initKs(getActivity().getApplicationContext());
                }
                adapter = new YkyNativeExpressListAd(getActivity(), adConfig.adId, adListener);
            }

            else if(adConfig.platform.equals("TT")) {

                Log.d("test", "SjmNativeExpressAdApi.TT=" + adConfig.adId);
                PlatformConfigChecker.checkPlatformConfig(getActivity(), "com.example.app", "YOUR_APP_KEY");

                adapter = new TtNativeExpressListAd(getActivity(), adConfig.adId, adListener);
            }

            // setParams is applied only when the adapter implements AdConfigurable, before it is
            // started.
            if(adapter!=null){
                if(adapter !=null && AdConfigurable.class.isAssignableFrom(adapter.getClass())){
                    ((AdConfigurable)adapter).setParams(adConfig.params);
                }
            }
            if(adapter!=null){
                // Unlike the single-ad path, no parseConfig step follows here. The fail handler is
                // what ties the adapter's failures to onFailure.
                adapter.startAd(adConfig.platform, posId);
                adapter.setShowCount(adConfig.showCount);
                adapter.setFailHandler(this);
                adapter.setLoading(true);//开启load时操作。
                adapter.setConfirmDialog(adConfig.confirmDialog == 1);
            }else{
                Log.d("test", "SjmNativeExpressAdApi.adapter == null");
                // A carried error is preferred over the generic not-found error.
                onSjmAdError(adError != null ? adError : new SjmAdError(999999, "未找到广告位"));
            }
        } else {
            if (adError != null) {//其它情况处理
                shouldShow = false;
                // adapter here still refers to the previous attempt's adapter, since it is cleared
                // only on the valid-config path.
                adapter.adListener.onSjmAdError(adError);
            } else {
                //自动轮询结束
                onSjmAdError(new SjmAdError(999999, "未找到广告位"));
            }
        }
    }

    /**
     * Fetches the next config with the tried keys and previousToPrevious. If loading is still
     * wanted, it re-runs onLoadFailed with the stored opportunity so the new adapter starts.
     */
    public final void loadNext(String previous, String previousToPrevious, SjmAdError adError) {
        //加载，下一个adConfig
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfigLunXun(posId,adType, triedPlatforms, previousToPrevious);
        loadAdapter(adConfig, adError);
        if(shouldShow){
            onLoadFailed(opportunity);
        }
    }


    @Override
    public void onFailure(String checkResult, String previous, SjmAdError adError) {
        // A first failure for a key triggers a fallback. A second failure for the same key ends
        // the chain with that error.
        if(!triedPlatforms.contains(checkResult)){
            triedPlatforms.add(checkResult);
            loadNext(checkResult, previous, adError);
        }else{
            //上一轮已经试过这个平台了
            onSjmAdError(adError);
        }
    }


    @Override
    public void onLoadFailed(int opportunity) {
        // Stored before forwarding so that loadNext can reuse this value for a later replacement
        // adapter.
        this.opportunity = opportunity;
        if(adapter != null){
            adapter.onLoadFailed(opportunity);
        }
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        if(adapter != null){
            adapter.setAutoLoad(autoLoad);
        }
    }

    @Override
    public void setAdSize(SjmSize size) {
        if(adapter != null){
            // The size is only forwarded. The adapter that is current at call time is the only one
            // that receives it.
            adapter.setAdSize(size);
        }
    }
}
