/*
 * Prepares a news entry for a position id and opens it in a web view when shown. The constructor
 * looks up the "news" config. When the platform key is "news", it reports a start event and keeps
 * the config's adId as newsAdId. show passes request.userId and newsAdId to
 * WapManager.openWebView. setAdId fills that user id, so it should be called before show.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.sealh.wapsdk.WapManager;
import cn.sealh.wapsdk.listener.WapRewardListener;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNewsListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.AdBase;
import ads.mediation.core.callback.NewsAdCallback;
import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;

import java.lang.ref.WeakReference;

public class NewsAd extends AdBase implements NewsAdCallback {

    public static final String TAG = "l";

    /**
     * Log record reused for reporting. It carries platform, posId, userId and the event name.
     */
    public AdLog request;

    public String posId;

    /**
     * Held weakly, so getActivity can return null once the activity is gone.
     */
    public WeakReference<Activity> activityRef;

    public String newsAdId;

    public SjmSdkConfig.AdConfig adConfig;

    public NewsAd(Activity activity, String posId, SjmNewsListener listener) {

        activityRef = new WeakReference<>(activity);
        this.request = new SimpleAdLog(this.posId, posId);
        this.request.adType = "news";

        adConfig = SjmSdkConfig.instance().getAdConfig(posId, "news");

        // Only a null config calls the listener. A config with any other platform key leaves
        // newsAdId null, and show then returns without doing anything.
        if(adConfig!=null){
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            if(adConfig.platform.equals("news")){
                startLoad(adConfig.platform, posId);
                try {
                    this.newsAdId = adConfig.adId;
                }catch (Exception e){
                }
            }
        } else {
            if(listener !=null){
                listener.onSjmAdError(new SjmAdError(999999,"未找到广告位"));
            }
        }
    }

    @Override
    public void show() {
        Log.d("main", "SjmNewsSdkInitAdapter.onSuccess.news_adId=" + newsAdId);
        // TextUtils.isEmpty covers both null and "", so show is a no-op unless a "news" config
        // supplied an id.
        if(TextUtils.isEmpty(newsAdId)){
            return;
        }
        WapManager.getInstance().openWebView(getActivity(), request.userId, newsAdId,
                new WapRewardListener() {
                }
        );
    }

    @Override
    public void setAdId(String adId) {
        // Null or empty ids are ignored and the previous userId is kept.
        if(!TextUtils.isEmpty(adId)){
            this.request.userId = adId;
        }
    }

    public Activity getActivity(){
        if(activityRef!=null){
            return activityRef.get();
        }
        return null;
    }

    /**
     * Fills request with the platform key passed as adType and with the position, tags it as the
     * start event, and reports it with the current activity, which may be null.
     */
    public void startLoad(String adType,String posId) {
        this.request.platform = adType;
        this.request.posId = posId;
        this.request.setEvent("Event_Start", "onSjmAdStart");
        super.report(getActivity(), this.request);
    }

}
