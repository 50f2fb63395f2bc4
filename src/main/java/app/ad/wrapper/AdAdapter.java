/*
 * Base for ad wrappers. It keeps the activity weakly, stores the position and ad ids and the outer
 * SjmAdListener, and forwards load, error, show and click events after a null check. Fixed errors
 * for not loaded (999001), already shown (999002) and render failure (999004) go through the same
 * error path. sendReport sends one AdLog event through a fresh AdEventReporter and ignores the
 * result.
 */
package app.ad.wrapper;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmAdListener;

import ad.sjm.log.AdEventReporter;
import ad.sjm.log.AdLog;
import app.ad.sdk.net.http.HttpRequestTask;
import app.util.RandomSampler;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 包装类的基类
 */

public abstract class AdAdapter{

    /**
     * Weak, so the wrapper does not keep the activity alive; getActivity returns null once the
     * activity has been collected.
     */
    public WeakReference<Activity> activityRef; // 引用 用于获取 Context/Activity

    public SjmAdListener adListener; // 广告监听
    public String posId; // 入栈的 PosID
    public String adId; // AdId
    public String adType;

    public float visibleRatio = 0.8f;
    public int exposureTime = 200;
    public boolean hasReported = false;
    public int adPattern = 0;

    public AdAdapter(Activity activity,String posId,SjmAdListener adListener){
        activityRef = new WeakReference<> (activity);
        this.posId = posId;
        this.adListener = adListener;
    }

    public void onExtraEvent(int once, int ms, String position) {

    }


    public void onPrepared(){

    }

    /**
     * 发消息
     */
    public void sendReport(AdLog adLog){
        // A new reporter is built on each call from getActivity, which may already be null, and
        // its callback discards the result.
        AdEventReporter reporter = new AdEventReporter(getActivity(), new HttpRequestTask.ResultCallback() {
            @Override
            public void onResult(JSONObject jsonResult, String errMsg) {

            }
        });
        reporter.reportEvent(adLog);
    }

    public JSONObject extraData;

    public void setExtraData(JSONObject extraData){
        this.extraData = extraData;
    }

    /**
     * 通知
     */

    public void notifyNotLoaded(){
        onSjmAdError(new SjmAdError(999001,"广告尚未加载成功！"));
    }

    public void notifyAlreadyShown(){
        onSjmAdError(new SjmAdError(999002,"此条广告已经展示过，请再次请求广告后进行广告展示！"));
    }

    public void notifyRenderFailed(){
        onSjmAdError(new SjmAdError(999004,"广告渲染失败！"));
    }

    public void setAdPattern(int adPattern){
        this.adPattern = adPattern;
    }

    public int getAdPattern(){
        return adPattern;
    }

    public void setHasReported(boolean hasReported){
        this.hasReported = hasReported;
    }

    /**
     * Both this method and getExposureTime return exposureTime, which is 200 by default.
     */
    public int getExposureLimit(){
        return exposureTime;
    }

    public int getExposureTime(){
        return exposureTime;
    }


    public Activity getActivity(){
        if(activityRef != null){
            return activityRef.get();
        }
        return null;
    }

    public void onSjmAdLoaded(){
        if(adListener != null){
            adListener.onSjmAdLoaded();
        }
    }

    public void onSjmAdError(SjmAdError error){
        if(adListener != null){
            adListener.onSjmAdError(error);
        }
    }


    public void onSjmAdShow(){
        // The show event reaches the listener only when RandomSampler accepts the current
        // adPattern, while the other callbacks forward unconditionally.
        if (RandomSampler.shouldSample(this.adPattern)) {
            if(adListener != null){
                adListener.onSjmAdShow();
            }
        }
    }

    public void onSjmAdClicked(){
        if(adListener != null){
            adListener.onSjmAdClicked();
        }
    }


}
