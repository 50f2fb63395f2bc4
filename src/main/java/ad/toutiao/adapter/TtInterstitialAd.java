/*
 * Loads one interstitial express ad, renders it and shows it on demand. loadAd resets the rendered
 * and shown flags and sends the request. onNativeExpressAdLoad keeps the first ad, registers
 * listeners and renders it, and onRenderSuccess sets rendered and reports loaded. showAd, also
 * reached through onReady, displays the ad only once it is rendered and only once per load.
 */
package ad.toutiao.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import app.ad.wrapper.AdConfigurable;
import app.ad.wrapper.InterstitialAdWrapper;

import java.util.List;

import org.json.JSONObject;

public class TtInterstitialAd extends InterstitialAdWrapper
        implements TTAdNative.NativeExpressAdListener, TTAppDownloadListener,
        TTNativeExpressAd.AdInteractionListener, AdConfigurable {
    public static final String TAG = "g";
    public float expressWidth = 300f, expressHeight = 300f;//期望个性化模板广告view的size,单位dp
    public boolean rendered;
    public boolean shown;
    public TTNativeExpressAd expressAd;
    public AdNativeHolder adNativeHolder;

    public TtInterstitialAd(Activity activity, String suuid, SjmInterstitialAdListener adListener) {
        super(activity, suuid, adListener);
        adNativeHolder = AdNativeHolder.create(activity);
    }

    @Override
    public void onReady() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        // Either no ad has arrived yet or rendering has not succeeded, so the listener hears
        // not-ready instead.
        if (expressAd == null || !rendered) {
            notifyNotReady();
            return;
        }
        // shown is set before the SDK call and again in onAdShow, so a second showAd in the same
        // load reports already-shown rather than displaying twice.
        if (!shown) {
            shown = true;
            expressAd.showInteractionExpressAd(activity);
        } else {
            notifyAlreadyShown();
        }
    }

    public final void loadAd() {
        if (!adNativeHolder.init(getActivity())) {
            onSjmAdError(new SjmAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        // Reset per load so a fresh ad can be shown after an earlier one.
        rendered=false;
        shown=false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        adNativeHolder.adNative.loadInteractionExpressAd(adSlot, this);
    }


    @Override
    public void onLoadStart() {
        loadAd();
    }

    @Override
    public void setExtendParams(JSONObject jsonObject) {
        jsonExtras = jsonObject;
        try {
            // A missing "scale" throws and leaves the previous size. "2:3" gives 300×450 dp, "3:2"
            // gives 450×300, and any other value gives the 300×300 square.
            String s = jsonExtras.getString("scale");
            if (s.equals("2:3")) {
                expressWidth = 300.0f;
                expressHeight = 450.0f;
            } else if (s.equals("3:2")) {
                expressWidth = 450.0f;
                expressHeight = 300.0f;
            } else {
                expressWidth = 300.0f;
                expressHeight = 300.0f;
            }
            Log.i(TAG, "setExtendParams");

        } catch (Exception e) {
        }


    }

    @Override
    public void onError(int errCode, String errMsg) {
        onSjmAdError(new SjmAdError(errCode, errMsg));
    }


    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result is reported as an error, unlike the native express loaders, which return
        // silently.
        if (ads == null || ads.size() == 0) {
            onSjmAdError(new SjmAdError(99879, "没有拉取到广告"));
            return;
        }
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);

        long startTime = System.currentTimeMillis();
        // interaction type 4: download ad
        if (expressAd.getInteractionType() == 4) {
            expressAd.setDownloadListener(this); // 注册下载监听器
        }
        expressAd.render();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onSjmAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        // The SDK's own show callback also sets shown, covering displays that did not start
        // through showAd.
        shown = true;
        onSjmAdShow();
    }

    @Override
    public void onAdDismiss() {
        notifyAdDismissed();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Loaded is reported only after rendering, so a listener that shows on load gets an ad
        // that showAd accepts.
        rendered = true;
        onSjmAdLoaded();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        onSjmAdError(new SjmAdError(code, msg));
    }


    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {

    }

    @Override
    public void onInstalled(String s, String s1) {
    }
}
