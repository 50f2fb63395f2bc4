/*
 * Loads muted Klevin native express ads in batches for a list placement. The builder keeps the
 * position id and mute flag set at construction. Each loadExpressAds call applies the current
 * adCount before loading, so the count can change between requests while everything else stays
 * fixed.
 */
package app.alletra.adapter;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.tencent.klevin.ads.ad.NativeExpressAd;
import com.tencent.klevin.ads.ad.NativeExpressAdRequest;

import app.ad.wrapper.NativeExpressAdListWrapper;

public class YkyNativeExpressListAd extends NativeExpressAdListWrapper implements
	NativeExpressAd.NativeExpressAdLoadListener {

  public static final String TAG = YkyNativeExpressListAd.class.getSimpleName();

  public NativeExpressAdRequest.Builder requestBuilder;
  /**
   * Starts at 1 and is replaced by the argument passed to onLoadFailed.
   */
  public int adCount = 1;


  public YkyNativeExpressListAd(Activity activity, String adId,
      SjmNativeExpressAdListListener listener) {
    super(activity, adId, listener);
    requestBuilder = new NativeExpressAdRequest.Builder();
    requestBuilder.setPosId(Long.parseLong(adId));
    requestBuilder.setMute(true);
  }


  public final void loadExpressAds() {
    // The count is applied on each load rather than in the constructor, so a changed adCount
    // reaches the next request; for example, onLoadFailed(3) stores 3 and the request built right
    // after asks for 3 ads.
    requestBuilder.setAdCount(adCount);
    NativeExpressAd.load(requestBuilder.build(), this);
  }


  @Override
  public void onLoadFailed(int adCount) {
    this.adCount = adCount;
    loadExpressAds();
  }


  @Override
  public void setAutoLoad(boolean autoLoad) {
    super.setAutoLoad(autoLoad);
    // Assigned after the super call, so the field keeps the given value whatever the wrapper
    // stored.
    this.autoLoad=autoLoad;
  }


  @Override
  public void setAdSize(SjmSize size) {
    super.setAdSize(size);
  }
}
