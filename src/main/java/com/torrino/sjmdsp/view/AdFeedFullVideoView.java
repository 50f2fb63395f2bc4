/*
 * Shows a feed video ad inside a list and reports its playback and clicks through
 * FeedVideoListener. initViews finds the child views, and must run before bindAd, which loads the
 * video, cover image, logo, title and description. AdMediaView calls back into this view: once the
 * video is prepared, playback starts at zero, and completion, errors and progress are forwarded to
 * the listener. Tapping the view shows a play or pause button that hides itself after two seconds
 * while the video plays. When attached to a window, the view walks up its parents to find and
 * cache the nearest ScrollingView.
 */
package com.torrino.sjmdsp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ScrollingView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.widget.AdRelativeLayout;
import com.torrino.sjmdsp.widget.CircleImageButton;

import ads.sdk.core.api.error.AdError;
import app.ad.model.AdItem;
import ads.sdk.core.model.error.AdErrors;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AdFeedFullVideoView extends AdRelativeLayout
        implements AdMediaView.MediaViewListener, View.OnClickListener {
    /**
     * Set by bindAd; the layout, scroll and visibility log lines read its title, so bindAd must
     * run before the view is laid out.
     */
    public AdItem adData;
    public NetImageView imageAd;
    public AdMediaView mediaView;
    public CircleImageButton playButton;

    public AdInfoView infoView;

    public FeedVideoListener listener;
    public WeakReference<Activity> activityRef;
    public WeakReference<ScrollingView> scrollingViewRef;
    /**
     * Becomes true once the parent search ends at a ScrollingView or an Activity; while false,
     * later lookups walk the parents again.
     */
    public boolean scrollParentResolved;

    /**
     * Finds children that must already be in this layout, since this class inflates nothing
     * itself; the view and the info view share this one click handler.
     */
    public void initViews() {
        this.imageAd = this.findViewById(R.id.sjm_image_ad);
        setOnClickListener(this);
        this.mediaView = this.findViewById(R.id.sjm_mediaView_video);
        this.mediaView.listener = this;
        this.playButton = this.findViewById(R.id.sjm_button_play);
        playButton.setOnClickListener(this);
        this.infoView = this.findViewById(R.id.sjm_infoView_ad);
        this.infoView.setOnClickListener(this);
        this.infoView.getStateButton().setOnClickListener(this);
    }

    /**
     * Hides the play button two seconds after a tap while the video plays; a button click cancels
     * it.
     */
    public Timer hideTimer;

    @Override
    public void onClick(View v) {
        if (v == this) {
            // A tap on the ad area only brings back the hidden button: it shows pause while
            // playing and play while stopped, and the auto-hide runs only while playing.
            if (playButton.getVisibility() == INVISIBLE) {
                if (mediaView.isPlaying())
                    playButton.setImageResource(R.drawable.sjm_new_pause_video);
                else
                    playButton.setImageResource(R.drawable.sjm_new_play_video);
                playButton.setVisibility(VISIBLE);
                if (mediaView.isPlaying()) {
                    hideTimer = new Timer();
                    final TimerTask task = new TimerTask() {
                        public void run() {
                            // The timer runs on its own thread; the button is hidden on the UI thread.
                            playButton.post(() -> playButton.setVisibility(INVISIBLE));
                        }
                    };
                    hideTimer.schedule(task, 2000);
                }
            }
        } else {
            int id = v.getId();
            if (id == R.id.sjm_button_play) {
                // Cancelling the timer stops a pending hide from firing after the user has already
                // chosen to play or pause.
                if (hideTimer != null) hideTimer.cancel();
                mediaView.togglePlayPause();
                // After the toggle, a playing video hides the button, while a paused one keeps it
                // visible with the play icon.
                if (mediaView.isPlaying())
                    playButton.setVisibility(INVISIBLE);
                else
                    playButton.setImageResource(R.drawable.sjm_new_play_video);
            } else if (id == R.id.sjm_infoView_ad || id == R.id.sjm_button_state) {

                // Both the info area and its state button count as an ad click.
                if (listener != null) listener.onAdClick();
            }
        }
    }


    @Override
    public void onCompletion2() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onPrepared2(int duration) {
        // Playback starts from the beginning as soon as the media view is prepared; AdMediaView
        // calls this once per instance.
        mediaView.startVideo(0);
    }

    @Override
    public void onProgress(int dur) {
        if (listener != null) {
            // The dur argument, in remaining seconds, is ignored; the listener gets the current
            // position in milliseconds instead, for example 4300 after 4.3 s of playback.
            listener.onProgress(mediaView.getPlayDuration());
        }
    }

    @Override
    public void onError2(int what, String extra) {
        if (listener != null) {
            // The player's error codes are dropped, and every player failure becomes the single
            // VIDEO_ERROR value.
            listener.onError(AdErrors.VIDEO_ERROR);
        }
    }

    @Override
    public void onStateChanged(String state) {

    }

    @Override
    public void onMuteStateChanged(boolean mute) {

    }


    public void setInternalListener(FeedVideoListener listener) {
        this.listener = listener;
    }


    public void setState(String state) {
        infoView.setState(state);
    }

    public static interface FeedVideoListener {
        void onAdClick();

        void onCompletion();

        void onError(AdError error);

        void onProgress(int duration);
    }


    public Activity getActivity() {
        // Returns null when the activity was never bound or has been garbage-collected.
        return activityRef != null ? activityRef.get() : null;
    }


    public ScrollingView getParentScrollingView() {

        // A cached scroll parent that is still alive is returned without walking the view tree.
        if (scrollingViewRef != null && scrollingViewRef.get() != null)
            return scrollingViewRef.get();

        if (!scrollParentResolved) {

            ScrollingView view = findScrollingParent(getParent());
            if (view != null) {
                // Only a weak reference is kept, so the cached scroll parent does not keep a
                // detached list alive.
                scrollingViewRef = new WeakReference<>(view);
                return view;
            }
        }

        return null;
    }

    /**
     * Walks the parent chain one step per recursive call until it reaches a ScrollingView, an
     * Activity or the top of the tree; reaching the top leaves scrollParentResolved false.
     */
    public final ScrollingView findScrollingParent(ViewParent view) {

        if (view != null) {
            if (view instanceof ScrollingView) {
                scrollParentResolved = true;
                return ((ScrollingView) view);
            } else if (view instanceof Activity) {
                scrollParentResolved = true;
                return null;
            } else {
                return findScrollingParent(view.getParent());
            }
        }

        return null;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scroll parent is looked up on attach because getParent returns null until the view
        // is in a hierarchy.
        getParentScrollingView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("@_onWindowVisibilityChanged", visibility + "-" + adData.title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.i("@_onScrollChanged", "X:" + l + ",Y:" + t + "-->X:" + oldl + ",Y:" + oldt + "~:" + adData.title);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        Log.i("@_onOverScrolled", "X:" + scrollX + ",Y:" + scrollY + "-->clampedX:" + clampedX + ",clampedY:" + clampedY + "~:" + adData.title);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.i("@_onLayout", changed + "> left:" + l + ",top:" + t + "-->right:" + r + ",bottom:" + b+"~:"+adData.title);
        getParent();
    }

    public AdFeedFullVideoView(Context context) {
        super(context);
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindAd(Activity activity, AdItem adData) {
        // Only a weak reference to the activity is kept, so the ad view does not keep a finished
        // activity in memory.
        activityRef = new WeakReference<>(activity);
        this.adData = adData;
        // adData.videoInfo must be non-null; the media view starts preparing the URL and later
        // calls onPrepared2.
        mediaView.setVideoUrl(adData.videoInfo.url);
        imageAd.setImageURL(adData.image);
        infoView.setLogoUrl(adData.logo);
        infoView.setTitle(adData.title);
        infoView.setDesc(adData.desc);
    }
}
