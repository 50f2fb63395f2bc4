/*
 * Requests one muted Klevin native express ad for the numeric ad id each time the wrapper signals
 * onLoadStart. setAdSize defers entirely to the wrapper. setAutoLoad also records the value in the
 * autoLoad field after the wrapper has handled it.
 */
package app.alletra.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.tencent.klevin.ads.ad.NativeExpressAd;
import com.tencent.klevin.ads.ad.NativeExpressAdRequest;

import app.ad.wrapper.NativeExpressAdWrapper;

public class YkyNativeExpressAd extends NativeExpressAdWrapper implements NativeExpressAd.NativeExpressAdLoadListener {

  public static final String TAG = YkyNativeExpressAd.class.getSimpleName();

  public NativeExpressAdRequest.Builder requestBuilder;


  public YkyNativeExpressAd(Activity activity, String adId,
      SjmNativeExpressAdListener listener, ViewGroup container) {
    super(activity, adId, listener, container);
    this.requestBuilder = new NativeExpressAdRequest.Builder();
    // Long.parseLong makes construction throw for a non-numeric ad id; the builder is reused, so
    // every load sends the same position, count and mute setting.
    this.requestBuilder.setPosId(Long.parseLong(adId)).setAdCount(1);
    this.requestBuilder.setMute(true);
  }


  public final void loadExpressAd() {
    NativeExpressAd.load(requestBuilder.build(), this);
  }


  @Override
  public void onLoadStart() {
    loadExpressAd();
  }

  @Override
  public void setAdSize(SjmSize size) {
    super.setAdSize(size);
  }

  @Override
  public void setAutoLoad(boolean autoLoad) {
    super.setAutoLoad(autoLoad);
    // Assigned after the super call, so the field ends up holding the given value whatever the
    // wrapper did with it.
    this.autoLoad=autoLoad;
  }
}
