/*
 * Wraps a content-stream ad behind ContentAdApi. The constructor registers the key with
 * AdReporter, reads the "ContentAD" config for it and builds a KsContentAd only when the platform
 * is "ks". pause, forwardIndex and getFragment then forward to that object, and do nothing or
 * return null when none was built. A missing or invalid config reports error 999999 through
 * notifyError. A valid config that names another platform leaves ksAd null and raises no error.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import ads.sdk.core.api.ContentAdApi;
import app.ad.wrapper.ContentAdBase;
import app.ks.ad.KsContentAd;
import ads.sdk.core.report.AdReporter;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmExpressContentAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

/**
 * 内容广告
 */
public class ContentAd extends ContentAdBase implements ContentAdApi {
    public static final String TAG = "f";
    public KsContentAd ksAd;

    public ContentAd(Activity activity, SjmExpressContentAdListener expressAdListener, String adKey) {

        super(activity, expressAdListener, adKey);
        AdReporter.getInstance().register(adKey);
        SjmSdkConfig.AdItem adConfig = SjmSdkConfig.instance().getAdConfig(adKey,"ContentAD");
        if (adConfig != null && adConfig.isValid()) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            if (adConfig.platform.equals("ks")){
                Log.d("test", "ZjContentAd.ks");
                // The ks SDK init runs only when initSwitch is 1, and it gets the application
                // context rather than the activity.
                if(adConfig.initSwitch == 1 ) {
                    SdkInitHelper.initKs(activity.getApplicationContext());
                }
                ksAd = new KsContentAd(activity, expressAdListener, adConfig.adId);
            }
        }else{
            notifyError(new SjmAdError(999999,"未找到广告位"));
        }
    }

    @Override
    public void pause() {
        if (ksAd!=null){
            ksAd.pause();
        }
    }

    @Override
    public void forwardIndex(int index) {
        if (ksAd!=null){
            ksAd.forwardIndex(index);
        }
    }

    /**
     * 返回内容流fragment
     */
    @Override
    public Fragment getFragment(){
        if (ksAd == null) {
            return null;
        }
        return ksAd.getFragment();
    }

}
