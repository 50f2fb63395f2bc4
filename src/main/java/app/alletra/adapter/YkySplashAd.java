/*
 * Loads a Klevin splash ad and places its view in the wrapper's container. markReady and
 * attachContainer both call the wrapper first and then load with the timeout converted from
 * seconds to milliseconds. setContainer attaches the ad's splash view only when a valid ad is
 * already held. Before adding it, the view is detached from any FrameLayout parent and the
 * container is cleared.
 */
package app.alletra.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;

import app.ad.wrapper.SplashAdAdapter;

public class YkySplashAd extends SplashAdAdapter implements SplashAd.SplashAdListener,
	SplashAd.SplashAdLoadListener {

  public SplashAdRequest.Builder requestBuilder;
  public SplashAd splashAd;

  public YkySplashAd(Activity activity, SjmSplashAdListener listener, String adId,
                     int timeout) {
    super(activity, listener, adId, timeout);
    requestBuilder = new SplashAdRequest.Builder();
    // timeout is given in seconds; for example, 5 becomes 5000 ms.
    requestBuilder.setTimeOut(timeout * 1000).setAdCount(1).setPosId(Long.parseLong(adId));
  }

  @Override
  public void setContainer(ViewGroup container) {

    super.setContainer(container);
    // Without a valid ad, nothing is attached and the container stays as the wrapper set it.
    if (this.splashAd != null && this.splashAd.isValid()) {

      // The listener is registered before the view is added, so interaction callbacks are in place
      // when the view appears.
      this.splashAd.registerAdInteractionListener(this);
      // 将开屏广告的view添加到container中
      View splashView = this.splashAd.getSplashView();

      this.attachSplashView(splashView);

      super.container.addView(splashView);
    }

  }

  // 从原父布局和容器中移除已有的子视图
  public final void attachSplashView(View splashView) {
    // A view can have only one parent, so a FrameLayout parent is emptied before addView, which
    // also removes any siblings; a parent of any other ViewGroup type is left as it is.
    ViewParent parent = splashView.getParent();
    if (parent instanceof FrameLayout) {
      ((FrameLayout) parent).removeAllViews();
    }

    // Clears the target container so that the splash view becomes its only child.
    super.container.removeAllViews();
  }

  @Override
  public void markReady() {
    super.markReady();
    SplashAd.load(requestBuilder.build(), this);
  }

  @Override
  public void attachContainer(ViewGroup container) {
    super.attachContainer(container);
    Log.d("test", "SjmSplashAdApi.fetchAndShowIn");
    SplashAd.load(requestBuilder.build(), this);
  }

}
