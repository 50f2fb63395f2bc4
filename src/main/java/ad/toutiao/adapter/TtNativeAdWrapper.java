/*
 * Adapts one TTNativeExpressAd to the SjmNativeAd interface used for list ads. The constructor
 * hooks the ad's dislike callback so that a dislike choice reaches whatever interaction listener
 * has been set by then. render places the ad's express view into a caller's container. Most
 * lifecycle methods of the interface are left empty.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeAd;

public class TtNativeAdWrapper implements SjmNativeAd {
    public TTNativeExpressAd expressAd;
    public FeedFullVideoAdInteractionListener interactionListener;
    public Context context;
    public TtNativeAdWrapper(Activity context, TTNativeExpressAd ad) {
        this.expressAd = ad;
        this.context = context;
        // The callback reads interactionListener at the time of the dislike, so setting the
        // listener after construction still takes effect.
        expressAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean enforce) {

                if (interactionListener != null) {
                    interactionListener.onSjmAdClose();
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void render(ViewGroup containerView) {
        // Render success is signalled with a null view and zero size before the view is attached,
        // whether or not a view is available.
        if(interactionListener!=null) interactionListener.onRenderSuccess(null,0,0);
        //渲染
        View expressView = getExpressAdView();
        if (expressView !=null) {
            //添加到布局中
            containerView.removeAllViews();
            // An Android view can have only one parent, so the view is detached from a previous
            // container before being added here.
            if (expressView.getParent() != null) {
                ((ViewGroup)expressView.getParent()).removeView(expressView);
            }
            containerView.addView(expressView);
        }


    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void onSjmAdLoaded() {

    }

    @Override
    public void onSjmAdError(SjmAdError adError) {

    }

    @Override
    public void onSjmAdClicked() {

    }

    @Override
    public void onSjmAdShow() {

    }

    @Override
    public void onSjmVideoPlayListener(FeedVideoPlayListener feedVideoPlayListener) {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public View getExpressAdView() {
        return expressAd.getExpressAdView();
    }
}
