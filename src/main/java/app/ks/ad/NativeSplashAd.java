/*
 * Shows a KsAdSDK native ad as a splash screen inside a container supplied by the caller. The
 * single load waits until a container is known and no load has yet been started: markReady,
 * setContainer and attachContainer all lead into loadAdInto, which starts the load through
 * addSkipButton. When the first ad arrives, bindNativeAd inflates the splash layout into
 * splashContainer, reports the load, picks poster or video display by material type and registers
 * the callbacks. A countdown ends a poster ad through onTickOver, a video ends it on completion,
 * and the skip button dismisses it at any time.
 */
package app.ks.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.ad.natives.SjmMediaView;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;

import app.ad.wrapper.SplashAdAdapter;
import app.util.TickTimer;

import java.util.ArrayList;
import java.util.List;

import sjm.xuitls.x;

public class NativeSplashAd extends SplashAdAdapter implements KsLoadManager.NativeAdListener {
    public TextView skipView;
    public SjmNativeAdContainer adContainer;
    public SjmMediaView mediaView;
    public ImageView posterView;
    public KsNativeAd nativeAd;
    public KsScene scene;
    public TickTimer countDown;
    public boolean soundEnabled = false;
    /**
     * Length in seconds of every countdown in this class; 5 by default.
     */
    public int skipSeconds = 5;
    /**
     * Set once the load starts, after which loadAdInto returns early.
     */
    public boolean requested;
    /**
     * Receives the splash layout. It is set by a non-null container passed to loadAdInto before
     * the load starts, and it is hidden on skip.
     */
    public ViewGroup splashContainer;

    public NativeSplashAd(Activity activity, SjmSplashAdListener listener, String posID, int fetchDelay) {
        super(activity, listener, posID, fetchDelay);
        initScene();
    }

    public final void startCountdown(long ms, final boolean disTimerCount) {
        skipView.setVisibility(View.VISIBLE);
        // Skip is bound at once, so the user can dismiss from the first second. The label shows 跳过
        // plus whole seconds; 3200 ms left shows 跳过 3s.
        bindSkipClick();
        countDown = new TickTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("main", "millisUntilFinished==" + millisUntilFinished);
                skipView.setText("跳过" + " " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                skipView.setText("跳过");
                // Display-only countdowns of video ads only change the label; the video's own
                // completion calls onTickOver.
                if (!disTimerCount) {
                    onTickOver();
                }
            }
        };
        countDown.start();
    }

    public final void bindNativeAd(KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // This needs splashContainer to be set. The load only starts once a container is attached.
        initViews(splashContainer);
        // onAdLoaded runs after the views exist and before the display mode is chosen.
        onAdLoaded();
        applyMaterialType(nativeAd);
        registerInteraction(nativeAd);
    }

    public final void applyMaterialType(KsNativeAd nativeAd) {
        int materialType = nativeAd.getMaterialType();
        // Material type 2 shows the poster for skipSeconds, 5000 ms by default, before onTickOver.
        // Type 1 hides poster and media view because the video view goes into adContainer.
        if (materialType == 2) {
            posterView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            startCountdown(skipSeconds * 1000, false);
        } else if (materialType == 1) {
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.GONE);
        }
    }

    public void addSkipButton() {
        // Starts the native load with this object as listener; loadAdInto calls it only after its
        // once-only check.
        KsAdSDK.getLoadManager().loadNativeAd(scene, this);
    }

    /**
     * 注册交互元素，包含视频view
     */
    public final void registerInteraction(final KsNativeAd ksNativeAd) {
        List<View> clickViews = new ArrayList<>();
        // The whole ad container is the only clickable view and is registered on its inner
        // container.
        clickViews.add(adContainer);
        ksNativeAd.registerViewForInteraction(adContainer.getContainer(), clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                onClick2();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                onShow();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                return false;
            }
        });
        // Video ads start a display-only countdown of skipSeconds at playback start and end on
        // completion; playback errors go to onAdError.
        if (ksNativeAd.getMaterialType() == 1) {
            ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    startCountdown(skipSeconds * 1000, true);
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }

                @Override
                public void onVideoPlayComplete() {
                    onTickOver();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    onAdError(new SjmAdError(code, "error." + code + ":" + extra));
                }

                @Override
                public void onVideoPlayReady() {
                }
            });
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(soundEnabled)
                    .dataFlowAutoStart(false)
                    .build();

            View videoView = ksNativeAd.getVideoView(getActivity(), videoPlayConfig);
            // The view is added only when it has no parent, since addView throws for a view
            // already attached elsewhere.
            if (videoView != null && videoView.getParent() == null) {
                adContainer.removeAllViews();
                adContainer.addView(videoView);
            }
        } else {
            List<KsImage> imageList = ksNativeAd.getImageList();
            // Non-video ads bind the first valid image to posterView; otherwise the poster stays
            // empty.
            if (imageList != null && !imageList.isEmpty()) {
                KsImage image = imageList.get(0);
                if (image != null && image.isValid()) {
                    x.image().bind(posterView, image.getImageUrl());
                }
            }
        }
    }

    /**
     * 初始化view
     */
    public final void initViews(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The inflated layout replaces every child of container.
        View view = inflater.inflate(R.layout.sjm_ks_ad_splash_view, null);
        adContainer = (SjmNativeAdContainer) view.findViewById(R.id.sjm_ks_nativeAdContainer);
        posterView = (ImageView) view.findViewById(R.id.sjm_ks_image_ad);
        skipView = (TextView) view.findViewById(R.id.sjm_ks_button_skip);
        mediaView = (SjmMediaView) view.findViewById(R.id.sjm_ks_ad_mediaView);
        container.removeAllViews();
        container.addView(view);
    }

    private void bindSkipClick() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip hides the whole splash container, stops the timer and drops the ad
                // reference before reporting onDismissed.
                splashContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                skipView.setVisibility(View.GONE);
                skipView.setText("");
                if (countDown != null) {
                    countDown.cancel();
                }
                if (nativeAd != null) {
                    nativeAd = null;
                }
                onDismissed();
            }
        });
    }

    @Override
    public void markReady() {
        super.markReady();
        // A null container keeps any container set earlier. The single load starts once a
        // container is known.
        loadAdInto(null);
    }

    @Override
    public void setContainer(ViewGroup container) {
        // Routed through attachContainer so both entry points run the base attach and the load
        // check.
        attachContainer(container);
    }


    @Override
    public void attachContainer(final ViewGroup container) {
        super.attachContainer(container);
        loadAdInto(container);
    }

    public void loadAdInto(ViewGroup container) {
        // For example, markReady before any container returns at the null check with requested
        // still false, and a later attachContainer(c) stores c and loads. Any call after the load
        // has started returns here.
        if (requested) {
            return;
        }
        if (container != null)
            this.splashContainer = container;
        if (splashContainer == null) {
            return;
        }
        requested = true;
        // A countdown still running is cancelled before the load is started.
        if (countDown != null) {
            countDown.cancel();
        }
        addSkipButton();
    }

    public void initScene() {
        Log.d("ks", "nativead.posId==" + posId);
        try {
            // posId must parse as a long; a parse failure is swallowed and scene stays null.
            scene = new KsScene.Builder(Long.parseLong(posId)).adNum(1).build();
            scene.setAdNum(1);
        } catch (Exception e) {
        }
    }


    @Override
    public void onError(int i, String s) {
        // Load failures reach the splash listener as SjmAdError with the SDK's code and message.
        onAdError(new SjmAdError(i, s));
    }


    @Override
    public void onNativeAdLoad(List<KsNativeAd> ksNativeAds) {
        // Only the first ad is bound; a null or empty list reports nothing.
        if (ksNativeAds != null && ksNativeAds.size() > 0) {
            bindNativeAd(ksNativeAds.get(0));
        }
    }
}
