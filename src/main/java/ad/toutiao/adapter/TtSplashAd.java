/*
 * Loads a splash ad through the ad SDK and places its view in the container held by the
 * SplashAdAdapter base class. markReady or attachContainer start loadAd, which initialises the
 * shared AdNativeHolder and requests the splash with a slot sized to the screen and a timeout in
 * milliseconds. onSplashRenderSuccess stores the rendered ad, registers this object for show,
 * click and close events, and calls addSkipButton, which puts the SDK view into the container.
 * setContainer also calls addSkipButton, so the view appears whichever of the container or the ad
 * arrives last.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;

import app.ad.wrapper.SplashAdAdapter;
import app.util.ScreenUtil;

import org.json.JSONObject;

public class TtSplashAd extends SplashAdAdapter implements CSJSplashAd.SplashAdListener, TTAdNative.CSJSplashAdListener, TTAppDownloadListener {

    public CSJSplashAd splashAd;
    /**
     * The constructor leaves this false, so by default loadAd takes the screen-pixel branch.
     */
    public boolean useExpressView = false;
    public AdNativeHolder adManager;

    public TtSplashAd(Activity activity, SjmSplashAdListener sjmSplashAdListener, String appId, int loadTimeout) {
        super(activity, sjmSplashAdListener, appId, loadTimeout);
        adManager = AdNativeHolder.create(activity);
    }

    @Override
    public int getAdDuration() {
        // The price is held in adDuration and the ratio in alphaRatio. For example, 400 × 0.8 =
        // 320, and any fraction is truncated.
        return (int) (adDuration * alphaRatio);
    }

    @Override
    public int getTimeout() {
        // Returns the price stored in adDuration, not the load timeout.
        return this.adDuration;
    }

    //设置容器后，展示开屏广告视图
    @Override
    public void setContainer(ViewGroup viewGroup) {
        // Calling the base attachContainer directly skips this class's override, so setting the
        // container here does not start another load.
        super.attachContainer(viewGroup);
        this.addSkipButton();

    }

    @Override
    public void onExtras(JSONObject extras) {
        super.onExtras(extras);
        try {
            // A missing sharing key gives 0.8, and a missing or non-numeric price gives 400. An
            // unparsable sharing string leaves alphaRatio unchanged.
            String ratio = extras.optString("sharing", "0.8");
            this.alphaRatio = Float.parseFloat(ratio);
        } catch (Throwable e) {
        }
        try {
            int price = extras.optInt("price", 400);
            this.adDuration = price;
        } catch (Throwable e) {
        }
    }

    public final void addSkipButton() {
        View splashView = splashAd != null ? splashAd.getSplashView() : null;
        Log.d("test","this.isFetchAdOnly=" + this.ready + ",," + (container != null) + ",,dd=" + getActivity().isFinishing());
        // The view is attached only when ready is false, a rendered ad exists, a container is set
        // and the activity is not finishing. Clearing the container first keeps a single ad view
        // when both setContainer and the render callback call this method.
        if (!this.ready && (splashView != null && container != null && !getActivity().isFinishing())) {
            container.removeAllViews();
            container.addView(splashView); //添加穿山甲SDK提供的开屏广告视图
        }

    }


    //加载开屏广告
    @Override
    public void markReady() {
        super.markReady();
        this.loadAd();
    }

    //设置父容器
    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        // Unlike setContainer, this override starts a new load after storing the container.
        this.loadAd();
    }


    @Override
    public void onDestroy() {
    }

    //加载开屏广告
    public final void loadAd() {
        if (!adManager.init(this.getActivity())) {
            super.onAdError(new SjmAdError(999985, "SDK初始化尚未完成！"));
            return;
        }

        // 穿山甲广告请求类
        AdSlot slot;
        AdSlot.Builder builder = new AdSlot.Builder();
        if (this.useExpressView) {
            // The express branch gives its size in dp, while the other branch passes pixel sizes
            // as the accepted image size.
            float wpx = ScreenUtil.getScreenWidthDp(getActivity());
            float hpx = ScreenUtil.getScreenHeightDp(getActivity());
            slot = builder.setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(wpx, hpx)
                    .build();
        } else {
            int wpx = ScreenUtil.getScreenWidth(getActivity());
            int hpx = ScreenUtil.getScreenHeight(getActivity());
            slot = builder.setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(wpx, hpx)
                    .build();
        }

        // 加载开屏广告
        adManager.adNative.loadSplashAd(slot, this, this.loadTimeout * 1000);

    }

    @Override
    public void onSplashLoadSuccess() {
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        super.onAdError(new SjmAdError(csjAdError.getCode(), csjAdError.getMsg()));
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        super.onAdLoaded();
        // The ad is stored before addSkipButton runs, so its view can go into a container that was
        // set earlier.
        this.splashAd = splashAd;
        splashAd.setSplashAdListener(this);
        if (this.splashAd.getInteractionType() == 4) {
            this.splashAd.setDownloadListener(this);
        }

        this.addSkipButton();
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
        super.onAdError(new SjmAdError(csjAdError.getCode(), csjAdError.getMsg()));
    }

    @Override
    public void onSplashAdClick(CSJSplashAd splashAd) {
        super.onClick2();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
        // Close types 1 and 3 both report a dismissal. Any value other than 1, 2 or 3 reports
        // nothing.
        if (closeType == 1 || closeType == 3) {
            super.onDismissed();
        } else if (closeType == 2) { //到达广告展示时间
            super.onTickOver();
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd splashAd) {
        super.onShow();
    }


    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }


    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public void onAdInfo(int code, int duration, String errMsg) {

    }
}
