/*
 * Bridges interstitial events from the core SDK to the app's SjmInterstitialAdListener and logs
 * each stage through one shared report. setPlatformAndId plays the start role: it stores the
 * platform used later for fail-handler routing and uploads the start event. onSjmAdError uses
 * isLoading to choose between recording ad-id limits and calling the fail handler during a load,
 * or passing the error to the app after onSjmAdLoaded has cleared the flag. prepare, onReady,
 * destroy, onBidResult and onLoadStart are empty here and are left to subclasses.
 */
package app.ad.wrapper;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import sdk.adapter.reward.RewardVideoAdapter;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class InterstitialAdWrapper extends AdAdapter{

    public SjmInterstitialAdListener adListener;
    public AdLog report;

    public InterstitialAdWrapper(Activity activity, String pid, SjmInterstitialAdListener listener){
        super(activity,pid, listener);

        adTypeName="InterstitialAd";
        adListener = listener;
        // Log object reused for every event of this ad, tagged with adType Interstitial.
        report = new SimpleAdLog(adPosId,pid);
        report.adType = "Interstitial";
    }

    /**
     * Receives load-time errors in place of the app listener; while it is null, load errors are
     * only logged.
     */
    public RewardVideoAdapter.FailureListener failHandler = null;
    public void setFailHandler(RewardVideoAdapter.FailureListener fh){
        failHandler = fh;
    }

    public void prepare(Activity activity) {
    }

    public void onReady() {
    }

    @Override
    public void destroy() {
    }

    public void notifyClosed() {
        if (adListener!=null) {
            adListener.onSjmAdClosed();
        }
    }

    public boolean loaded = false;

    public void setLoaded(boolean pValue){
        loaded = pValue;
    }

    public float showRatio=0.8f;

    /**
     * Used as both eCPM and price, so by default getEcpm and getPrice each return 200 and the show
     * log carries a price of 200.
     */
    public int displayTime = 200;

    @Override
    public int getEcpm() {
        return displayTime;
    }

    @Override
    public int getPrice() {
        return displayTime;
    }

    @Override
    public void setJsonExtras(JSONObject jsnobj) {
        jsonExtras=jsnobj;
    }

    /**
     * Set by the caller when a load starts and cleared in onSjmAdLoaded; it selects the branch in
     * onSjmAdError.
     */
    public boolean isLoading;

    public void setLoading(boolean value){
        isLoading = value;
    }

    /**
     * Static and lazily built, so one set is shared by all interstitial wrappers.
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
            // A listed code records a limit with value 0 for this posId before the error is logged
            // and handed on.
            if (getIgnoredErrorCodes().contains(adError.getErrorCode())) {
                int adAmount = 0;
                SjmSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), adAmount);
            }
            // Only the first matching sub-code in this order is recorded: a message holding 100133
            // and 106001 records 100133. The message must be non-null.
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
            // Debug output of the platform and ad id the report carries when the failure happens.
            Log.d("main","setPlatAndId.adLog.Sjm_pm="+report.sjmPm+",,adid="+report.sjmAdId);
            report.setEvent("Event_Error", adError.getErrorCode() + ":" + adError.getErrorMsg());
            super.uploadLog(report);
            // Local copy keeps the null check and the call on the same handler.
            RewardVideoAdapter.FailureListener fh = failHandler;
            if (fh != null) {
                fh.onFailure(posId, platform, adError);
            }
        }else {
            // Not loading any more, so the error belongs to the app listener.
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
        // Price is set before the show event so that upload includes it.
        report.setPrice(getPrice());
        report.setEvent("Event_Show","onSjmAdShow");
        super.uploadLog(report);
    }

    public String platform;
    public String adPosId;
    /**
     * Must run before a load error is routed, because platform is only assigned here; it also puts
     * the platform and ad id on the report before the start event is uploaded.
     */
    public void setPlatformAndId(String platform,String adId){
        this.platform = platform;
        report.sjmPm = platform;
        report.sjmAdId = adId;
        Log.d("main","setPlatAndId.Sjm_pm="+platform+",,adid="+adId);
        report.setEvent("Event_Start", "onSjmAdStart");
        super.uploadLog(report);
    }

    @Override
    public void onBidResult(int karmaAmount, int hour, String message){}

    public void onLoadStart(){}
}
