/*
 * Requests one feed ad from the ad SDK and hands it to the base class's loaded callback as
 * SjmNativeAdData. onAdReady starts a single request using the slot builder set up in the
 * constructor, and the SDK answers on this loader as its FeedAdListener. A successful load is
 * posted as a message to FeedHandler, which calls deliverFeedAd on the handler's thread to wrap
 * the ad in a TtNativeAdAdapter. Errors go straight to onAdError.
 */
package ad.feed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;

import ad.toutiao.adapter.AdNativeHolder;
import app.ad.nativead2.NativeAdBase;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeedAdLoader extends NativeAdBase implements TTAdNative.FeedAdListener {

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it binds to
     * the Looper of the thread that constructs the loader, and deliverFeedAd runs there.
     */
    public FeedHandler handler = new FeedHandler(this);
    public AdSlot.Builder slotBuilder;
    public AdSlot slot;
    public AdNativeHolder adManager;
    /**
     * Set before the request is made, so repeated onAdReady calls start no second load; this class
     * never clears it.
     */
    public boolean requested;
    public SjmNativeAdData nativeAd;

    public FeedAdLoader(Activity activity,String posdId,SjmNativeAdListener listener){
        super(activity,posdId,listener);
        adManager = AdNativeHolder.create(activity);
        initSlotBuilder();
    }

    @Override
    public void onAdReady() {
        if(!requested) {
            if(nativeAd != null){
                nativeAd.destroy();
            }
            requested = true;
            requestFeedAd();
        }
    }

    public void initSlotBuilder(){
        Log.d("gdt","nativead.posId=="+adId);
        slotBuilder = new AdSlot.Builder()
                //ID
                .setCodeId(adId);
    }

    public void requestFeedAd(){
        // Only one ad is asked for, and onFeedAdLoad uses just the first element.
        slotBuilder.setAdCount(1);
        slot = slotBuilder.build();
        adManager.adNative.loadFeedAd(slot,this);
    }

    @Override
    public void onError(int i, String s) {
        onAdError(new SjmAdError(i,s));
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty list ends here with neither a loaded nor an error callback.
        if(list != null && list.size()>0){
            Message message = Message.obtain();
            message.what = 0;
            message.obj = list.get(0);
            handler.sendMessage(message);
        }
    }

    public static class FeedHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the loader alive; if the loader is collected
         * first, the ad is dropped.
         */
        public WeakReference<FeedAdLoader> owner;
        public FeedHandler(FeedAdLoader loader) {
            this.owner = new WeakReference<>(loader);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                TTFeedAd ad = (TTFeedAd) msg.obj;
                FeedAdLoader loader = owner.get();
                    if (loader != null) {
                        loader.deliverFeedAd(ad);
                }
            }
        }
    }

    public final void deliverFeedAd(TTFeedAd ad){
        TtNativeAdAdapter nativeAdAdapter = new TtNativeAdAdapter(ad);
        nativeAdAdapter.setVideoMuted(enabled);
        onAdLoaded(new SjmNativeAdData(nativeAdAdapter));
    }
}
