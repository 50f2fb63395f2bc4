/*
 * Loads one banner express ad for a placement, renders it and places the rendered view in the host
 * container. onLoadStart triggers loadAd, which sizes the slot from the container and sends the
 * request with this object as listener. The SDK then calls onNativeExpressAdLoad, which reports
 * loaded, sets the carousel interval and starts rendering, and onRenderSuccess swaps the view into
 * the container. A dislike choice empties the container and reports the ad closed.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;

import app.util.ScreenUtil;
import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.BannerAdBase;

import java.util.List;

import org.json.JSONObject;

public class TtBannerAd extends BannerAdBase implements TTAdDislike.DislikeInteractionCallback,
        TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, AdConfigurable {
    public static final String TAG = "d";
    public float expressWidth = 600f, expressHeight = 300f;//期望个性化模板广告view的size,单位dp
    public TTNativeExpressAd expressAd;
    public AdNativeHolder adNativeHolder;

    public TtBannerAd(Activity activity, String pid, SjmBannerAdListener adListener) {
        this(activity, pid, adListener, null);
    }

    public TtBannerAd(Activity activity, String pid, SjmBannerAdListener adListener, ViewGroup container) {
        super(activity, pid, adListener, container);
        adNativeHolder = AdNativeHolder.create(activity);
    }

    @Override
    public void setExtendParams(JSONObject jsonObject) {
        // getInt throws on a missing or non-numeric key, so the try stops there: if "size_w" is
        // present but "size_h" is not, only the width changes.
        jsonExtras = jsonObject;
        try {
            expressWidth = jsonExtras.getInt("size_w");
            expressHeight = jsonExtras.getInt("size_h");
            boolean isCarousel = jsonExtras.getBoolean("isCarousel");
            Log.i(TAG, "setExtendParams");
        } catch (Exception e) {
        }

    }

    @Override
    public void onLoadStart() {
        // Without a container there is nowhere to show the banner, so the load is dropped without
        // reporting an error.
        if (container == null) return;
        loadAd();
    }

    @Override
    public void onLoadFailed(int errorCode) {
        super.onLoadFailed(errorCode);
    }

    public final void loadAd() {
        if (!adNativeHolder.init(getActivity())) {
            onSjmAdError(new SjmAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        Log.d("test", "banner.width=" + container.getWidth() + ",,height=" + container.getHeight());

        // A container that has not been laid out yet reports width 0, in which case the screen
        // width in dp is used; otherwise the container width is converted to dp.
        expressWidth = (ScreenUtil.px2dp(getActivity(), container.getWidth()) == 0 ?
                ScreenUtil.getScreenWidthDp(getActivity()) : ScreenUtil.px2dp(getActivity(), container.getWidth()));
        // A zero container height falls back to half the current expressHeight, for example 300
        // becomes 150.
        expressHeight = (ScreenUtil.px2dp(getActivity(), container.getHeight()) == 0 ?
                expressHeight / 2 : ScreenUtil.px2dp(getActivity(), container.getHeight()));
        Log.d("test", "banner.width11=" + expressWidth + ",,height=" + expressHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(container.getHeight(), container.getHeight())
                .build();
        adNativeHolder.adNative.loadBannerExpressAd(adSlot, this);
    }


    @Override
    public void onError(int errCode, String errMsg) {
        super.onSjmAdError(new SjmAdError(errCode, errMsg));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            super.onSjmAdError(new SjmAdError(99879, "没有拉取到广告"));
            return;
        }
        // Loaded is reported before rendering, so the view reaches the container only later, in
        // onRenderSuccess.
        onSjmAdLoaded();
        expressAd = ads.get(0);
        // Carousel interval in milliseconds with a floor of three seconds: refreshInterval 10
        // gives 10000, while 0 or 2 gives 3000.
        expressAd.setSlideIntervalTime((refreshInterval >= 3 ? refreshInterval : 3) * 1000);
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(getActivity(), this);
        long startTime = System.currentTimeMillis();
        expressAd.render();
        int interactionType = expressAd.getInteractionType();

    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Clearing first keeps at most one rendered banner in the container across reloads.
        container.removeAllViews();
        container.addView(view);

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        super.onSjmAdError(new SjmAdError(code, msg));
    }

    @Override
    public void onAdShow(View view, int type) {
        onSjmAdShow();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onSjmAdClicked();
    }

    @Override
    public void onSelected(int i, String s, boolean enforce) {
        // A dislike choice removes the banner from view and tells the listener it closed.
        container.removeAllViews();
        onSjmAdClosed();
    }

    @Override
    public void onCancel() {
    }

}
