/*
 * Wraps a VideoView for ad playback and reports its events through MediaViewListener. The
 * two-argument constructor inflates the layout and registers the prepare, completion, error and
 * info callbacks. After prepared turns true, startVideo seeks, starts playback and schedules
 * progressTask, which repeats every 500 ms and sends the remaining seconds while playing. The
 * MediaPlayer passed to onPrepared is kept for looping and volume, so setMute has no effect before
 * preparation, and release stops the progress loop and frees that player. Attaching and detaching
 * the view pauses and resumes the loop.
 */
package com.torrino.sjmdsp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.widget.AdFullScreenVideoView;
import com.torrino.sjmdsp.widget.AdRelativeLayout;

public class AdMediaView extends AdRelativeLayout {
    public AdFullScreenVideoView videoView;

    public MediaPlayer mediaPlayer;
    /**
     * The handler is created on the thread that builds the view, normally the main thread, so
     * progressTask runs where view calls are allowed.
     */
    public Handler handler = new Handler();
    /**
     * Records whether startVideo started the progress loop, so a reattached view resumes it; only
     * release clears it.
     */
    private boolean progressRunning;
    /**
     * Applied to each MediaPlayer when it is attached; reward videos turn it off so that
     * completion fires.
     */
    public boolean looping = true;
    public boolean muted;
    public boolean prepared;
    /**
     * Makes sure onPrepared2 is sent once per instance even if the player is prepared again, for
     * example after the surface is recreated.
     */
    public boolean durationReported;
    public int durationSeconds;

    public MediaController mediaController;

    public static interface MediaViewListener {
        void onCompletion2();

        void onError2(int what, String extra);

        void onPrepared2(int duration);

        void onProgress(int dur);

        void onStateChanged(String state);

        void onMuteStateChanged(boolean mute);
    }

    public MediaViewListener listener;


    // Reports the remaining seconds every 500 ms while the video plays
    public Runnable progressTask = new Runnable() {

        public void run() {
            if (videoView.isPlaying()) {
                int p = videoView.getCurrentPosition();
                if (listener != null)
                    listener.onProgress((videoView.getDuration() - p) / 1000);
            } else {

                if (listener != null)
                    listener.onStateChanged("State_Stop");
            }

            // The task schedules itself again, so only removeCallbacks in release, startVideo or
            // onDetachedFromWindow stops the loop.
            handler.postDelayed(progressTask, 500);
        }
    };

    private void setMediaPlayer(MediaPlayer mp) {
        this.mediaPlayer = mp;
        this.mediaPlayer.setLooping(looping);
    }

    public static void attachPlayer(AdMediaView feedMediaView, MediaPlayer mp) {
        feedMediaView.setMediaPlayer(mp);
    }


    public boolean isPlaying() {
        if (prepared) return videoView.isPlaying();
        return false;
    }


    public void attachController(Activity activity) {
        if (mediaController == null) {
            mediaController = new MediaController(activity);
            // The controller is attached but hidden, so VideoView has a controller without showing
            // system playback controls.
            mediaController.setVisibility(View.INVISIBLE);
            mediaController.setMediaPlayer(videoView);

            videoView.setMediaController(mediaController);
        }
        // Focus is requested only before preparation, so the video view gets focus before playback
        // starts.
        if (!prepared)
            videoView.requestFocus();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setVideoViewListener(VideoView videoView) {

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                prepared = true;
                attachPlayer(AdMediaView.this, mediaPlayer);
                // durationSeconds is updated on every preparation even though the listener hears
                // about it only once; for example, 30500 ms gives 30.
                durationSeconds = mediaPlayer.getDuration() / 1000;
                if (durationReported) return;
                durationReported = true;
                if (listener != null)
                    listener.onPrepared2(durationSeconds);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) listener.onCompletion2();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.d("main", "setOnErrorListene.what=" + what + ",,extra=" + extra);
                // Errors are passed on only before the video is prepared; later errors are
                // swallowed.
                if (!prepared) {
                    if (listener != null)
                        listener.onError2(what, extra + "");
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // Any info event, such as the first frame rendering, removes the background that
                // hides the video surface.
                videoView.setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });
    }

    public AdMediaView(Context context) {
        super(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_media_view, this, true);
        videoView = this.findViewById(R.id.sjm_videoView_ad);
        setVideoViewListener(videoView);
    }

    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int getPlayDuration() {
        // Returns milliseconds, not seconds, despite the method name; callers divide by 1000 where
        // they need seconds.
        return videoView.getCurrentPosition();
    }

    public int pauseAndGetPosition() {
        int position = videoView.getCurrentPosition();
        videoView.pause();
        return position;
    }

    public void togglePlayPause() {
        // Before preparation this does nothing, so taps during loading do not start playback.
        if (prepared) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    public void release() {
        progressRunning = false;
        // Removing the callback first stops progressTask from reading the video view after the
        // player is released.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startVideo(int playPosition) {
        Log.d("main", "sjmDspReward.startVideo");
        // Calls made before preparation are dropped; callers start playback again from
        // onPrepared2.
        if (prepared) {
            this.setVisibility(VISIBLE);
            // Removing any queued run first makes sure repeated calls keep a single progress loop.
            handler.removeCallbacks(progressTask);
            progressRunning = true;
            handler.postDelayed(progressTask, 0);
            videoView.seekTo(playPosition);
            videoView.start();
        }
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        if (mediaPlayer != null) {
            // Volume is 0 or full on both channels; the listener hears of the change only when a
            // player is attached.
            if (muted)
                mediaPlayer.setVolume(0, 0);
            else
                mediaPlayer.setVolume(1, 1);
            if (listener != null)
                listener.onMuteStateChanged(muted);
        }
    }


    public void setVideoUrl(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the progress loop that onDetachedFromWindow paused, but only if playback had
        // been started.
        if (progressRunning) {
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}
