/*
 * Bridges a feed full-video ad request from the host's adapter base to a network feed loader and
 * hands the results back as wrapped ad objects. onAdCount starts a request unless one is already
 * in flight. The loader is built on the first request and reused after that. onLoadSuccess or
 * onLoadError ends the request by clearing the loading flag, which those two callbacks share with
 * onAdCount.
 */
package ads.sdk.adapter;

import android.app.Activity;

import app.splash.expressfeed.ExpressFullVideoFeedAdapter;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoAd;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;

import sdk.ads.network.api.FeedAdLoader;
import sdk.ads.network.api.FeedAdItem;
import sdk.ads.network.api.model.AdErrorInfo;
import sdk.ads.network.api.model.AdSizeInfo;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedFullVideoAdAdapter extends ExpressFullVideoFeedAdapter implements FeedAdLoader.Listener{
    /**
     * Created lazily in requestAds. Its size is set only at creation, so a later change to adSize
     * does not reach it.
     */
    public FeedAdLoader feedAd;
    public boolean loading = false;

    public ExpressFeedFullVideoAdAdapter(Activity activity, String apiName, SjmSize adSize, SjmExpressFeedFullVideoListener listener) {
        super(activity, apiName, adSize, listener);
    }

    @Override
    public void onAdCount(int count) {
        if(!loading) {
            requestAds(count);
        }
    }

    /**
     * Does not check loading itself; only onAdCount guards against overlapping requests.
     */
    public final void requestAds(int count){
        loading = true;
        if(feedAd == null){
            feedAd = new FeedAdLoader(getActivity(), extraInfo, posId, this);
            feedAd.setSize(new AdSizeInfo(adSize.getWidth(), adSize.getHeight()));
        }
        feedAd.load(count);
    }

    @Override
    public void onLoadError(AdErrorInfo adErrorInfo) {
        if(listener != null){
            listener.onSjmAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
        }
        loading = false;
    }

    @Override
    public void onLoadSuccess(List<FeedAdItem> list) {
        // A null or empty result still reaches the listener, as an empty list rather than an
        // error.
        List<SjmExpressFeedFullVideoAd> ads = new ArrayList<>();
        if(list != null && !list.isEmpty()){
            for (FeedAdItem feedAd : list) {
                ads.add(new FeedFullVideoAdWrapper(feedAd));
            }
        }
        if(listener != null){
            listener.onSjmFeedFullVideoLoad(ads);
        }
        // Cleared after the listener returns, so an onAdCount arriving inside that callback is
        // still ignored.
        loading = false;
    }
}
