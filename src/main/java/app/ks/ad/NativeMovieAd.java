/*
 * Loads one native ad from KsAdSDK into a fixed layout inside the supplied container and drives a
 * skip countdown over it. The constructor builds the scene and inflates the layout. onPrepared
 * starts a single load, and onNativeAdLoad passes the first ad to showNativeAd, which reports the
 * load, picks poster or video display by material type and registers the click and show callbacks.
 * The countdown in countDown, together with its remaining time, mode and running flag, binds the
 * skip button and ends the ad by timing out or by a skip tap; onPause and onResume stop it and
 * restart it from the remaining time.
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
import com.torrino.sjmsdk.ad.natives.SjmMediaView;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;

import app.ad.nativead2.NativeMovieAdBase;
import app.util.TickTimer;

import java.util.ArrayList;
import java.util.List;

import sjm.xuitls.x;

public class NativeMovieAd extends NativeMovieAdBase implements KsLoadManager.NativeAdListener {
    public TextView skipView;
    public SjmNativeAdContainer adContainer;
    public SjmMediaView mediaView;
    public ImageView posterView;
    public KsNativeAd nativeAd;
    public KsScene scene;
    public TickTimer countDown;
    public boolean soundEnabled = false;
    /**
     * Seconds before skip is offered and the base length of countdowns; updated by onProgress,
     * read when a countdown is built and again on every tick.
     */
    public int skipSeconds = 5;
    /**
     * Guards onPrepared so the load starts at most once per instance.
     */
    public boolean requested;
    /**
     * Updated on every tick so that a countdown stopped by onPause can be rebuilt with the time
     * left.
     */
    private long countdownRemainingMs;
    /**
     * True for the display-only countdown of video ads, which never ends the ad by itself.
     */
    private boolean countdownDisplayOnly;
    /**
     * Set when a countdown starts and cleared on finish or skip; onPause copies it into
     * countdownPaused.
     */
    private boolean countdownRunning;
    private boolean countdownPaused;

    public NativeMovieAd(Activity activity, ViewGroup container, String posID, SjmNativeMoiveAdListener listener) {
        super(activity, container, posID, listener);
        initScene();
        initViews();
    }

    public final void startCountdown(long ms, final boolean disTimerCount) {
        skipView.setVisibility(View.VISIBLE);
        // Each call records ms, the mode and the running state so that onResume can rebuild the
        // same countdown.
        countdownRemainingMs = ms;
        countdownDisplayOnly = disTimerCount;
        countdownRunning = true;
        countDown = new TickTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownRemainingMs = millisUntilFinished;
                skipView.setText((millisUntilFinished / 1000) + "S");
                // In timed mode the skip label replaces the seconds once fewer than skipSeconds
                // whole seconds remain. With skipSeconds 5, a tick at 7400 ms shows 7S, while a
                // tick at 4400 ms (4 < 5) shows 跳过 and binds the click.
                if (!disTimerCount) {
                    if ((millisUntilFinished / 1000) < skipSeconds && (millisUntilFinished / 1000) > 0) {
                        skipView.setText("跳过");
                        bindSkipClick();
                    }
                }
            }

            @Override
            public void onFinish() {
                countdownRunning = false;
                skipView.setText("跳过");
                bindSkipClick();
                if (!disTimerCount) {
                    onVideoCompleted();
                }
            }
        };
        countDown.start();
    }

    public final void showNativeAd(KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // The base load callback runs before the display mode and interaction registration are
        // applied.
        super.onAdLoad();
        applyMaterialType(nativeAd);
        registerInteraction(nativeAd);
    }

    public final void applyMaterialType(KsNativeAd nativeAd) {
        int materialType = nativeAd.getMaterialType();
        // Material type 2 shows the poster and runs a timed countdown of twice skipSeconds, 10000
        // ms for the default 5. Type 1 hides both poster and media view because
        // registerInteraction puts the SDK video view into adContainer. Other types change no
        // visibility here.
        if (materialType == 2) {
            posterView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            startCountdown(skipSeconds * 2 * 1000, false);
        } else if (materialType == 1) {
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.GONE);
        }
    }

    public void loadNativeAd2() {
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
                onAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                onAdShow2();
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
        // Video ads get a display-only countdown of skipSeconds when playback starts, so skip
        // becomes available when it finishes; completion of the video ends the ad.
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
                    onVideoCompleted();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    onAdError(new SjmAdError(code, "error." + code + ":" + extra));
                }

                @Override
                public void onVideoPlayReady() {
                }
            });

            // Sound follows soundEnabled as it stands when the ad arrives, and dataFlowAutoStart
            // is off.
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(soundEnabled)
                    .dataFlowAutoStart(false)
                    .build();

            View videoView = ksNativeAd.getVideoView(getActivity(), videoPlayConfig);
            // A view that already has a parent is not re-added, since addView throws for a view
            // attached elsewhere; adContainer is cleared so that only the video remains.
            if (videoView != null && videoView.getParent() == null) {
                adContainer.removeAllViews();
                adContainer.addView(videoView);
            }
        } else {
            List<KsImage> imageList = ksNativeAd.getImageList();
            // Non-video ads bind the first valid image to posterView; a missing or invalid image
            // leaves the poster empty.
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
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent and then added, replacing every child of container.
        View view = inflater.inflate(R.layout.sjm_native_moive_draw, null);
        adContainer = (SjmNativeAdContainer) view.findViewById(R.id.sjm_nativeAdContainer);
        posterView = (ImageView) view.findViewById(R.id.sjm_img_poster);
        skipView = (TextView) view.findViewById(R.id.sjm_skip_view);
        mediaView = (SjmMediaView) view.findViewById(R.id.sjm_ad_mediaView);
        container.removeAllViews();
        container.addView(view);
    }

    public final void bindSkipClick() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.setVisibility(View.GONE);
                skipView.setVisibility(View.GONE);
                skipView.setText("");
                if (countDown != null) {
                    countDown.cancel();
                }
                countdownRunning = false;
                onVideoSkip();
            }
        });
    }

    @Override
    public void onResume() {
        // Only a countdown that was running at pause time is rebuilt, in the same mode and with
        // the remaining ms from its last tick.
        if (countdownPaused) {
            countdownPaused = false;
            startCountdown(countdownRemainingMs, countdownDisplayOnly);
        }
    }

    /**
     * A countdown cancelled here while running is restarted in onResume with its remaining time.
     */
    @Override
    public void onPause() {
        if (countDown != null) {
            countDown.cancel();
            // A countdown that has already finished or been skipped leaves countdownPaused false.
            countdownPaused = countdownRunning;
        }
    }


    @Override
    public void onPrepared() {
        // Repeat calls are ignored; any countdown left from before is cancelled before the load
        // starts.
        if (requested) {
            return;
        }
        requested = true;
        if (countDown != null) {
            countDown.cancel();
        }
        loadNativeAd2();
    }

    @Override
    public void onProgress(int seconds) {
        super.onProgress(seconds);
        // The new value applies to countdowns started later and to the skip check in ticks that
        // are still running.
        this.skipSeconds = seconds;
    }

    @Override
    public void onMuteChanged(boolean disable) {
        super.onMuteChanged(disable);
        this.soundEnabled = disable;
    }


    public void initScene() {
        Log.d("gdt", "nativead.posId==" + adId);
        try {
            // adId must parse as a long; a parse failure is swallowed and scene stays null.
            scene = new KsScene.Builder(Long.parseLong(adId)).adNum(1).build();
            scene.setAdNum(1);
        } catch (Exception e) {
        }
    }


    @Override
    public void onError(int i, String s) {
        onAdError(new SjmAdError(i, s));
    }


    @Override
    public void onNativeAdLoad(List<KsNativeAd> ksNativeAds) {
        // Only the first ad is shown; a null or empty list triggers neither a show nor an error.
        if (ksNativeAds != null && ksNativeAds.size() > 0) {
            showNativeAd(ksNativeAds.get(0));
        }
    }
}
