/*
 * Loads a Oneway feed ad for the app's native express wrapper. The OWFeedAd is created once in the
 * constructor for the given posId and is loaded, with this class as the feed listener, each time
 * the wrapper starts a load.
 */
package app.ad.oneway;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;

import app.ad.wrapper.NativeExpressAdWrapper;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;

public class WwNativeExpressAd extends NativeExpressAdWrapper implements OWFeedAdEventListener, OWFeedAdListener {

    public static final String TAG = WwNativeExpressAd.class.getSimpleName();
    public OWFeedAd feedAd;

    public WwNativeExpressAd(Activity activity, String posId, SjmNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
        feedAd = new OWFeedAd(getActivity(), posId);
    }

    public final void loadFeedAd() {
        try {
            // An exception thrown by load is swallowed, so this path sends no error to the
            // wrapper's listener.
            feedAd.load(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadStart() {
        loadFeedAd();
    }

    @Override
    public void setAdSize(SjmSize size) {
        super.setAdSize(size);
    }

}
