/*
 * Bridges full-screen video events from the core SDK to the app's SjmFullScreenVideoAdListener and
 * uploads an event log for each stage. startAd records the platform and ad id on the shared report
 * and logs the start event; later callbacks reuse that same report and call setEvent before each
 * upload. Errors split on isLoading: while a load is running they record ad-id limits in
 * SjmSdkConfig and go to the fail handler instead of the app; after onSjmAdLoaded clears the flag
 * they reach the app listener. Subclasses supply the actual loading and showing.
 */
package app.ad.wrapper;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import sdk.adapter.reward.RewardVideoAdapter;

import java.util.HashSet;

/**
 *
 * 这里封装全屏视频广告的事件处理，关联核心sdk广告事件
 */
public abstract class FullScreenVideoAdWrapper extends AdAdapter{

    /**
     * One log object per wrapper, created in the constructor with adType FullScreenVideo; every
     * event calls setEvent on it before uploading it again.
     */
    public AdLog report;

    public String platform;
    public String adPosId;

    public FullScreenVideoAdWrapper(Activity activity, String pid, SjmFullScreenVideoAdListener listener){
        super(activity,pid,listener);
        adTypeName="FullScreenVideoAd";
        adListener = listener;
        report = new SimpleAdLog(adPosId,pid);
        report.adType = "FullScreenVideo";
    }

    /**
     * Receives load-time errors in place of the app listener; while it is null, load errors are
     * only logged.
     */
    public RewardVideoAdapter.FailureListener failHandler = null;

    public void setFailHandler(RewardVideoAdapter.FailureListener fh){
        failHandler = fh;
    }

    public SjmFullScreenVideoAdListener adListener;

    /**
     * Must run before a load error can be routed, because platform is only set here; without it
     * the fail handler receives null as the platform.
     */
    public void startAd(String sjmPme,String sjmAdId){
        //初始化广告事件
        this.platform = sjmPme;
        report.sjmPm = sjmPme;
        report.sjmAdId = sjmAdId;
        report.setEvent("Event_Start","onSjmAdStart");
        super.uploadLog(report);
    }

    public void onVideoReady2(){

    }

    public void notifyVideoCached(){
        if (adListener!=null) {
            adListener.onSjmAdVideoCached();
        }
    }

    public void notifyClosed(){
        if (adListener!=null) {
            adListener.onSjmAdClosed();
        }
    }

    /**
     * The app is told first, then the finish event is logged.
     */
    public void notifyVideoComplete(){
        if (adListener!=null) {
            adListener.onSjmAdVideoComplete();
        }
        report.setEvent("Event_finish","onSjmAdVideoComplete");
        super.uploadLog(report);
    }

    public void onLoadStart(){

    }

    /**
     * Set by the caller when a load begins and cleared by onSjmAdLoaded; onSjmAdError uses it to
     * decide whether an error is a load failure or one for the app.
     */
    public boolean isLoading;

    public void setLoading(boolean value){
        isLoading = value;
    }

    /**
     * Static, so the set is built lazily on first use and shared by every instance of this class;
     * each of the other wrapper classes keeps its own set of the same six codes.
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
            // A listed code records a limit with value 0 for this posId; the error still goes on
            // to be logged and to the fail handler.
            if (getIgnoredErrorCodes().contains(adError.getErrorCode())) {
                int adAmount = 0;
                SjmSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), adAmount);
            }
            // For code 6000 the message is searched for four sub-codes in a fixed order, and only
            // the first match is recorded: a message holding both 100135 and 100126 records
            // 100135. The message must be non-null here.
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
            // Copied to a local so the null check and the call use the same handler.
            RewardVideoAdapter.FailureListener fh = failHandler;
            if(fh != null){
                fh.onFailure(posId, platform, adError);
            }
        }else {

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
        // The price from getPrice is put on the report before the show event, so that upload
        // carries it.
        report.setPrice(getPrice());
        report.setEvent("Event_Show","onSjmAdShow");
        super.uploadLog(report);
    }
}
