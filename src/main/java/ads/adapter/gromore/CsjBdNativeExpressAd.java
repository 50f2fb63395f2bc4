package ads.adapter.gromore;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;

import app.ad.wrapper.NativeExpressAdWrapper;

import java.util.List;

import org.json.JSONObject;

/**
 * Bridges a GroMore unified native express ad to the Sjm wrapper. This one instance is the load
 * callback, the express-ad listener and the dislike callback.
 */
public class CsjBdNativeExpressAd extends NativeExpressAdWrapper implements GMDislikeCallback, GMNativeAdLoadCallback, GMNativeExpressAdListener {

    public GMNativeAd expressAd;
    public GMUnifiedNativeAd unifiedAd;

    public CsjBdNativeExpressAd(Activity activity, String str,
                                SjmNativeExpressAdListener sjmNativeExpressAdListener,
                                ViewGroup viewGroup) {
        super(activity, str, sjmNativeExpressAdListener, viewGroup);
        unifiedAd = new GMUnifiedNativeAd(activity, str);
    }

    @Override
    public void onError(int i, int i1, String s) {

    }

    @Override
    public void loadConfig(JSONObject jsonObject) {
        super.loadConfig(jsonObject);
        try {
            // "sharing" arrives as a string and is parsed here. If it does not parse, ratio keeps
            // its earlier value.
            String sharingString = jsonObject.optString("sharing", "0.8");
            float sharing = Float.parseFloat(sharingString);
            this.ratio = sharing;
        } catch (Throwable ignored) {

        }
        try {
            // The price falls back to 400 when the config has no "price" key.
            price = jsonObject.optInt("price", 400);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public void release() {
    }

    @Override
    public void onReady() {
        super.onReady();
        Log.d("test","showAd=111");
        // expressAd is assigned in onAdLoaded before this runs. The result of render() comes back
        // through onRenderSuccess or onRenderFail.
        expressAd.render();
    }

    @Override
    public void onShow() {

    }

    /**
     * Width defaults to 360 and height to 0, and each side is taken from adSize only when it is
     * positive. One ad is requested per load.
     */
    public final void requestAd() {
        int imageaWidth = 360;
        int imageaHeight = 0;
        SjmSize size = this.adSize;
        if (size != null) {
            if (size.getWidth() > 0) {
                imageaWidth = this.adSize.getWidth();
            }
            if (this.adSize.getHeight() > 0) {
                imageaHeight = this.adSize.getHeight();
            }
        }
        GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                .setImageAdSize(imageaWidth, imageaHeight)
                .setAdCount(1)
                .build();
        unifiedAd.loadAd(gmAdSlotNative, this);
    }

    @Override
    public void onLoadStart() {
        requestAd();
    }

    @Override
    public void setAutoLoad(boolean b) {
        super.setAutoLoad(b);
        this.autoLoad = b;
    }

    @Override
    public int getBidPrice() {
        // The bid is price scaled by ratio and truncated, for example 400 * 0.8 = 320.
        int ret = (int) (price * ratio);
        return ret;
    }

    @Override
    public void setAdSize(SjmSize sjmSize) {
        super.setAdSize(sjmSize);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onSelected(int i, @Nullable String s) {
        // Choosing a dislike reason empties the container and reports the ad as closed.
        clearContainer();
        notifyAdClosed();
    }

    public final void clearContainer() {
        if (this.container != null && this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }
    }

    @Override
    public void onAdClick() {
        onSjmAdClicked();
    }

    @Override
    public void onAdLoaded(@NonNull List<GMNativeAd> list) {
        // The previous ad is destroyed and the container is reset to visible and empty before
        // anything new is placed in it.
        if ((this.expressAd != null)) {
            this.expressAd.destroy();
        }
        if ((this.container.getVisibility() != View.VISIBLE)) {
            this.container.setVisibility(View.VISIBLE);
        }
        if (this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }

        // An empty result is reported as error 201. By this point the previous ad has already been
        // destroyed.
        if ((list == null) || (list.size() < 1)) {
            onSjmAdError(new SjmAdError(201, "数据为空"));
            return;
        }

        this.expressAd = list.get(0);
        this.expressAd.setNativeAdListener(this);
        onSjmAdLoaded();
        // Without closeOnClick the ad renders at once. Otherwise rendering waits for a later
        // onReady call.
        if (!this.closeOnClick) {
            onReady();
        }
    }

    @Override
    public void onAdLoadedFail(@NonNull AdError adError) {
        clearContainer();
        onSjmAdError(new SjmAdError(adError.code, adError.message));
    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onRenderSuccess(float v, float v1) {
        clearContainer();
        View view = this.expressAd.getExpressView();
        int i = -2;
        int i2 = -1;
        // -1 x -2 is passed through as layout params; otherwise scale to the screen width
        if (v == -1.0f && v1 == -2.0f) {
            i2 = -1;
            i = -2;
        } else {
            i2 = UIUtils.getScreenWidth(getActivity());
            i = (int) ((v1 * i2) / v);
        }
        if (view != null) {
            // The view is detached from any old parent first, because adding a view that still has
            // a parent throws IllegalStateException.
            UIUtils.removeFromParent(view);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i2, i);
            this.container.removeAllViews();
            this.container.addView(view, layoutParams);
        }
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        clearContainer();
        notifyRenderFail();
    }
}
