/*
 * Shows a splash ad through a network splash loader for the host's splash adapter. The loader is
 * created lazily with the api name, posId, load timeout and fetch delay. setContainer hands it the
 * container, markReady starts its load, and attachContainer shows it into a container. Its
 * callbacks map to the base's show, tick, dismiss, finish, click and error notifications, and
 * onReady does nothing.
 */
package ads.sdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.wrapper.SplashAdAdapter;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;

import sdk.ads.network.api.SplashCallback;
import sdk.ads.network.api.SplashLoader;
import sdk.ads.network.api.model.AdErrorInfo;

public class SjmSplashAd2 extends SplashAdAdapter implements SplashCallback {
    public int fetchDelay;
    public SplashLoader splashAd;

    public SjmSplashAd2(Activity activity, SjmSplashAdListener listener, String apiName, int loadTimeout, int fetchDelay) {
        super(activity, listener, apiName, loadTimeout);
        this.fetchDelay = fetchDelay;
    }

    @Override
    public void setContainer(ViewGroup container) {
        // Calls the base attachContainer, not this class's override, so setting the container does
        // not start showing.
        super.attachContainer(container);
        if(getSplashAd() != null){
            splashAd.setContainer(container);
        }
    }

    @Override
    public void markReady() {
        // The base state is updated before the load starts.
        super.markReady();
        if(getSplashAd() != null){
            splashAd.load();
        }
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        if(getSplashAd() != null){
            // Shows directly into the given container, which may differ from the one passed to
            // setContainer.
            splashAd.showInto(container);
        }
    }

    public final SplashLoader getSplashAd(){
        if(splashAd == null) {
            // Built once, so the timeout and fetch delay read at this point stay fixed for later
            // calls.
            splashAd = new SplashLoader(getActivity(), this, apiName, posId, loadTimeout, fetchDelay);
        }
        return splashAd;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onError(AdErrorInfo adErrorInfo) {
        super.onAdError(new SjmAdError(adErrorInfo.getCode(), adErrorInfo.getMessage()));
    }

    @Override
    public void onShowStarted() {
        super.onShow();
    }

    @Override
    public void onTick() {
        super.onTickOver();
    }

    @Override
    public void onDismiss() {
        super.onDismissed();
    }

    @Override
    public void onFinish() {
        super.notifyFinish();
    }

    @Override
    public void onClick() {
        super.notifyAdClicked();
    }
}
