/*
 * Picks one native express ad adapter for a position id from SjmSdkConfig, forwards calls to it,
 * and falls back to other platforms when it fails. The constructor records the position, fetches
 * the first config and calls loadAdapter. loadAdapter maps the config's platform key to an adapter
 * class, configures it and registers this object as its fail handler. When that adapter reports a
 * failure through onFailure, the platform key goes into triedPlatforms and loadNext asks for
 * another config that avoids the tried keys, then reapplies the stored size and restarts loading.
 * A key that is reported a second time ends the chain with onSjmAdError.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.NativeExpressAdWrapper;
import ads.mediation.core.provider.bd.BdNativeExpressAd;
import ads.mediation.core.provider.csjbd.CsjBdNativeExpressAd;
import ads.mediation.core.provider.direct.DirectNativeExpressAd;
import sjm.ad.gdt.GdtNativeExpressAd;
import sjm.ad.gdt.GdtPluginLoader;
import app.ks.ad.KsNativeExpressAd;
import ads.mediation.core.provider.mtg.MtgNativeExpressAd;
import ads.mediation.core.provider.reward.RewardVideoAdapter;
import ad.windmill.adapter.WindmillNativeExpressAdapter;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtNativeExpressAd;
import ads.mediation.core.provider.ww.WwNativeExpressAd;
import ads.mediation.core.provider.yky.YkyNativeExpressAd;
import sjm.ad.adapter.NativeExpressAdapter;
import ads.mediation.core.report.AdReporter;

import java.util.ArrayList;
import java.util.HashSet;

public class NativeExpressAd extends NativeExpressAdWrapper implements RewardVideoAdapter.FailureListener{

    /**
     * The current provider adapter. It is replaced by each valid-config loadAdapter call and stays
     * null when no platform key matched, so every forwarding method checks it first.
     */
    public NativeExpressAdWrapper adapter;

    /**
     * Platform keys that have already failed for this instance. They are passed to
     * getAdConfigLunXun so the next config can avoid them, and a key that shows up again stops the
     * fallback.
     */
    public HashSet<String> triedPlatforms;

    /**
     * Set to false only when a follow-up config is invalid but an error was carried in. loadNext
     * then skips onLoadStart, so no new load starts after that error has been delivered.
     */
    public boolean shouldShow = true;

    /**
     * The last size given to setAdSize. loadNext uses it to give a replacement adapter the same
     * size.
     */
    public SjmSize size;

    public NativeExpressAd(Activity activity, String posId, SjmNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);

        // onFailure reads this set without a null check, so it is created before any adapter is
        // built and registered as fail handler.
        if(triedPlatforms == null){
            triedPlatforms = new HashSet<>();
        }
        AdReporter.getInstance().record(posId);

        // The first lookup uses getAdConfig rather than the rotating lookup, so triedPlatforms
        // plays no part yet.
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, adType);

        // Because the error is null, a miss here is reported as the generic not-found error and
        // not as a carried one.
        loadAdapter(adConfig, null);

    }

    /**
     * Builds and wires the adapter for one config. If the config is null or invalid, a carried
     * adError is reported, or a new not-found error when there is none. A valid config whose key
     * matches no branch, or a gdt/GDT2 config with interfaceType 2, also ends in onSjmAdError.
     * Keys are compared exactly and case-sensitively, so "gdt" and "GDT2" are separate branches.
     */
    public final void loadAdapter(SjmSdkConfig.AdConfig adConfig, SjmAdError adError) {
        if (adConfig != null && adConfig.isValid()) {
            // Cleared first so that an adapter left over from the previous attempt is never
            // configured when no branch matches.
            adapter = null;
            // For the key "gdt", the independent if chain that follows is still evaluated, but
            // none of its keys equal "gdt", so the adapter set here is kept.
            if(adConfig.platform.equals("gdt")){//GDT
                {
                    Log.d("test", "SjmNativeExpressAdApi.gdt=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
                    GdtPluginLoader.setPluginAppInfo(getActivity(), "com.example.app", "YOUR_APP_KEY");

                    // interfaceType 2 leaves adapter null for this key, which sends control to the
                    // error path below.
                    if(adConfig.interfaceType!=2){
                        adapter = new GdtNativeExpressAd(getActivity(), adConfig.adId, adListener, container);
                    }
                }
            }
            if(adConfig.platform.equals("GDT2")){//GDT
                {
                    Log.d("test", "SjmNativeExpressAdApi.GDT2=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
                    GdtPluginLoader.setPluginAppInfo(getActivity(), "com.example.app", "YOUR_APP_KEY");

                    if(adConfig.interfaceType!=2){
                        adapter = new GdtNativeExpressAd(getActivity(), adConfig.adId, adListener, container);
                    }
                }
            }else if(adConfig.platform.equals("ks")){//KS
                Log.d("test", "SjmNativeExpressAdApi.ks=" + adConfig.adId);
                // The platform SDK is initialised only when initSwitch is 1, and always before its
                // adapter is constructed.
                if(adConfig.initSwitch == 1){
                    SdkInitHelper.initKs(getActivity().getApplicationContext());
                }
                adapter = new KsNativeExpressAd(getActivity(), adConfig.adId, adListener, container);
            }
            else if(adConfig.platform.equals("TT")){

                Log.d("test", "SjmNativeExpressAdApi.tt=" + adConfig.adId);
                PlatformConfigChecker.checkPlatformConfig( getActivity(), "com.example.app", "YOUR_APP_KEY");

                adapter = new TtNativeExpressAd(getActivity(), adConfig.adId, adListener, container);
            }
            else if(adConfig.platform.equals("csjbd")){//CSJBD

                Log.d("test", "SjmNativeExpressAdApi.csjbd=" + adConfig.adId);
                adapter = new CsjBdNativeExpressAd(getActivity(), adConfig.adId, adListener, container);
            }
            else if (adConfig.platform.equals("sigbd")) {//SIG-BD

                Log.d("test", "SjmNativeExpressAdApi.sigbd=" + adConfig.adId);
                adapter = new WindmillNativeExpressAdapter(getActivity(), adConfig.adId, adListener, container);
            }
            else if(adConfig.platform.equals("Sjm")){

                Log.d("test", "SjmNativeExpressAdApi.Sjm=" + adConfig.adId);
                // load_type defaults to 0. When params is null, or the key is missing or not an
                // int, getInt throws and the empty catch keeps the 0.
                int loadType = 0;
                try {
                    if(adConfig.params !=null){
                        loadType = adConfig.params.getInt("load_type");
                    }
                }catch (Exception e){

                }
                adapter = new DirectNativeExpressAd(getActivity(), adConfig.adId, adListener, container,loadType);
                // Only this branch copies posId into currentPosId.
                currentPosId = posId;
            }
            else if(adConfig.platform.equals("BD")){

                Log.d("test", "SjmNativeExpressAdApi.bd=" + adConfig.adId);
                adapter = new BdNativeExpressAd(getActivity(), adConfig.adId, adListener, container);
            }
            else if(adConfig.platform.equals("ww")){

                Log.d("test", "SjmNativeExpressAdApi.ww=" + adConfig.adId);
                adapter = new WwNativeExpressAd(getActivity(), adConfig.adId, adListener, container);
            }
            else if(adConfig.platform.equals("yx")){

                Log.d("test", "SjmNativeExpressAdApi.yx=" + adConfig.adId);
                adapter = new NativeExpressAdapter(getActivity(), adConfig.adId, adListener, container);
            }
            else if(adConfig.platform.equals("MTG")){//MTG

                String unitId = "";
                try {
                    if(adConfig.params != null){
                        // optString returns an empty string for a missing key instead of throwing,
                        // so unitId is empty in that case.
                        unitId = adConfig.params.optString("unitID");
                    }
                }catch (Exception e){

                }
                adapter = new MtgNativeExpressAd(getActivity(), adConfig.adId, unitId, adListener, container);
            }
            else if(adConfig.platform.equals("yky")){

                Log.d("test", "SjmNativeExpressAdApi.yky=" + adConfig.adId);
                if(adConfig.initSwitch == 1){
                    SdkInitHelper.initYky(getActivity().getApplicationContext());
                }
                adapter = new YkyNativeExpressAd(getActivity(), adConfig.adId, adListener,container);
            }
            if(adapter!=null){
                // setParams is applied only to adapters that implement AdConfigurable, and it runs
                // before startAd and the other setup calls.
                if(adapter !=null && AdConfigurable.class.isAssignableFrom(adapter.getClass())){
                    ((AdConfigurable)adapter).setParams(adConfig.params);
                }
            }
            if(adapter!=null){
                // startAd receives the platform key and position. setFailHandler(this) is what
                // routes the adapter's failures back into onFailure and the fallback chain.
                adapter.startAd(adConfig.platform, posId);
                adapter.setShowCount(adConfig.showCount);
                adapter.setFailHandler(this);
                adapter.setLoading(true);//开启load时操作。
                adapter.setConfirmDialog(adConfig.confirmDialog == 1);
                // Any Throwable from parseConfig is swallowed, so a malformed params object cannot
                // abort an adapter that is already wired.
                try {
                    if(adConfig.params !=null){
                        adapter.parseConfig(adConfig.params);
                    }
                } catch (Throwable t) {
                }
            }else{
                Log.d("test", "SjmNativeExpressAdApi.adapter == null");
                // An error carried in from the previous platform takes priority over the generic
                // not-found error.
                onSjmAdError(adError != null ? adError : new SjmAdError(999999, "未找到广告位"));
            }

        } else {
            if (adError != null) {//其它情况处理
                Log.d("test", "SjmNativeExpressAdApi.adError != null");
                shouldShow = false;
                // On this path adapter still holds the previous attempt's adapter, because it is
                // only cleared on the valid-config path. The error is delivered through that
                // adapter's listener.
                adapter.adListener.onSjmAdError(adError);
            } else {
                //自动轮询结束
                onSjmAdError(new SjmAdError(999999, "未找到广告位"));
            }
        }
    }


    /**
     * Loads the replacement after a failure. shouldShow is reset to true first, so only this
     * attempt's loadAdapter can suppress the restart.
     */
    public final void loadNext(String previous, String previousToPrevious, SjmAdError adError) {
        //加载，下一个adConfig
        shouldShow = true;

        ArrayList<String> _triedPlatforms = new ArrayList<>();
        _triedPlatforms.addAll(triedPlatforms);

        // The tried set and previousToPrevious are what getAdConfigLunXun uses to choose the next
        // config. It may return null, which ends the chain inside loadAdapter.
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfigLunXun(posId, adType, triedPlatforms, previousToPrevious);

        loadAdapter(adConfig, adError);

        // A size set on the old adapter does not carry over by itself, so the stored value is
        // applied again to the new one.
        if(size != null){
            setAdSize(size);
        }
        // onLoadStart forwards to the new adapter to begin its load. It is skipped when
        // loadAdapter delivered a carried error.
        if(shouldShow){
            onLoadStart();
        }
    }


    @Override
    public void onFailure(String checkResult, String previous, SjmAdError adError) {
        // Example: the "ks" adapter fails, so "ks" is added and loadNext picks another config. If
        // a later failure again reports "ks", the else branch reports the error instead. Each
        // fallback adds one key, so the chain is bounded by the number of distinct keys.
        if(!triedPlatforms.contains(checkResult)){
            Log.d("test", "test1111");
            triedPlatforms.add(checkResult);
            loadNext(checkResult, previous, adError);
        }else{
            //上一轮已经试过这个平台了
            Log.d("test", "test2222");
            onSjmAdError(adError);
        }
    }

    @Override
    public void onLoadStart() {
        if(adapter != null){
            adapter.onLoadStart();
        }
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        if(adapter != null){
            adapter.setAutoLoad(autoLoad);
        }
    }

    @Override
    public int getAdType() {
        if(adapter != null){
            return adapter.getAdType();
        }
        // 1 is returned when no adapter exists yet.
        return 1;
    }

    @Override
    public void setAdSize(SjmSize size) {
        // Stored before forwarding so the value survives when the adapter is replaced.
        this.size = size;
        if(adapter !=null){
            adapter.setAdSize(size);
        }
    }
}
