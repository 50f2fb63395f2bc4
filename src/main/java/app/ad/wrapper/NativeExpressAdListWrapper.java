/*
 * Bridges native express list ad events from the core SDK to the app's
 * SjmNativeExpressAdListListener and logs each stage through one shared report. startAd stores the
 * platform and ad id and logs the start event; clicks, shows and errors then reuse that report.
 * Errors during a load, as marked by setLoading(true), record ad-id limits and go to the fail
 * handler; after onSjmAdLoaded clears the flag they go to the app listener. autoLoad and adSize
 * are only stored here for subclasses.
 */
package app.ad.wrapper;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import sdk.adapter.reward.RewardVideoAdapter;

import java.util.HashSet;

public abstract class NativeExpressAdListWrapper extends AdAdapter {

    public SjmNativeExpressAdListListener adListener;
    public boolean autoLoad = false;
    public SjmSize adSize;
    public AdLog report;

    public NativeExpressAdListWrapper(Activity activity, String pid, SjmNativeExpressAdListListener listener){
        // The base adapter gets a null listener; the list listener is kept in adListener and is
        // used here only for errors that arrive outside a load.
        super(activity,pid, null);

        adTypeName="NativeExpress";
        adListener = listener;
        // Log object reused for every event, tagged with adType NativeExpress.
        report = new SimpleAdLog(adPosId,pid);
        report.adType = "NativeExpress";
    }

    /**
     * Receives load-time errors instead of the app listener; while it is null, such errors are
     * only logged.
     */
    public RewardVideoAdapter.FailureListener failHandler = null;
    public void setFailHandler(RewardVideoAdapter.FailureListener fh){
        failHandler = fh;
    }

    /**
     * Set by the caller when a load starts and cleared by onSjmAdLoaded.
     */
    public boolean isLoading;

    public void setLoading(boolean value){
        isLoading = value;
    }

    /**
     * Static and lazily built, so one set is shared by every list wrapper.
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

    /**
     * Empty hook for subclasses.
     */
    public void onLoadFailed(int errCode) {
    }

    public void onLoadStart(){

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
        // errors while loading limit this ad id and go to the fail handler
        if (isLoading) {
            // A listed code records a limit with value 0 for this posId; logging and the fail
            // handler still follow.
            if (getIgnoredErrorCodes().contains(adError.getErrorCode())) {
                int adAmount = 0;
                SjmSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), adAmount);
            }
            // For 6000, the first sub-code found in this order is the only one recorded. The
            // message must be non-null.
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
            // Local copy so the null check and the call see the same handler.
            RewardVideoAdapter.FailureListener fh = failHandler;
            if(fh != null){
                fh.onFailure(posId, platform, adError);
            }
        }else {

            // Outside a load the app listener gets the error.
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
        // Unlike the single-ad wrappers, no price is set on the report before the show event is
        // logged.
        super.onSjmAdShow();
        report.setEvent("Event_Show","onSjmAdShow");
        super.uploadLog(report);
    }

    public String platform;
    public String adPosId;
    /**
     * Must run before a load error is routed, because platform is only assigned here; otherwise
     * the fail handler receives null.
     */
    public void startAd(String sjmPme,String sjmAdId){
        //初始化广告事件
        this.platform = sjmPme;
        report.sjmPm = sjmPme;
        report.sjmAdId = sjmAdId;
        report.setEvent("Event_Start","onSjmAdStart");
        super.uploadLog(report);
    }

}
