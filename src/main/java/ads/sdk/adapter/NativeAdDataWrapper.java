/*
 * Presents a network native ad item through the host's NativeAdData interface. Text, icon and
 * image come from the item, with the image falling back to a backup URL. Event callbacks are
 * forwarded to the host listener, and binding hands the container to the item. The remaining
 * getters return fixed values and the media and lifecycle methods do nothing, so callers get no
 * pricing, picture size, app details or video data from this wrapper.
 */
package ads.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmMediaView;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdEventListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdMediaListener;

import sdk.ads.adapter.core.natives.NativeAdData;

import sdk.ads.network.api.NativeAdCallback;
import sdk.ads.network.api.NativeAdItem;
import sdk.ads.network.api.model.AdErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAdDataWrapper implements NativeAdData{
    /**
     * Must be non-null, because every item-backed method dereferences it without a check.
     */
    public NativeAdItem item;

    public NativeAdDataWrapper(NativeAdItem nativeAdItem){
        this.item = nativeAdItem;
    }

    @Override
    public void setNativeAdEventListener(final SjmNativeAdEventListener eventListener) {
        // Replaces whatever callback the item had. A null eventListener is allowed and simply
        // drops the events.
        item.setCallback(new NativeAdCallback() {
            @Override
            public void onError(NativeAdItem nativeAd, AdErrorInfo error) {
                if(eventListener != null) {
                    eventListener.onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
                }
            }

            @Override
            public void onShown(NativeAdItem nativeAd) {
                if(eventListener != null) {
                    eventListener.onSjmAdShown();
                }
            }

            @Override
            public void onClick(NativeAdItem nativeAd) {
                if(eventListener != null) {
                    eventListener.onSjmAdClicked();
                }
            }
        });
    }

    @Override
    public void bindAdToView(Context context, SjmNativeAdContainer container, FrameLayout.LayoutParams layoutParams, List<View> clickableViews) {
        // Only the container is used. The context, layout params and clickable views are ignored,
        // so click areas are whatever the item sets up on the container.
        item.bindToContainer(container);
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

    @Override
    public String getDesc() {
        return item.getDesc();
    }

    @Override
    public String getIconUrl() {
        return item.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one switches to the
        // backup URL, which may itself be empty.
        if(TextUtils.isEmpty(item.getImageUrl())){
            return item.getBackupImageUrl();
        }
        return item.getImageUrl();
    }

    @Override
    public List<String> getImgList() {
        // Returns a new empty list on each call; multi-image data is not exposed.
        return new ArrayList<>();
    }

    /**
     * ECPM reads as 0 and its level as an empty string.
     */
    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public int getAdPatternType() {
        // Fixed pattern type 1 for every item, regardless of the item's content.
        return 1;
    }

    @Override
    public int getPictureWidth() {
        return 0;
    }

    @Override
    public int getPictureHeight() {
        return 0;
    }

    @Override
    public boolean isAppAd() {
        // Reported as a non-app ad. The app status, score, download count and progress below
        // return a fixed 1 and the price returns 0, whatever the item holds.
        return false;
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public int getAppScore() {
        return 1;
    }

    @Override
    public long getDownloadCount() {
        return 1;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void bindMediaView(SjmMediaView mediaView, SjmNativeAdMediaListener videoPlayerListener) {
    }
}
