/*
 * Shows one GDT native unified ad full-screen inside the host ViewGroup, using an inflated layout
 * with a media view, poster, title, description and one action button. Construction first inflates
 * the views and attaches them to viewContain, then creates the GDT client with this object as
 * listener. loadAd issues a request guarded by the loading flag. onADLoaded picks one ad at random
 * and posts it through WeakHandler, whose looper thread then calls bindAdData to fill the views,
 * register listeners and, for video ads, bind the media view. Exposure, click, error and show
 * events are forwarded to adListener.
 */
package sjm.ad.nativeunified;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.express.SjmExpressFullVideoFeedListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;

import app.splash.expressfeed.ExpressAdBase;
import sjm.ad.gdt.GdtVideoOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 全屏广告视频对接GDT统一原生广告
 *
 * @see MediaView
 * @see NativeUnifiedADData#bindMediaView
 */

public class NativeUnifiedFullScreenAd extends ExpressAdBase implements NativeADUnifiedListener {
    public String TAG = "test";
    /**
     * Count passed to loadData; loadAd(int) overwrites it.
     */
    public int adCount = 1;
    public View adView;
    public NativeUnifiedAD nativeAd;
    public SjmNativeAdData nativeAdData;
    /**
     * The ad currently on screen, set by bindAdData and used by onResume to resume it.
     */
    public NativeUnifiedADData unifiedAdData;
    public NativeAdContainer adContainer;
    public RelativeLayout adInfoContainer;
    public MediaView mediaView;
    public ImageView logoImage;
    public ImageView posterImage;
    public TextView titleText;
    public TextView descText;
    public Button downloadButton;
    /**
     * Set by loadAd and cleared by onADLoaded and onNoAD; while true, loadAd returns at once, so
     * if neither callback arrives no further load starts.
     */
    public boolean loading;

    public NativeUnifiedFullScreenAd(Activity activity, String adId, SjmExpressFullVideoFeedListener adListener, ViewGroup viewContain) {
        // Passes null as the size argument. initViews runs after super, so activity and
        // viewContain are already set, and it runs before initNativeAd.
        super(activity, adId, null, viewContain, adListener);
        initViews();
        initNativeAd();
    }


    /**
     * Delivers a loaded ad to its owner through the Handler's looper while holding the owner only
     * weakly, so a pending message does not keep the ad object alive; if the owner has been
     * collected, the message is dropped.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<NativeUnifiedFullScreenAd> owner;

        public WeakHandler(NativeUnifiedFullScreenAd adapter) {
            this.owner = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message message) {
            // Only what 0 is handled, matching the message built in onADLoaded; any other code is
            // ignored.
            switch (message.what) {
                case 0:
                    NativeUnifiedADData unifiedAdData = (NativeUnifiedADData) message.obj;
                    NativeUnifiedFullScreenAd registeredObject = this.owner.get();
                    if (registeredObject != null) {
                        NativeUnifiedFullScreenAd.dispatchAd(registeredObject, unifiedAdData);
                    }
                    break;
            }
        }
    }

    /**
     * Created during field initialization with the no-argument Handler constructor, so it binds to
     * the looper of the thread that constructs this object; that thread must have a Looper, or
     * construction throws.
     */
    public WeakHandler handler = new WeakHandler(this);

    public void initNativeAd() {
        nativeAd = new NativeUnifiedAD(activity, posId, this);
        nativeAd.setMinVideoDuration(GdtVideoOptions.minVideoDuration);
        nativeAd.setMaxVideoDuration(GdtVideoOptions.maxVideoDuration);
    }

    /**
     * Static entry point used by WeakHandler; it only forwards to bindAdData.
     */
    public static void dispatchAd(NativeUnifiedFullScreenAd nativeAd, NativeUnifiedADData ad) {
        nativeAd.bindAdData(ad);
    }

    /**
     * Stores the ad, fills the text views, switches between video and poster layouts, binds the
     * container with its clickable views, registers listeners, starts the video and sets the
     * initial button label, in that order.
     */
    public final void bindAdData(NativeUnifiedADData ad) {
        unifiedAdData = ad;
        titleText.setText(ad.getTitle());
        descText.setText(ad.getDesc());
        // Only the download button goes into the clickable list, so it is the one click target
        // this code registers with the SDK.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);
        Log.d(TAG, "ad.getAdPatternType() " + ad.getAdPatternType());
        // Video ads show the media view and hide the info panel, with a transparent background,
        // until onVideoStart shows it; other patterns show the poster and a grey info panel right
        // away.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            posterImage.setVisibility(View.INVISIBLE);
            mediaView.setVisibility(View.VISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            adInfoContainer.setVisibility(View.GONE);
        } else {
            posterImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.INVISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
            adInfoContainer.setVisibility(View.VISIBLE);
        }
        ad.bindAdToView(activity, adContainer, null, clickableViews);
        setEventListeners(ad);
        ad.startVideo();
        // Sets the initial label; later changes arrive through onADStatusChanged.
        updateButtonText(downloadButton, ad);
    }

    /**
     * Returns adListener. Every getListener and getListenerFor helper returns this same field, so
     * a null check through one covers the call made through another.
     */
    public static SjmExpressFullVideoFeedListener getListener(NativeUnifiedFullScreenAd ad) {
        return (ad.adListener);
    }

    /**
     * Registers the event listener for every ad; NATIVE_VIDEO ads also get a VideoOption built and
     * mediaView bound with a media listener.
     */
    public final void setEventListeners(final NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: " + ad.getTitle());
                if (getListener(NativeUnifiedFullScreenAd.this) != null) {
                    getListenerForExposure(NativeUnifiedFullScreenAd.this).onADExposed();
                }
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked: " + ad.getTitle());
                if (getListenerForClick(NativeUnifiedFullScreenAd.this) != null) {
                    getListenerForClickCall(NativeUnifiedFullScreenAd.this).onADClicked();
                }
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                if (getListenerForError(NativeUnifiedFullScreenAd.this) != null) {
                    getListenerForErrorCall(NativeUnifiedFullScreenAd.this).onSjmAdError(new SjmAdError(error.getErrorCode(), error.getErrorMsg()));
                }
            }

            @Override
            public void onADStatusChanged() {
                // Refreshes the label whenever the SDK reports a status change, such as download
                // progress.
                updateButtonText(downloadButton, ad);
            }

        });
        // Non-video ads get no media binding, so onVideoLoading never fires for them and this
        // class sends no onAdShow for them.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);//自动播放策略
            builder.setAutoPlayMuted(true);//自动播放时为静音
            builder.setDetailPageMuted(false);//wap 下载详情页播放视频使用声音
            builder.setNeedCoverImage(true);//播放前显示视频第一帧视频画面图片
            builder.setNeedProgressBar(true);// 设置是否显示视频进度条
            builder.setEnableDetailPage(true);//是否允许下载类视频点击进入详情页模式
            builder.setEnableUserControl(false);// 是否显示用户控制，实现播放、暂停、全屏切换等功能。
            VideoOption videoOption = builder.build();
            ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    // Show is reported to adListener when the video starts loading, not when
                    // playback starts.
                    if (getListenerForShow(NativeUnifiedFullScreenAd.this) != null) {
                        getListenerForShowCall(NativeUnifiedFullScreenAd.this).onAdShow();
                    }
                    Log.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(TAG, "onVideoReady ");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart ");
                    // Reveals the info panel that bindAdData hid for video ads.
                    adInfoContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");
                }
            });
            //静音开关
            ad.setVideoMute(false);
        }
    }

    /**
     * Maps the ad's app state to a button label. Non-app ads always read 浏览. For app ads, statuses
     * 0, 1, 2, 8 and 16 each map to a fixed label and 4 shows download progress, so progress 37
     * gives "37%". Any other status falls back to 浏览.
     */
    public static void updateButtonText(Button button, NativeUnifiedADData ad) {
        if (ad.isAppAd() == false) {
            button.setText("浏览");
            return;
        }
        String buttonStr;
        switch (ad.getAppStatus()) {
            case 0:
                buttonStr = "下载";
                break;
            case 1:
                buttonStr = "启动";
                break;
            case 4:
                buttonStr = ad.getProgress() + "%";
                break;
            case 8:
                buttonStr = "安装";
                break;
            case 16:
                buttonStr = "下载失败，重新下载";
                break;
            case 2:
                buttonStr = "更新";
                break;
            default:
                buttonStr = "浏览";
                break;
        }

        button.setText(buttonStr);
    }

    public static SjmExpressFullVideoFeedListener getListenerForExposure(NativeUnifiedFullScreenAd ad) {
        return (ad.adListener);
    }

    public static SjmExpressFullVideoFeedListener getListenerForClick(NativeUnifiedFullScreenAd ad) {
        return (ad.adListener);
    }

    public static SjmExpressFullVideoFeedListener getListenerForClickCall(NativeUnifiedFullScreenAd ad) {
        return (ad.adListener);
    }

    public static SjmExpressFullVideoFeedListener getListenerForError(NativeUnifiedFullScreenAd ad) {
        return (ad.adListener);
    }

    public static SjmExpressFullVideoFeedListener getListenerForErrorCall(NativeUnifiedFullScreenAd ad) {
        return (ad.adListener);
    }

    public static SjmExpressFullVideoFeedListener getListenerForShow(NativeUnifiedFullScreenAd ad) {
        return (ad.adListener);
    }

    public static SjmExpressFullVideoFeedListener getListenerForShowCall(NativeUnifiedFullScreenAd ad) {
        return (ad.adListener);
    }


    /**
     * Inflates the layout without a parent and looks up each child view. If viewContain is
     * non-null, its existing children are removed first so only this ad view remains; with a null
     * viewContain the views exist but are not attached.
     */
    public final void initViews() {
        adView = LayoutInflater.from(activity).inflate(R.layout.sjm_native_unified_ad_full_screen, null);
        mediaView = adView.findViewById(R.id.sjm_gdt_media_view);
        adInfoContainer = adView.findViewById(R.id.sjm_ad_info_container);
        logoImage = adView.findViewById(R.id.sjm_img_logo);
        posterImage = adView.findViewById(R.id.sjm_img_poster);
        titleText = adView.findViewById(R.id.sjm_text_title);
        descText = adView.findViewById(R.id.sjm_text_desc);
        downloadButton = adView.findViewById(R.id.sjm_btn_download);
        adContainer = adView.findViewById(R.id.sjm_native_ad_container);
        if (viewContain != null) {
            viewContain.removeAllViews();
            viewContain.addView(adView);
        }
    }

    /**
     * Has no effect until bindAdData has stored an ad.
     */
    @Override
    public void onResume() {
        if (null != unifiedAdData) {
            unifiedAdData.resume();
        }
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        if (loading) {
            return;
        }
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        loading = true;
        loadNativeAd();
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd(int adCount) {
        // The count is stored even when a load is already running, so it then applies only to the
        // next request.
        this.adCount = adCount;
        loadAd();
    }

    /**
     * 加载广告
     */
    public void loadNativeAd() {
        nativeAd.loadData(adCount);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Clears loading first, so a new request is allowed even when the list is empty; a null or
        // empty list returns with no callback to adListener.
        loading = false;
        if ((null != list) && (list.size() > 0)) {
            // Picks one ad uniformly from the list. With three ads, nextInt(3) yields 0, 1 or 2,
            // and only that entry is shown while the others go unused.
            Random random = new Random();
            int index = random.nextInt(list.size());
            // Message.obtain takes a message from the shared pool; sending it defers binding to
            // the handler's looper instead of binding inside this callback.
            Message message = Message.obtain();
            message.what = 0;
            message.obj = list.get(index);
            handler.sendMessage(message);
        }
    }


    @Override
    public void onNoAD(AdError adError) {
        loading = false;
        if (adListener != null) {
            // The SDK error code and message are passed through unchanged; a null adListener means
            // the failure is only reflected in the cleared loading flag.
            adListener.onSjmAdError(new SjmAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }


}
