/*
 * Base for banner wrappers that receive SDK banner events as an SjmBannerAdListener and pass them
 * to the caller's bannerListener. Start, click, show and error events are logged through one
 * shared AdLog. startAd stores the session and ad ids on that log, so events reported afterwards
 * carry them. In internal error mode errors do not reach the caller: matching codes are recorded
 * as ad-id limits in SjmSdkConfig, the error is logged, and fallbackCallback receives it.
 */
package app.ad.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.sdk.adapter.dispatch.AdDispatcher;
import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import app.util.RandomSampler;

import java.util.HashSet;

public abstract class BannerAdBase extends AdAdapter implements SjmBannerAdListener {
    public ViewGroup container;// 容器

    public SjmBannerAdListener bannerListener; // 监听
    public int refreshInterval = 0;
    public String appId;
    public boolean handleErrorInternally;
    public AdDispatcher.FailureListener fallbackCallback;
    public boolean closed = false;
    public String sessionId;
    public AdLog reporter;

    public BannerAdBase(Activity activity, String posId, SjmBannerAdListener bannerListener) {
        this(activity, posId, bannerListener, null);
    }

    public BannerAdBase(Activity activity, String posId, SjmBannerAdListener bannerListener, ViewGroup container) {
        // AdAdapter gets a null listener, and the banner callbacks are overridden here to use
        // bannerListener instead.
        super(activity, posId, null);
        this.bannerListener = bannerListener;
        setContainer(container);
        this.adType = "BannerAD";
        // One log object is reused: each event sets its type on it and sends it, keeping the
        // session and ad ids set by startAd.
        this.reporter = new SimpleAdLog(appId,posId);
        reporter.adType = "Banner";
    }

    public void setFallbackCallback(AdDispatcher.FailureListener failureListener){
        fallbackCallback = failureListener;
    }

    public void startAd(String sessionId,String adId){
        this.sessionId = sessionId;
        reporter.sessionId = sessionId;
        reporter.adId = adId;
        this.adId = adId;
        reporter.setEvent("Event_Start","onSjmAdStart");
        super.sendReport(reporter);
    }

    public void onAdFinish(){

    }

    public void setClosed(boolean isClosed){
        closed = isClosed;
    }

    /**
     * Static, so the set is built on the first getBlockedErrorCodes call and shared by every
     * banner instance.
     */
    public static HashSet<Integer> blockedErrorCodes;

    public final HashSet<Integer> getBlockedErrorCodes(){
        if(blockedErrorCodes == null){
            blockedErrorCodes = new HashSet<> ();
            blockedErrorCodes.add(5013);
            blockedErrorCodes.add(5004);
            blockedErrorCodes.add(5005);
            blockedErrorCodes.add(5009);
            blockedErrorCodes.add(5021);
            blockedErrorCodes.add(40020);
        }
        return blockedErrorCodes;
    }

    public void release() {

    }

    public void setRefreshInterval(int interval) {
        this.refreshInterval = interval;
    }

    public void setContainer(ViewGroup rootView){
        this.container = rootView;
    }

    public void setHandleErrorInternally(boolean b){
        this.handleErrorInternally = b;
    }

    @Override
    public void onSjmAdClicked() {
        // Clicks reach the listener first and are then reported, whereas close events are
        // forwarded without any report.
        if(bannerListener != null){
            bannerListener.onSjmAdClicked();
        }
        reporter.setEvent("Event_Click","onSjmAdClicked");
        super.sendReport(reporter);
    }

    @Override
    public void onSjmAdClosed() {
        if(bannerListener != null){
            bannerListener.onSjmAdClosed();
        }
    }

    @Override
    public void onSjmAdError(SjmAdError sjmAdError) {
        if(handleErrorInternally){
            if(getBlockedErrorCodes().contains(sjmAdError.getErrorCode())){
                // Blocked codes are recorded with sub code 0; for example, error 5004 records
                // (posId, 5004, 0).
                SjmSdkConfig.instance().addAdIdLimit(posId,sjmAdError.getErrorCode(),0);
            }
            //对于6000错误码，按错误信息中的子码打标
            if (sjmAdError.getErrorCode() == 6000) {
                String subMsg = sjmAdError.getErrorMsg();
                // The first matching sub code wins, so a message containing both 100135 and 106001
                // records 100135. An error 6000 whose message has none of these codes records
                // nothing.
                if (subMsg.contains("100133")) {
                    SjmSdkConfig.instance().addAdIdLimit(posId,sjmAdError.getErrorCode(), 100133);
                } else if (subMsg.contains("100135")) {
                    SjmSdkConfig.instance().addAdIdLimit(posId,sjmAdError.getErrorCode(), 100135);
                } else if (subMsg.contains("100126")) {
                    SjmSdkConfig.instance().addAdIdLimit(posId,sjmAdError.getErrorCode(), 100126);
                }else if(subMsg.contains("106001")){
                    SjmSdkConfig.instance().addAdIdLimit(posId,sjmAdError.getErrorCode(), 106001);
                }
            }

            reporter.setEvent("Event_Error",sjmAdError.getErrorCode()+":"+sjmAdError.getErrorMsg());
            super.sendReport(reporter);

            // The fallback gets the position, session id and error in place of bannerListener,
            // which is not told of errors in this mode.
            if(fallbackCallback != null){
                fallbackCallback.onFailure(posId,sessionId,sjmAdError);
            }
        }else{
            if(bannerListener != null){
                bannerListener.onSjmAdError(sjmAdError);
            }
            reporter.setEvent("Event_Error",sjmAdError.getErrorCode()+":"+sjmAdError.getErrorMsg());
            super.sendReport(reporter);
        }
    }

    @Override
    public void onSjmAdLoaded() {
        if(bannerListener != null){
            bannerListener.onSjmAdLoaded();
        }
    }

    @Override
    public void onSjmAdShow() {
        // The listener call depends on RandomSampler, but the show event is reported every time,
        // with the exposure time as its price.
        if (RandomSampler.shouldSample(getAdPattern()) ) {
            if(bannerListener != null){
                bannerListener.onSjmAdShow();
            }
        }
        reporter.setPrice(getExposureTime());
        reporter.setEvent("Event_Show","onSjmAdShow");
        super.sendReport(reporter);
    }
}
