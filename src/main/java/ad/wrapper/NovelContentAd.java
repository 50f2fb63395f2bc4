/*
 * Sets up a content ad for a position id by looking up its "ContentAD" config. Only the "bdnovel"
 * key creates an adapter, a BdNovelContentAd built with the config's adId and a subChannelId read
 * from params. setAdView forwards the parent view to that adapter. An invalid config is reported
 * through reportError. A valid config with any other key leaves the adapter null, so setAdView
 * does nothing.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNovelContentAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.NovelContentAdWrapper;
import ads.mediation.core.callback.NovelAdCallback;
import ads.mediation.core.provider.bd.BdNovelContentAd;
import ads.mediation.core.report.AdReporter;

public class NovelContentAd extends NovelContentAdWrapper implements NovelAdCallback {

    public NovelContentAdWrapper adapter;

    public static final String TAG = "m";

    public NovelContentAd(Activity activity, SjmNovelContentAdListener listener, String posId) {
        super(activity, listener, posId);

        AdReporter.getInstance().record(posId);

        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, "ContentAD");

        if (adConfig != null && adConfig.isValid()) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            if(adConfig.platform.equals("bdnovel")){
                Log.d("test", "SjmNovelContentAd.bdnovel");
                String subChannelId = "";
                try {
                    if(adConfig.params != null){
                        // getString throws when the key is missing. The Throwable catch keeps the
                        // empty subChannelId, so the adapter is still created.
                        subChannelId = adConfig.params.getString("subChannelId");
                    }
                }catch (Throwable e){

                }
                adapter = new BdNovelContentAd(activity, listener,
                        adConfig.adId, subChannelId);
            }
        }else{
            // This is reported only when the config is null or invalid, not when the platform key
            // is unmatched.
            reportError(new SjmAdError(999999,"未找到广告位"));
        }
    }

    @Override
    public void setAdView(ViewGroup adsParent) {
        if(adapter != null){
            adapter.setAdView(adsParent);
        }
    }
}
