/*
 * Exposes ad loading, ad display, mini program launching and task or integral events to page
 * JavaScript. Every load variant builds a new AdLoader on the bridge context cast to an Activity,
 * stores it in currentAd and starts loading at once. showAd later shows whichever loader was
 * stored last, on the UI thread. Ad events come back through the two listener callbacks and are
 * handed to executeCallBack. The task and integral methods instead send a broadcast with action
 * SjmSDK_Message, whose event extra names the method.
 */
package com.torrino.sjmsdk.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import base.sdk.core.js.JsAdBridge.AdLoader;
import base.sdk.core.js.JsAdBridge.CallBackListener;
import base.sdk.core.js.JsAdBridge.RewardCallBackListener;
import base.sdk.core.js.JsBridge;

/**
 * 广告SDK
 */
public class SjmJSAdSdk extends JsBridge implements CallBackListener, RewardCallBackListener {
    public static final String LOG_TAG = "SjmJSAdSdk";

    /**
     * Holds the most recent loader. Each load call replaces it, so showAd always targets the last
     * requested ad, and it stays null until the first load.
     */
    public AdLoader currentAd;

    public SjmJSAdSdk() {
        callBackName = "sjmJSAdSdkCallBack";
    }

    @Override
    public void eventCallBack(String data, String jsFunctionName) {
        // Both listener callbacks pass their arguments unchanged to the inherited executeCallBack,
        // so the page receives ad events in the form the loader reports them.
        executeCallBack(data, jsFunctionName);
    }

    @Override
    public void eventCallBack(String eventName, String msg, int witch, int addReward, boolean toJs)
    {
        executeCallBack(eventName, msg, witch, addReward, toJs);
    }

    /**
     * SJMAd SDK Function callBack
     **/
    @JavascriptInterface
    public void finishTasks(String msg, int finishTasks) {
        // Each broadcast method below follows the same shape: it sets a fixed action, sets an
        // event name and puts the msg argument in the uid extra.
        Log.i(LOG_TAG, "finishTasks,finishTasks=" + finishTasks);
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", "finishTasks");
        intent.putExtra("uid", msg);
        intent.putExtra("finishTasks", finishTasks);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void gameExit(String msg) {
        Log.i(LOG_TAG, "gameExit");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", "gameExit");
        intent.putExtra("uid", msg);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralExpend(String msg, int finshTask) {
        Log.i(LOG_TAG, "integralExpend,expendIntegral=" + finshTask);
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", "integralExpend");
        intent.putExtra("uid", msg);
        intent.putExtra("expendIntegral", finshTask);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralNotEnough(String msg, int finshTask) {
        Log.i(LOG_TAG, "integralNotEnough");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", "integralNotEnough");
        intent.putExtra("uid", msg);
        // The needIntegral extra carries finshTask here, while integralExpend sends the same kind
        // of argument under expendIntegral.
        intent.putExtra("needIntegral", finshTask);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void loadAd(String msg, String spaceId) {
        // Casting context to Activity requires the bridge to sit on an Activity, and any other
        // Context type throws ClassCastException. Loading starts immediately, and showing waits
        // for showAd.
        currentAd = new AdLoader((Activity) context, msg, spaceId, this);
        currentAd.load();
    }


    @JavascriptInterface
    public void onSjmAdReward(String msg, int num) {
        Log.i(LOG_TAG, "gameExit");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", "onSjmAdReward");
        intent.putExtra("uid", msg);
        intent.putExtra("rewardIntegral", num);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void onSjmUserBehavior(String msg, String msg2) {
        Log.i(LOG_TAG, "onSjmUserBehavior");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", "onSjmUserBehavior");
        intent.putExtra("uid", msg);
        intent.putExtra("behavior", msg2);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void loadAd(String msg, String custom, String spaceId, String uid, int num, int count) {
        // This object is passed twice, once for each listener interface it implements, so the
        // loader can reach either eventCallBack overload.
        currentAd = new AdLoader((Activity) context, msg, spaceId, uid, num, count, custom, this, this);
        currentAd.load();
    }

    @JavascriptInterface
    public void loadAd(String msg, String spaceId, String uid, int num, String custom) {
        currentAd = new AdLoader((Activity) context, msg, spaceId, uid, num, custom, this);
        currentAd.load();
    }


    @JavascriptInterface
    public void loadAdWithUser(String msg, String spaceId, String uid, int num, String custom) {
        // Builds the loader exactly as the five-argument loadAd does, so the two entry points
        // differ only in the name the page calls.
        currentAd = new AdLoader((Activity) context, msg, spaceId, uid, num, custom, this);
        currentAd.load();
    }


    /**
     * 加载游戏广告
     */
    @JavascriptInterface
    public void loadGameAd(String msg, String msg2, String wid, String path, String il, int iw1) {
        Log.d("test", "SjmJSAdGame1");

        // This object is not passed as a listener in this variant.
        currentAd = new AdLoader((Activity) context, msg, msg2, wid, path, il, iw1);
        currentAd.load();
    }


    /**
     * 拉起微信小程序
     *
     * @param msg  appid
     * @param wid  小程序原始id
     * @param path 路径
     * @param iw   小程序类型
     */
    @JavascriptInterface
    public void startWechatMini(String msg, String wid, String path, int iw) {
        Log.d("test", "appid" + msg + ",,mini_id=" + wid);

        // A new API object is created on each call with msg as the app id, and sendReq follows
        // directly.
        IWXAPI api = WXAPIFactory.createWXAPI(context, msg);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wid; // 填小程序原始id
        req.path = path;    // 拉起小程序页面的路径
        req.miniprogramType = 0;
        // The value from the page replaces the zero set just above, so iw alone decides the mini
        // program type.
        req.miniprogramType = iw;
        api.sendReq(req);

    }

    @JavascriptInterface
    public void showAd() {
        Activity mActivity = (Activity) context;
        // JavascriptInterface methods run on a WebView background thread, so showing is posted to
        // the UI thread. The null check covers a showAd call that comes before any load.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentAd != null) {
                    currentAd.show();
                }
            }
        });
    }


}
