/*
 * Adapts Klevin native ads to the SjmNativeAdData callback model of NativeAdBase. The constructor
 * builds a one-ad request from the numeric ad id. onAdReady discards any ad data already held and
 * then calls loadNativeAd. A loaded NativeAd is wrapped in a NativeAdWrapper, given the current
 * enabled flag and published through onAdLoaded. The LoadHandler route reaches wrapAndPublish only
 * for message code 0, and only while its owner can still be reached.
 */
package app.alletra.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;

import app.ad.nativead2.NativeAdBase;

import java.lang.ref.WeakReference;

public class AlletraNativeAd extends NativeAdBase implements NativeAd.NativeAdLoadListener {
    public boolean isDestroyed;
    public SjmNativeAdData nativeAdData;
    public NativeAdRequest.Builder requestBuilder;

    public AlletraNativeAd(Activity activity, String adId, SjmNativeAdListener listener) {
        super(activity, adId, listener);
        LoadHandler loadHandler = new AlletraNativeAd.LoadHandler(this);
        // buildRequest has to run here because loadNativeAd calls build() on requestBuilder, which
        // would still be null otherwise.
        this.buildRequest();
    }

    public final void wrapAndPublish(NativeAd nativeAd) {
        NativeAdWrapper adapter = new NativeAdWrapper(nativeAd);
        adapter.onVisibilityChanged(this.enabled);
        this.onAdLoaded(new SjmNativeAdData(adapter));
    }

    public static void dispatchLoadedAd(AlletraNativeAd owner,
                                        NativeAd nativeAd) {
        owner.wrapAndPublish(nativeAd);
    }


    @Override
    public void onAdReady() {
        // Once isDestroyed is set, later onAdReady calls do nothing, so this block runs at most
        // once per instance.
        if (!this.isDestroyed) {
            if (this.nativeAdData != null) {
                this.nativeAdData.destroy();
            }

            this.isDestroyed = true;
            this.loadNativeAd();
        }
    }


    public static class LoadHandler extends Handler {
        /**
         * The reference is weak so that a pending message does not keep the ad alive; if the owner
         * has been collected, the message is dropped.
         */
        public WeakReference<AlletraNativeAd> adRef;

        public LoadHandler(AlletraNativeAd owner) {
            this.adRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                NativeAd nativeAd = (NativeAd) msg.obj;
                AlletraNativeAd owner = this.adRef.get();
                if (owner != null) {
                    AlletraNativeAd.dispatchLoadedAd(owner, nativeAd);
                }
            }

        }
    }

    public void loadNativeAd() {
        NativeAd.load(this.requestBuilder.build(), this);
    }

    public void buildRequest() {
        this.requestBuilder = new NativeAdRequest.Builder();
        // Long.parseLong throws NumberFormatException for an ad id that is not a plain decimal
        // number, so construction fails for such ids.
        this.requestBuilder.setPosId(Long.parseLong(adId)).setAdCount(1);
    }


}
