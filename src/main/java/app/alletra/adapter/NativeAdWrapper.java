/*
 * Exposes a loaded Klevin NativeAd through the NativeAdAdapter interface, so the calling SDK can
 * read its text, images, size and eCPM and bind it to views. Most getters forward to the wrapped
 * ad. Others return fixed values: app status 1, progress 1, download count 1, an empty CTA and
 * eCPM level, and zero price, score and duration. View binding registers the given views for
 * interaction, and media binding relays the ad's video callbacks to the supplied media listener.
 */
package app.alletra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torrino.sjmsdk.ad.natives.SjmMediaView;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdEventListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdMediaListener;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeImage;

import app.ad.nativead2.NativeAdAdapter;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper implements NativeAdAdapter {

  /**
   * The forwarding getters dereference this without a null check, so it must be non-null for them;
   * only destroy tolerates null.
   */
  public NativeAd nativeAd;

  public NativeAdWrapper(NativeAd nativeAd) {
    this.nativeAd = nativeAd;
  }

  public void onVisibilityChanged(boolean visible) {
  }

  @Override
  public void resume() {

  }

  @Override
  public void destroy() {
    if (nativeAd != null) {
      this.nativeAd.destroy();
    }
  }

  @Override
  public String getTitle() {
    return this.nativeAd.getTitle();
  }

  @Override
  public String getDesc() {
    return this.nativeAd.getDescription();
  }

  @Override
  public int getAppStatus() {
    return 1;
  }

  @Override
  public String getIconUrl() {
    return this.nativeAd.getIcon();
  }

  @Override
  public int getAdPatternType() {
    // Returns 2 when the media mode equals 1004 or 1002 and 1 for any other mode; for example,
    // mode 1002 gives 2 and mode 1001 gives 1.
    int mediaMode = this.nativeAd.getMediaMode();
    if (mediaMode != 1004 && this.nativeAd.getMediaMode() != 1002) {
      return 1;
    }

    return 2;
  }

  @Override
  public void setNativeAdEventListener(SjmNativeAdEventListener listener) {

  }

  @Override
  public String getCTAText() {
    return "";
  }

  @Override
  public double getAppPrice() {
    return 0.0;
  }

  @Override
  public int getProgress() {
    return 1;
  }

  @Override
  public int getAppScore() {
    return 0;
  }

  @Override
  public boolean isAppAd() {
    // True only when the promoted type is exactly 1.
    return this.nativeAd.getPromotedType() == 1;
  }

  @Override
  public String getImgUrl() {
    // Uses the first image URL when the list is non-empty and falls back to the icon URL
    // otherwise; each getImgList call here builds a fresh list.
    return this.getImgList() != null && this.getImgList().size() > 0 ? (String) this.getImgList().get(0)
            : this.nativeAd.getIcon();
  }

  @Override
  public List<String> getImgList() {
    List<String> imgList = new ArrayList<>();
    // The loop needs getImageList to return a non-null list; URLs keep the source order, and an
    // empty source gives an empty result.
    List<NativeImage> imageList = this.nativeAd.getImageList();

    for (NativeImage nativeImage : imageList) {
      imgList.add(nativeImage.getImageUrl());
    }

    return imgList;
  }

  @Override
  public int getVideoDuration() {
    return 0;
  }

  @Override
  public long getDownloadCount() {
    return 1L;
  }

  @Override
  public int getPictureWidth() {
    return this.nativeAd.getAdViewWidth();
  }

  @Override
  public int getPictureHeight() {
    return this.nativeAd.getAdViewHeight();
  }

  @Override
  public String getECPMLevel() {
    return "";
  }

  @Override
  public int getECPM() {
    return this.nativeAd.getECPM();
  }

  @Override
  public void bindAdToView(Context context, SjmNativeAdContainer container,
      FrameLayout.LayoutParams params, List<View> views) {
    // onAdClick returns false to the SDK, and no click is forwarded to any Sjm listener from here.
    this.nativeAd.registerAdInteractionViews(container, views, new NativeAd.AdInteractionListener() {
      public boolean onAdClick(View view) {
        return false;
      }
    });
  }


  @Override
  public void bindMediaView(SjmMediaView mediaView, SjmNativeAdMediaListener mediaListener) {

    // Only mediaListener receives callbacks, and mediaView is not touched; progress updates are
    // passed on as onVideoStartContent with the current position and duration, so mediaListener
    // must be non-null by the time any callback fires.
    this.nativeAd.setVideoAdListener(new NativeAd.VideoAdListener() {

      public void onVideoCompleted() {
        mediaListener.onVideoCompleted();
      }

      public void onVideoError(int what, int extra) {
        mediaListener.onVideoError();
      }

      public void onProgressUpdate(long currentPosition, long duration) {
        mediaListener.onVideoStartContent(currentPosition, duration);
      }
    });
  }
}
