/*
 * Adapts one loaded feed item to the host's express full-video ad interface. Rendering registers
 * the wrapper as the item's callback and asks the item to render. When the item reports success,
 * the interaction listener is told first. Then, if a container was passed to render, the
 * container's children are replaced by the item's view. Playback, resume, interrupt and destroy
 * calls have no effect here.
 */
package ads.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoAd;

import sdk.ads.network.api.FeedAdItem;
import sdk.ads.network.api.FeedFullVideoCallback;

public class FeedFullVideoAdWrapper implements FeedFullVideoCallback, SjmExpressFeedFullVideoAd {
    public FeedAdItem feedAd;
    /**
     * Set by setExpressInteractionListener; while it is null, render success is reported to no
     * one.
     */
    public FeedFullVideoAdInteractionListener interactionListener;
    /**
     * Only render(ViewGroup) sets this. After plain render() it stays null, and the caller must
     * place the view through getExpressAdView.
     */
    public ViewGroup container;

    public FeedFullVideoAdWrapper(FeedAdItem feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSjmVideoPlayListener(FeedVideoPlayListener playListener) {

    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void render() {
        if(feedAd != null) {
            feedAd.setListener(this);
            feedAd.render();
        }
    }

    @Override
    public void render(ViewGroup container) {
        this.container = container;
        if(feedAd != null) {
            feedAd.setListener(this);
            feedAd.render();
        }
    }

    @Override
    public View getExpressAdView() {
        return feedAd != null ? feedAd.getView() : null;
    }

    @Override
    public void onRenderSuccess(View adView, float width, float height) {
        if(interactionListener != null){
            interactionListener.onRenderSuccess(adView,width,height);
        }
        if(container != null) {
            container.removeAllViews();
            // Adds the item's own view, not the adView argument.
            container.addView(getExpressAdView());
        }
    }

    @Override
    public void onDestroy() {

    }
}
