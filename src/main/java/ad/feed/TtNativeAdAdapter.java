/*
 * Adapts one SDK feed ad to the NativeAdAdapter interface used by the wrapper layer. Text and
 * image getters read straight from the wrapped TTFeedAd, while several app, price and progress
 * getters return fixed values. bindAdToView and bindMediaView register SDK listeners that turn
 * show, click and video events into Sjm listener callbacks. The event listener field is read when
 * each event fires, so it can be set before or after binding. destroy releases the wrapped ad.
 */
package ad.feed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmMediaView;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdEventListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdMediaListener;

import app.ad.nativead2.NativeAdAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲信息流广告适配器
 */
public class TtNativeAdAdapter implements NativeAdAdapter {
    public TTFeedAd feedAd;
    public SjmNativeAdEventListener eventListener;

    public TtNativeAdAdapter(TTFeedAd feedAd){
        this.feedAd = feedAd;
    }

    @Override
    public boolean isAppAd() {
        // Interaction type 1 from the SDK is the only value treated as an app ad.
        return feedAd.getInteractionType() == 1;
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public int getAppScore() {
        // The score is turned into text and parsed back, so the SDK value must print as a plain
        // integer; for example, 4 gives "4" and then 4.
        return Integer.parseInt("" + feedAd.getAppScore());
    }

    @Override
    public long getDownloadCount() {
        return 1;
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getDesc() {
        return feedAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return feedAd.getIcon().getImageUrl();
    }

    @Override
    public String getImgUrl() {
        // Returns the first image URL when there is one and otherwise falls back to the icon URL.
        // Each getImgList call rebuilds the list from the SDK.
        if(getImgList() != null && getImgList().size()>0){
            return getImgList().get(0);
        }
        return feedAd.getIcon().getImageUrl();
    }

    @Override
    public List<String> getImgList() {
        List<String> imgList = new ArrayList<>();
        // The enhanced for loop needs getImageList to return a non-null list. URLs keep the order
        // in which the SDK gives the images.
        for (TTImage image : feedAd.getImageList()){
            imgList.add(image.getImageUrl());
        }
        return imgList;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public int getVideoDuration() {
        return (int) feedAd.getVideoDuration();
    }

    @Override
    public int getAdPatternType() {
        return feedAd.getImageMode();
    }

    @Override
    public void bindAdToView(Context context, SjmNativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> clickViewList) {
        List<View> clickViews = new ArrayList<>();
        // Only the container is registered, and it serves as both the click view list and the
        // creative view list given to the SDK.
        clickViews.add(nativeAdContainer);
        feedAd.registerViewForInteraction(nativeAdContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Clicks and impressions are forwarded only when a listener was set through
                // setNativeAdEventListener.
                if (eventListener != null) {
                    eventListener.onSjmAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                if (eventListener != null) {
                    eventListener.onSjmAdShown();
                }

            }
        });
    }

    @Override
    public void bindMediaView(SjmMediaView mediaView, final SjmNativeAdMediaListener mediaListener) {
        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {
                if(mediaListener != null){
                    mediaListener.onSjmVideoInit();
                }
            }

            @Override
            public void onVideoError(int i, int i1) {
                if(mediaListener != null){
                    // The SDK's first code becomes both the error code and, as text, its message;
                    // for example, code 3 gives message "3".
                    mediaListener.onSjmVideoError(new SjmAdError(i,""+i));
                }
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                if(mediaListener != null){
                    mediaListener.onSjmVideoStart();
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                if(mediaListener != null){
                    mediaListener.onSjmVideoPause();
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                if(mediaListener != null){
                    mediaListener.onSjmVideoResume();
                }
            }

            @Override
            public void onProgressUpdate(long l, long l1) {
                if(mediaListener != null){
                    // Passes the second progress value, narrowed to int, as the loaded figure.
                    mediaListener.onSjmVideoLoaded((int) l1);
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                if(mediaListener != null){
                    mediaListener.onSjmVideoCompleted();
                }
            }
        });
    }

    public void setVideoMuted(boolean enabled){

    }

    @Override
    public void setNativeAdEventListener(SjmNativeAdEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // The null check lets destroy be called on an adapter built without a wrapped ad.
        if(feedAd != null){
            feedAd.destroy();
        }
    }

    @Override
    public int getECPM() {
        // Price values are fixed: eCPM is 0 here, the level below is an empty string and the app
        // price is 0.
        return 0;
    }

    @Override
    public int getPictureWidth() {
        return feedAd.getAdViewWidth();
    }

    @Override
    public int getPictureHeight() {
        return feedAd.getAdViewHeight();
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }
}
