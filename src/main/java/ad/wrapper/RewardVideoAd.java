/*
 * Loads a reward video through one provider adapter chosen from SjmSdkConfig, and falls back to
 * other platforms when it fails. loadAd clears the tried set and calls executeLoad. The first call
 * uses getAdConfig and later calls use getAdConfigLunXun. executeLoad builds the adapter for the
 * platform key, copies reward settings, skip settings and the fail callback into it, then starts
 * the adapter's own loadAd. Failures come back through onFailure, which either retries with a new
 * config or reports the error. The reward setters store each value on this object and also forward
 * it to the current adapter.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ads.mediation.core.provider.reward.RewardVideoAdapter;

import ads.mediation.core.provider.bd.BdRewardVideoAd;
import ads.mediation.core.provider.csjbd.CsjBdRewardVideoAd;
import ads.mediation.core.provider.direct.DirectRewardVideoAd;
import sjm.ad.gdt.GdtPluginLoader;
import sjm.ad.gdt.GdtRewardVideoAd;
import app.ks.ad.KsRewardVideoAdapter;
import ads.mediation.core.provider.mtg.MtgRewardVideoAd;
import ads.mediation.core.provider.sig.SigRewardVideoAd;
import ad.windmill.adapter.SigBdRewardVideoAd;
import ad.toutiao.adapter.PlatformConfigChecker;
import ad.toutiao.adapter.TtRewardVideoAd;
import ads.mediation.core.provider.ww.WwRewardVideoAd;
import ads.mediation.core.provider.yky.YkyRewardVideoAd;
import ads.mediation.core.provider.yx.YxRewardVideoAd;

import java.util.HashSet;

public class RewardVideoAd extends RewardVideoAdapter implements RewardVideoAdapter.FailureListener{

    /**
     * The provider adapter built by the latest executeLoad. It stays null when the key matches no
     * branch, and then showAd and destroyAd do nothing.
     */
    public RewardVideoAdapter adapter;

    /**
     * Created anew by each loadAd call, so every load starts with no tried platforms.
     */
    public HashSet<String> triedPlatforms;

    public RewardVideoAd(Activity activity, String posId, SjmRewardVideoAdListener listener, boolean useSurfaceView) {
        // Nothing is loaded here. loadAd must be called before showAd has an adapter to show.
        super(activity, posId, listener, useSurfaceView);

    }

    @Override
    public void loadAd() {
        triedPlatforms = new HashSet<>();
        executeLoad(null, null, null);
    }

    /**
     * lastCheckResult decides which lookup is used: empty means the first attempt, otherwise the
     * rotating lookup runs with the tried set and lastCheckResult1. A null or invalid config
     * reports adError directly to the listener, or a not-found error through handleError when
     * adError is null.
     */
    public final void executeLoad(String lastCheckResult, String lastCheckResult1, SjmAdError adError) {
        Log.d("main", "executeLoad");
        SjmSdkConfig.AdConfig adConfig;
        // TextUtils.isEmpty treats null and "" alike, so loadAd's null arguments select the
        // first-attempt lookup.
        if(TextUtils.isEmpty(lastCheckResult)){//第一次
            Log.d("test", "SjmRewardVideoAdApi.adConfig.platform.null==adID,,posId=" + posId );
            adConfig = SjmSdkConfig.instance().getAdConfig(posId, "rewardVideo");
        }else{
            Log.d("test", "SjmRewardVideoAdApi.adConfig.platform" + lastCheckResult);
            adConfig = SjmSdkConfig.instance().getAdConfigLunXun(posId, "rewardVideo", triedPlatforms, lastCheckResult1);
        }

        if (adConfig != null && adConfig.isValid()) {
            Log.d("test", "SjmRewardVideoAdApi.adConfig.platform"
                    +adConfig.platform +",interfaceType = " + adConfig.interfaceType
                    +",adConfig.clickSwitch=" + adConfig.clickSwitch);
            // Cleared first so that a key with no matching branch does not leave the previous
            // adapter in place.
            adapter = null;

            if(adConfig.platform.equals("gdt")){//GDT
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.example.app","YOUR_APP_KEY");
                // interfaceType 2 leaves adapter null for gdt and GDT2.
                if(adConfig.interfaceType!=2){
                    adapter = new GdtRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
                }
            }else if(adConfig.platform.equals("GDT2")){//GDT
                GdtPluginLoader.setPluginAppInfo(getActivity(), "com.example.app","YOUR_APP_KEY");
                if(adConfig.interfaceType!=2){
                    adapter = new GdtRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
                }
            }
            else if(adConfig.platform.equals("TT")) {
                PlatformConfigChecker.checkPlatformConfig(getActivity(), "com.example.app", "YOUR_APP_KEY");

                adapter = new TtRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
            }else if(adConfig.platform.equals("csjbd")){//CSJBD
                adapter = new CsjBdRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
            }
            else if(adConfig.platform.equals("ks")){//KS
                if(adConfig.initSwitch == 1){
                    SdkInitHelper.initKs(getActivity().getApplicationContext());
                }
                adapter = new KsRewardVideoAdapter(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
            }
            else if(adConfig.platform.equals("BD")){//BD
                adapter = new BdRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
            }
            else if(adConfig.platform.equals("Sjm")){
                adapter = new DirectRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
            }
            else if(adConfig.platform.equals("MTG")){//MTG

                String unitId = "";
                try {
                    if(adConfig.params != null){
                        // getString throws for a missing key, and the catch keeps unitId as an
                        // empty string.
                        unitId = adConfig.params.getString("unitID");
                    }
                }catch (Exception e){

                }
                adapter = new MtgRewardVideoAd(getActivity(), adConfig.adId, unitId, getListener(), serverSideVerificationOptions);
            }
            else if(adConfig.platform.equals("ww")){//WW
                adapter = new WwRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
            }
            else if(adConfig.platform.equals("sig")){

                if(adConfig.initSwitch == 1){
                    SdkInitHelper.initSig(getActivity().getApplicationContext());
                }
                adapter = new SigRewardVideoAd(getActivity(), adConfig.adId, getListener(),serverSideVerificationOptions);
            }
            else if (adConfig.platform.equals("sigbd")) {//SIG-BD
                adapter = new SigBdRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
            }
            else if(adConfig.platform.equals("yky")){

                if(adConfig.initSwitch == 1){
                    SdkInitHelper.initYky(getActivity().getApplicationContext());
                }
                adapter = new YkyRewardVideoAd(getActivity(), adConfig.adId, getListener(), serverSideVerificationOptions);
            }
            else if(adConfig.platform.equals("yx")){

                adapter = new YxRewardVideoAd(getActivity(), adConfig.adId, getListener(),
                                serverSideVerificationOptions);
            }
            // All settings are copied before reportStart and loadAd. Values set on this object
            // before loading therefore reach the new adapter.
            if(adapter!=null){
                adapter.setPlacementId(adConfig.platform);
                adapter.setPosId(posId);
                adapter.setFailureCallback(this);
                adapter.setLoading(true);
                adapter.setUserId(userId);
                adapter.setDisplayType(adConfig.showCount);
                adapter.setRewardName(rewardName);
                adapter.setRewardCount(rewardCount);
                adapter.setExtra(extra);
                adapter.setNeedSecondVerify(needSecondVerify);
                adapter.reportStart(adConfig.platform,posId);
                // Any non-zero clickSwitch enables the skip settings that follow.
                adapter.setSkipEnabled(adConfig.clickSwitch!=0);
                if(adapter.isSkipEnabled()){
                    // The config values are raised to minimums. A clickDelay of 5000 becomes 7000
                    // while 9000 stays 9000, and a clickDuration of 1000 becomes 3000.
                    adapter.setSkipShowDelay(Math.max(adConfig.clickDelay, 7000));
                    adapter.setSkipAnimDuration(Math.max(adConfig.clickDuration, 3000));
                    adapter.setSkipMode(adConfig.clickOpportunity);
                    adapter.setLayoutType(adConfig.clickStyle);
                    Log.i("test", "SjmRewardVideoAdApi.clickSwitch..."
                            +"opportunity = " + adapter.skipMode
                            +" & style = " + adapter.layoutType
                            +" & delay = " + adapter.skipShowDelay
                            +" & duration = " + adapter.skipAnimDuration);
                }
                adapter.setSecondaryEnabled(adConfig.confirmDialog==1);
                // Any Throwable from onConfigLoaded is swallowed so that loadAd below still runs.
                try {
                    if(adConfig.params !=null){
                        adapter.onConfigLoaded(adConfig.params);
                    }
                } catch (Throwable t) {
                }
                // The adapter's load starts only after every setting above has been applied.
                adapter.loadAd();
            }
        } else {
            if (adError != null) {//其它情况处理
                Log.d("test", "SjmRewardVideoAdApi.adConfig.adError != null");
                // A carried error goes straight to the listener, bypassing handleError.
                listener.onSjmAdError(adError);
            } else {
                //自动轮询结束
                handleError(new SjmAdError(999999, "未找到广告位"));
            }
        }

    }

    @Override
    public void onFailure(String checkResult, String checkResult1, SjmAdError adError) {
        // Example: the "TT" adapter fails, so "TT" is added and executeLoad runs the rotating
        // lookup. If "TT" fails again later, handleError ends the chain.
        if(!triedPlatforms.contains(checkResult)){
            triedPlatforms.add(checkResult);
            Log.d("main", "executeLoad2222");
            executeLoad(checkResult, checkResult1, adError);
        }else{
            //上一轮已经试过这个平台了
            handleError(adError);
        }
    }

    @Override
    public int getPriceValue(){
        if(adapter != null){
            return adapter.getPriceValue();
        }
        // 1 is returned while no adapter exists.
        return 1;
    }

    @Override
    public void setUserId(String userId) {
        // Stored on this object so that a later executeLoad can copy the value into a new adapter,
        // and also forwarded to the adapter that exists now.
        super.setUserId(userId);
        if (adapter != null) {
            adapter.setUserId(userId);
        }
    }

    @Override
    public void setExtra(String extra) {
        super.setExtra(extra);
        if (adapter != null) {
            adapter.setExtra(extra);
        }
    }

    @Override
    public void setRewardCount(int rewardCount) {
        super.setRewardCount(rewardCount);
        if (adapter != null) {
            adapter.setRewardCount(rewardCount);
        }
    }

    @Override
    public void setNeedSecondVerify(boolean needSecondVerify) {
        super.setNeedSecondVerify(needSecondVerify);
        if (adapter != null) {
            adapter.setNeedSecondVerify(needSecondVerify);
        }
    }

    @Override
    public void setRewardName(String rewardName) {
        super.setRewardName(rewardName);
        if (adapter != null) {
            adapter.setRewardName(rewardName);
        }
    }

    @Override
    public void destroyAd() {
        if (adapter != null) {
            // Only the current adapter is destroyed. Earlier ones replaced by fallback are not
            // reached from here.
            adapter.destroyAd();
        }
    }

    @Override
    public void showAd(final Activity activity) {
        // Does nothing when no adapter has been built yet, for example before loadAd or when no
        // key matched.
        if (adapter != null) {
            adapter.showAd(activity);
        }
    }
}
