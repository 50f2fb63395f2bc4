/*
 * Wraps one Kuaishou KsDrawAd as a WMNativeAdData whose view is built and rendered by the Kuaishou
 * SDK itself, so the view-binding, media-control and download methods have empty bodies. The
 * constructor registers a single interaction listener on the KsDrawAd. That listener forwards
 * clicks and exposures both to the media's NativeAdInteractionListener and to the adapter, and
 * forwards video events to the NativeADMediaListener. The listener fields are read when each event
 * fires, so the setters can run after construction but must run before the events they should
 * receive. The text getters return empty strings, while getAdPatternType and getInteractionType
 * translate the SDK's codes.
 */
package com.velrilio.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsDrawAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMAdBaseAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

/**
 * kuaishou 返回的view 渲染的方式，不需要关联视图，不需要bind点击事件，也不需要设置媒体播放器以及点击事件
 */

public class KuaiShouExpressDrawAdData implements WMNativeAdData {



    public WMCustomNativeAdapter mAdAdapter;
    /**
     * Holds this wrapper so the anonymous SDK listener can pass it to the adapter; inside that
     * anonymous class, this would refer to the listener instead.
     */
    public WMNativeAdData adData = this;
    public KsDrawAd mKsDrawAd;
    public Context mContext;
    /**
     * These callback fields stay null until their setters run, and the setters ignore null, so
     * once set they cannot be cleared through them.
     */
    public NativeAdInteractionListener adInteractionListener;
    public NativeADMediaListener nativeADMediaListener;
    public DislikeInteractionCallback dislikeInteractionCallback;

    public KuaiShouExpressDrawAdData(Context context, KsDrawAd ksDrawAd, WMCustomNativeAdapter mAdAdapter) {
        mContext = context;
        mKsDrawAd = ksDrawAd;
        this.mAdAdapter = mAdAdapter;

        // With a null ad no listener is registered, so none of the callbacks below can ever fire
        // for this wrapper.
        if (mKsDrawAd != null) {
            mKsDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    WMLogUtil.d(WMLogUtil.TAG,"----------onAdClicked-----------");
                    // The media callback needs the adapter's ad info, so it is skipped without an
                    // adapter; the adapter notification below runs independently of the media
                    // listener.
                    if (adInteractionListener != null && mAdAdapter != null) {
                        adInteractionListener.onADClicked(mAdAdapter.getAdInFo());
                    }
                    if (mAdAdapter != null) {
                        mAdAdapter.callNativeAdClick(adData);
                    }

                }

                @Override
                public void onAdShow() {
                    WMLogUtil.d(WMLogUtil.TAG,"---------------onAdShow-----------");
                    if (adInteractionListener != null && mAdAdapter != null) {
                        adInteractionListener.onADExposed(mAdAdapter.getAdInFo());
                    }
                    if (mAdAdapter != null) {
                        mAdAdapter.callNativeAdShow(adData);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    WMLogUtil.d(WMLogUtil.TAG,"onVideoPlayStart");
                    if(nativeADMediaListener != null){
                        nativeADMediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    WMLogUtil.d(WMLogUtil.TAG,"onVideoPlayPause");
                    if(nativeADMediaListener != null){
                        nativeADMediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    WMLogUtil.d(WMLogUtil.TAG,"onVideoPlayResume");
                    if(nativeADMediaListener != null){
                        nativeADMediaListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    WMLogUtil.d(WMLogUtil.TAG,"onVideoPlayComplete");
                    if(nativeADMediaListener != null){
                        nativeADMediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    WMLogUtil.d(WMLogUtil.TAG,"onVideoPlayError");
                    if(nativeADMediaListener != null){
                        // The SDK callback carries no error code here, so every playback failure
                        // is reported as the generic ERROR_AD_PLAY.
                        nativeADMediaListener.onVideoError(WindMillError.ERROR_AD_PLAY);
                    }
                }
            });
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        return true;
    }

    @Override
    public int getAdPatternType() {
        // Material type 2 maps to 2, 3 maps to 3 and 1 maps to 4; for example, material type 1
        // returns 4. Any other type, or a missing ad, returns 0.
        if (mKsDrawAd != null) {
            if (mKsDrawAd.getMaterialType() == 2) {
                return 2;
            } else if (mKsDrawAd.getMaterialType() == 3) {
                return 3;
            } else if (mKsDrawAd.getMaterialType() == 1) {
                return 4;
            }
        }
        return 0;
    }

    @Override
    public View getExpressAdView() {
        // The draw view is requested from the SDK on every call with the stored context; nothing
        // is cached in this class.
        if (mKsDrawAd != null) {
            return mKsDrawAd.getDrawView(mContext);
        }
        return null;
    }

    @Override
    public void render() {
        // Success is reported only when the listener, ad and adapter are all present; otherwise
        // nothing is reported, not even a failure. The size passed is whatever the view reports at
        // this moment.
        if(adInteractionListener !=null && mKsDrawAd != null && mAdAdapter != null){
            View view = mKsDrawAd.getDrawView(mContext);
            adInteractionListener.onADRenderSuccess(mAdAdapter.getAdInFo(),view,view.getWidth(),view.getHeight());
        }
    }

    @Override
    public int getNetworkId() {
        if (mAdAdapter != null) {
            return mAdAdapter.getChannelId();
        }
        return 0;
    }

    @Override
    public View getAdChoice() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getInteractionType() {
        if (mKsDrawAd != null) {
            // SDK interaction types 1 and 2 pass through unchanged, and every other value becomes
            // 0.
            int interactionType = mKsDrawAd.getInteractionType();
            if (interactionType == 1) {
                return 1;
            } else if (interactionType == 2) {
                return 2;
            }else {
                return 0;
            }
        }
        return 0;

    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int logoViewID) {

    }

    @Override
    public void bindViewForInteraction(Context context, View adView, List<View> clickView, List<View> creativeView, View dislikeView) {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener adInteractionListener) {
        // A null argument leaves the previously set listener in place.
        if (adInteractionListener != null) {
            this.adInteractionListener = adInteractionListener;
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        if (callback != null) {
            this.dislikeInteractionCallback = callback;
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        if (listener != null) {
            this.nativeADMediaListener = listener;
        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender adRender) {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void startVideo() {

    }


    /**
     * notifyBiddingResult in KuaiShouNativeDrawExpressAd reads the SDK ad through this getter to
     * report a lost bid.
     */
    public KsDrawAd getKsDrawAd() {
        return mKsDrawAd;
    }

}
