/*
 * Bridges a single native express ad's events from the core SDK to the app's
 * SjmNativeExpressAdListener and logs each stage through one shared report. The constructor keeps
 * the ViewGroup the ad goes into; closeOnClick, autoLoad and adSize are stored for subclasses.
 * startAd must come first to set the platform and log the start event. Errors then split on
 * isLoading: during a load they record ad-id limits and go to the fail handler, afterwards they go
 * to the app listener. onSjmAdShow attaches the price to the report before logging.
 */
package app.ad.wrapper;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import sdk.adapter.reward.RewardVideoAdapter;

import java.util.HashSet;

public abstract class NativeExpressAdWrapper extends AdAdapter {

    public SjmNativeExpressAdListener adListener;
    public boolean closeOnClick = false;
    /**
     * Container passed in by the caller, held for subclasses to place the ad in.
     */
    public ViewGroup container;
    public boolean autoLoad = false;
    public SjmSize adSize;
    public AdLog report;

    public NativeExpressAdWrapper(Activity activity, String pid, SjmNativeExpressAdListener listener, ViewGroup sContainer){
        super(activity, pid, listener);

        adTypeName="NativeExpress";
        adListener = listener;
        container = sContainer;
        report = new SimpleAdLog(adPosId,pid);
        report.adType = "NativeExpress";
    }

    /**
     * Receives load-time errors in place of the app listener; while it is null, they are only
     * logged.
     */
    public RewardVideoAdapter.FailureListener failHandler = null;
    public void setFailHandler(RewardVideoAdapter.FailureListener fh){
        failHandler = fh;
    }

    public void onReady() {
    }

    public void notifyClosed() {
        if (adListener!=null) {
            adListener.onSjmAdClosed();
        }
    }

    public void setCloseOnClick(final boolean flag) {
        closeOnClick = flag;
    }

    /**
     * Set by the caller when a load begins and cleared in onSjmAdLoaded; it picks the branch in
     * onSjmAdError.
     */
    public boolean isLoading;

    public void setLoading(boolean value){
        isLoading = value;
    }

    /**
     * Static and lazily built, so one set is shared by every native express wrapper.
     */
    public static HashSet<Integer> ignoredErrorCodes;
    public final HashSet<Integer> getIgnoredErrorCodes(){
        if (ignoredErrorCodes == null) {
            ignoredErrorCodes = new HashSet<Integer>();
            ignoredErrorCodes.add(5013);
            ignoredErrorCodes.add(5004);
            ignoredErrorCodes.add(5005);
            ignoredErrorCodes.add(5009);
            ignoredErrorCodes.add(5021);
            ignoredErrorCodes.add(40020);
        }
        return ignoredErrorCodes;
    }

    public void setAutoLoad(boolean pLoad){
        autoLoad = pLoad;
    }

    public void setAdSize(SjmSize size){
        adSize = size;
    }

    @Override
    public void onSjmAdClicked() {
        super.onSjmAdClicked();
        report.setEvent("Event_Click","onSjmAdClicked");
        super.uploadLog(report);
    }

    @Override
    public void onSjmAdError(SjmAdError adError) {
// Debug output of the flag that picks the branch below.
Log.d("main","onSjmAdError.isAdLoading="+isLoading);
        // errors while loading limit this ad id and go to the fail handler
        if (isLoading) {
            // A listed code records a limit with value 0 for this posId before the error is logged
            // and handed on.
            if (getIgnoredErrorCodes().contains(adError.getErrorCode())) {
                int adAmount = 0;
                SjmSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), adAmount);
            }
            // For 6000, only the first sub-code found in this order is recorded, e.g. 100126 wins
            // over 106001. The message must be non-null.
            if (adError.getErrorCode() == 6000){
                String errorStr = adError.getErrorMsg();
                if(errorStr.contains("100133"))
                {
                    SjmSdkConfig.instance().addAdIdLimit(posId, 6000, 100133);
                }
                else if(errorStr.contains("100135"))
                {
                    SjmSdkConfig.instance().addAdIdLimit(posId, 6000, 100135);
                }
                else if (errorStr.contains("100126")) {
                    SjmSdkConfig.instance().addAdIdLimit(posId, 6000, 100126);
                } else if (errorStr.contains("106001")) {
                    SjmSdkConfig.instance().addAdIdLimit(posId, 6000, 106001);
                }
            }
            report.setEvent("Event_Error",adError.getErrorCode()+":"+adError.getErrorMsg());
            super.uploadLog(report);
            // Local copy keeps the null check and the call on the same handler.
            RewardVideoAdapter.FailureListener fh = failHandler;
            if(fh != null){
                fh.onFailure(posId, platform, adError);
            }
        }else {

            // After loading, errors go to the app listener.
            if (adListener != null) {
                adListener.onSjmAdError(adError);
            }
            report.setEvent("Event_Error", adError.getErrorCode() + ":" + adError.getErrorMsg());
            super.uploadLog(report);
        }
    }

    @Override
    public void onSjmAdLoaded() {
        super.onSjmAdLoaded();
        isLoading = false;
    }

    @Override
    public void onSjmAdShow() {
        super.onSjmAdShow();
        // Price is attached before the show event so that upload carries it.
        report.setPrice(getPrice());
        report.setEvent("Event_Show","onSjmAdShow");
        super.uploadLog(report);
    }

    public String platform;
    public String adPosId;
    /**
     * Must run before a load error is routed, because platform is only set here; otherwise the
     * fail handler receives null as the platform.
     */
    public void startAd(String sjmPme,String sjmAdId){
        //初始化广告事件
        this.platform = sjmPme;
        report.sjmPm = sjmPme;
        report.sjmAdId = sjmAdId;
        report.setEvent("Event_Start","onSjmAdStart");
        super.uploadLog(report);
    }
    public void onLoadStart(){

    }
}
