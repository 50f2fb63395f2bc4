/*
 * Shows a full-screen reward video with a countdown, mute and close buttons, and a bottom info
 * block that appears when the video ends. initViews inflates the layout and must run before
 * bindAd; the caller must set adData before bindAd. AdMediaView drives the rest: once prepared,
 * playback starts at playPosition, progress updates the remaining-seconds countdown, and
 * completion sets completed, hides the top info and shows the close button and the bottom block.
 * play restarts from a saved position before completion, and after completion seeks to the end and
 * restores the finished screen.
 */
package com.torrino.sjmdsp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.widget.AdRelativeLayout;

import ads.sdk.core.api.error.AdError;
import app.ad.model.AdItem;
import ads.sdk.core.model.error.AdErrors;

public class AdRewardVideoView extends AdRelativeLayout
        implements AdMediaView.MediaViewListener, View.OnClickListener {
    public AdItem adData;
    /**
     * Once true, preparing again does not restart the video, and play shows the final screen
     * instead.
     */
    public boolean completed=false;
    public AdMediaView mediaView;
    public NetImageView imageAd;
    public AdInfoView infoView;
    public TextView countDownText;


    public ImageButton closeButton;
    public ImageButton muteButton;
    /**
     * Static, so the mute choice carries over to every later reward video in the same process.
     */
    public static boolean muted;
    public RewardVideoListener2 listener;

    public NetImageViewCorner logoBottom;
    public TextView titleBottom;
    public TextView descBottom;
    public StateButton stateButtonBottom;
    public LinearLayout bottomInfoLayout;


    public void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.sjm_dsp_ad_reward_video_view, this, true);
        this.imageAd = root.findViewById(R.id.sjm_image_ad);
        imageAd.setVisibility(GONE);
        this.mediaView = root.findViewById(R.id.sjm_mediaView_video);
        this.mediaView.listener = this;

        // Looping is turned off so the player reaches its end and onCompletion2 fires.
        this.mediaView.looping = false;

        countDownText = root.findViewById(R.id.sjm_video_button_countDown);

        muteButton = (ImageButton) root.findViewById(R.id.sjm_button_mute);
        muteButton.setOnClickListener(this);
        this.closeButton = root.findViewById(R.id.sjm_button_close);
        closeButton.setOnClickListener(this);

        this.infoView = root.findViewById(R.id.sjm_infoView_ad);
        this.infoView.setOnClickListener(this);
        this.infoView.getStateButton().setOnClickListener(this);

        this.logoBottom = root.findViewById(R.id.sjm_image_logo_bottom);
        this.titleBottom = root.findViewById(R.id.sjm_tt_ad_title_bottom);
        this.descBottom = root.findViewById(R.id.sjm_tt_ad_desc_bottom);
        this.stateButtonBottom = root.findViewById(R.id.sjm_button_state_bottom);
        stateButtonBottom.setOnClickListener(this);
        this.bottomInfoLayout = root.findViewById(R.id.sjm_ad_info_bottom_ll);
        this.bottomInfoLayout.setOnClickListener(this);
        this.progressBar = root.findViewById(R.id.sjm_videoView_ad_pb);
    }

    public ProgressBar progressBar;

    /**
     * Start position in milliseconds, used when the video is prepared and by play.
     */
    public int playPosition;

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sjm_button_mute) {
            // Each tap flips the shared mute flag; setMute updates the icon through
            // onMuteStateChanged only after a player is attached.
            muted = !muted;
            this.mediaView.setMute(muted);
        } else if (id == R.id.sjm_button_close) {
            if (listener != null) listener.onClose();
        } else if (id == R.id.sjm_infoView_ad ||
                id == R.id.sjm_button_state ||
                id == R.id.sjm_button_state_bottom ||
                id == R.id.sjm_ad_info_bottom_ll) {
            if (listener != null) listener.onAdClick();
        }
    }


    @Override
    public void onCompletion2() {
        completed=true;
        closeButton.setVisibility(VISIBLE);
        mediaView.setVisibility(VISIBLE);
        infoView.setVisibility(GONE);
        bottomInfoLayout.setVisibility(VISIBLE);
        countDownText.setVisibility(INVISIBLE);
        if (listener != null) listener.onCompletion();
    }

    @Override
    public void onPrepared2(int duration) {
        // A preparation after completion is ignored, so returning to a finished ad does not replay
        // it.
        if(completed==false) {
            infoView.setVisibility(VISIBLE);
            mediaView.startVideo(playPosition);
            // For example, a 30 s video resumed at playPosition 5000 shows (30000 - 5000) / 1000 =
            // 25.
            String value = String.valueOf((duration * 1000 - playPosition) / 1000);
            countDownText.setText(value);
            // Muting is applied here because the player does not exist until preparation, and
            // setMute has no effect before then.
            mediaView.setMute(muted);
            if (listener != null) listener.onPrepared(duration);
        }
    }

    @Override
    public void onProgress(int ms) {
        muteButton.setVisibility(VISIBLE);
        countDownText.setVisibility(VISIBLE);
        countDownText.setText(String.valueOf(ms));
        if (listener != null) listener.onProgress(mediaView.getPlayDuration() / 1000);
    }

    @Override
    public void onError2(int what, String extra) {
        // The player's what and extra codes are not passed on; every preparation failure becomes
        // VIDEO_ERROR.
        if (listener != null) listener.onError(AdErrors.VIDEO_ERROR);
    }

    @Override
    public void onStateChanged(String state) {

    }

    @Override
    public void onMuteStateChanged(boolean mute) {
        if (muteButton != null) {
            // The icon reflects the state a tap would switch to: unmute while muted, mute while
            // sound plays.
            if (mute)
                muteButton.setImageResource(R.drawable.sjm_splash_unmute);
            else
                muteButton.setImageResource(R.drawable.sjm_splash_mute);
        }
    }


    public void setInternalListener(RewardVideoListener2 listener) {
        this.listener = listener;
    }

    public void setState(String state) {
        infoView.setState(state);
    }

    public void release() {
        this.mediaView.release();
    }

    public static interface RewardVideoListener2 {
        void onAdClick();

        void onClose();

        void onCompletion();

        void onPrepared(int duration);

        void onError(AdError error);

        void onProgress(int duration);
    }

    public AdRewardVideoView(Context context) {
        super(context);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindAd(Activity activity) {
        // Reads adData, which the caller must set on the field before this call; the URL starts
        // preparation that later calls onPrepared2.
        mediaView.setVideoUrl(adData.videoInfo.url);
        imageAd.setImageURL(adData.image);
        mediaView.attachController(activity);
        infoView.setLogoUrl(adData.logo);
        infoView.setTitle(adData.title);
        infoView.setDesc(adData.desc);
        logoBottom.setImageURL(adData.logo);
        titleBottom.setText(adData.title);
        descBottom.setText(adData.desc);
    }

    public int getPausedPosition() {
        // Pauses playback and returns the position in milliseconds, which the caller can pass back
        // to play to resume.
        return mediaView.pauseAndGetPosition();
    }

    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    public void play(int playPosition) {
        // Storing the position first means a preparation still pending starts from it in
        // onPrepared2.
        this.playPosition=playPosition;
        if (completed==false) {
            this.playPosition=playPosition;
            mediaView.startVideo(playPosition);
        } else {
            // Seeks to the whole-second duration, so a 30.5 s video is seeked to 30000 ms, near
            // the last frame.
            mediaView.videoView.seekTo(mediaView.durationSeconds*1000);
            Log.d("main", "AdRewardVideoView.play");
            mediaView.setVisibility(VISIBLE);
            muteButton.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            imageAd.setVisibility(GONE);
        }
    }
}
