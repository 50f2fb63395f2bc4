/*
 * Wraps a GMBannerAd in the BannerAdBase wrapper. The constructors create the GMBannerAd for the
 * position ID. release() builds a banner slot and starts the load, with this object as the load
 * callback. The SDK's load, show, click, close and error callbacks go to the base class's onSjm
 * hooks. A loaded banner view goes into the container from onAdLoaded while closed is false, or
 * from onAdFinish while closed is true. setExtraData supplies the visible ratio and exposure time
 * that getExposureLimit multiplies.
 */
package ads.adapter.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;

import org.json.JSONObject;

import app.ad.wrapper.BannerAdBase;

public class CsjBannerAd extends BannerAdBase implements GMBannerAdListener,GMBannerAdLoadCallback {
    public GMBannerAd bannerAd;
    public CsjBannerAd(Activity context, String posID, SjmBannerAdListener adListener) {
        super(context, posID, adListener);
        // The GMBannerAd is created in both constructors, so bannerAd is non-null for every later
        // call; no request is made until release().
        bannerAd=new GMBannerAd(context,posID);
    }

    public CsjBannerAd(Activity context, String posID, SjmBannerAdListener adListener, ViewGroup container) {
        super(context, posID, adListener, container);
        bannerAd=new GMBannerAd(context,posID);
    }

    @Override
    public void onBidResult(int code, int winPrice, String winner) {

    }

    @Override
    public void setExtraData(JSONObject extraData) {
        super.setExtraData(extraData);
        try {
            // A missing "sharing" key yields 0.8; text that fails to parse is swallowed and
            // visibleRatio keeps its previous value.
            this.visibleRatio=Float.parseFloat(extraData.optString("sharing","0.8"));
        }catch (Throwable e){}
        try {
            // optInt falls back to 400 when "price" is absent or not a number.
            exposureTime=extraData.optInt("price",400);
        }catch (Throwable e){}
    }

    @Override
    public int getExposureTime() {
        return exposureTime;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onAdFinish() {
        // Attaches the view only while closed is set; onAdLoaded covers the opposite case.
        if (closed){
        showBannerView();
        }
    }

    /**
     * Replaces whatever the container holds with the SDK's banner view. With no container nothing
     * changes, and a null banner view leaves the container emptied.
     */
    public final void showBannerView(){
        if (container != null) {
            container.removeAllViews();
            View bannerView = bannerAd.getBannerView();
            if (bannerView != null) {
                container.addView(bannerView);
            }
        }
    }

    @Override
    public void release() {
        super.release();

        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(320, 150)
                .build();
        // The outcome arrives on this object through onAdLoaded or onAdFailedToLoad.
        bannerAd.loadAd(adSlot,this);
    }

    @Override
    public void setRefreshInterval(int seconds) {
        super.setRefreshInterval(seconds);

    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
    }

    @Override
    public int getExposureLimit() {
        // Example: exposureTime 400 and visibleRatio 0.8 give 320; the int cast drops any
        // fraction.
        return (int) (exposureTime * visibleRatio);
    }

    @Override
    public void onAdClicked() {
        onSjmAdClicked();
    }

    @Override
    public void onAdClosed() {
        onSjmAdClosed();
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdError adError) {
        onSjmAdError(new SjmAdError(adError.code, adError.message));
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {
        // The wrapper hears of the load before the view is placed.
        onSjmAdLoaded();
        // Only while closed is false is the view attached here; otherwise onAdFinish attaches it.
        if (!closed){
            showBannerView();
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        onSjmAdError(new SjmAdError(adError.code, adError.message));
    }

}
