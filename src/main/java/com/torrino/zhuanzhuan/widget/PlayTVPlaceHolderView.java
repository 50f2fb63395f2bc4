/*
 * Overlay for video cast to a TV: it names the device, shows the episode title and source name,
 * and drives the remote player's pause, play and seek. The constructor inflates and binds the
 * layout and creates onPlayCallBack, which setPlayDelegate registers on the PlayManager and
 * destroy removes. Through that callback the manager shows the view and hands over a DLNAPlayer
 * when a device is picked, and hides the view and drops the player on stop. pause, play and seekTo
 * do nothing while no player is held. setOrientation switches which controls are visible, and the
 * clarity button also depends on the source list kept in its tag.
 */
package com.torrino.zhuanzhuan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.utils.DateUtil;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.lornerel.lib.screening.DLNAPlayer;

import app.player.NoOpPlayerListener;
import app.player.PlayManager;
import dlna.screen.api.action.listener.ProjectionListener;
import lib.upnp.core.model.meta.UpnpDevice;

import java.util.List;

/**
 * 占位布局。选择tv后的选集，清晰度，和快进，next等按钮
 */
public class PlayTVPlaceHolderView extends LinearLayoutCompat {
    public final static String TAG = "PlayTVPlaceHolderView";
    /**
     * 投屏设备的名称
     */
    @BindView(R.id.tv_tv_name)
    public TextView tvTvName;
    @BindView(R.id.progress)
    public SeekBar seekBar;
    @BindView(R.id.tv_clarity)
    public TextView tvClarity;
    @BindView(R.id.start_full)
    public ImageView startFull;
    @BindView(R.id.iv_next)
    public ImageView ivNext;
    /**
     * 选集
     */
    @BindView(R.id.tv_xuanji)
    public TextView tvXuanji;
    @BindView(R.id.fullscreen)
    public ImageView fullscreen;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.layout_top)
    public LinearLayout layoutTop;
    /**
     * Must be set through setPlayDelegate before callbacks arrive, tv_cancel_tv is clicked or the
     * user seeks, since those paths read it without a null check.
     */
    public PlayManager playDelegate;
    /**
     * Optional; the next, clarity and episode-list clicks are ignored while it is null.
     */
    public ButtonClickListener onButtonClickListener;
    /**
     * Set when a DLNA device is selected and cleared on stop; pause, play and seekTo return early
     * while it is null.
     */
    public DLNAPlayer mDLNAPlayer;

    public PlayTVPlaceHolderView(@NonNull Context context) {
        this(context, null);
    }

    public PlayTVPlaceHolderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTVPlaceHolderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling initViews here means onPlayCallBack already exists by the time any caller can
        // reach setPlayDelegate.
        initViews();
    }

    public void destroy() {
        playDelegate.removeListener(onPlayCallBack);
    }

    public NoOpPlayerListener onPlayCallBack;

    public void initViews() {
        inflate(getContext(), R.layout.layout_play_tv_place_holder, this);
        ButterKnife.bind(this);

        onPlayCallBack = new NoOpPlayerListener() {

            @Override
            public void onStop() {
                setVisibility(GONE);
                mDLNAPlayer = null;
            }

            @Override
            public void onDlnaDeviceSelected(String deviceName, DLNAPlayer dlnaPlayer) {
                setVisibility(VISIBLE);
                tvTvName.setText(deviceName);
                mDLNAPlayer = dlnaPlayer;
            }

            @Override
            public void onEpisodeSelected(EpisodesEntity position) {
                if (position != null) {
                    // The title joins the video name and the episode name with two spaces, so
                    // "Show" and "Ep 3" give "Show  Ep 3".
                    title.setText(playDelegate.getVideo().getVod_name() + "  " + position.getJuName());
                }
            }

            @Override
            public void onSourcesLoaded(List<MovieSourceEntity> movies, int defaultMoviePosition) {
                // The list is stored in the tag even when it is null or empty, so
                // setClarityVisibility can decide from it later without another callback.
                tvClarity.setTag(movies);
                if (movies != null && !movies.isEmpty()) {
                    // Assumes defaultMoviePosition is a valid index into the non-empty list; the
                    // label shows that source's name.
                    tvClarity.setText(movies.get(defaultMoviePosition).getName());
                }
                setClarityVisibility();
            }

            @Override
            public void onAspectRatioChanged(int aspectRatio) {
                // A progress value set from code reports fromUser false, so the listener below
                // does not turn this update into a seek.
                seekBar.setProgress(aspectRatio);
            }
        };

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; progress set by the callback stops here.
                if (!fromUser) {
                    return;
                }
                // Progress is read as a percentage of the duration: progress 25 with a duration of
                // 600000 gives 0.25 and a target of 150000, which seekTo converts with
                // DateUtil.getTimeForMill.
                double percentage = ((double) progress) / 100.0;

                long time = (long) (percentage * playDelegate.getDuration());
                seekTo(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    public void setOnButtonClickListener(ButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @OnClick({R.id.back, R.id.tv_clarity, R.id.iv_next, R.id.start_full, R.id.tv_xuanji, R.id.fullscreen,
            R.id.tv_cancel_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_tv:
                playDelegate.stopCasting();
                break;
            case R.id.start_full:
                // A selected startFull means paused, so an unselected button sends pause and a
                // selected one sends play.
                if (!startFull.isSelected()) {
                    pause();
                } else {
                    play();
                }
                break;
            case R.id.fullscreen:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.back:
                ((Activity) getContext()).onBackPressed();

                break;
            case R.id.iv_next:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onNextClick();
                }
                break;
            case R.id.tv_clarity:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onClarityClick();
                }
                break;
            case R.id.tv_xuanji:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onEpisodeListClick();
                }
                break;
        }
    }

    public boolean isHorizontal;

    public void setClarityVisibility() {
        // The clarity button shows only in landscape and only when the stored source list has
        // entries; portrait always hides it.
        if (isHorizontal) {
            List<MovieSourceEntity> movies = (List<MovieSourceEntity>) tvClarity.getTag();
            if (movies == null || movies.isEmpty()) {
                tvClarity.setVisibility(GONE);
            } else {
                tvClarity.setVisibility(VISIBLE);
            }
        } else {
            tvClarity.setVisibility(GONE);
        }
    }

    public void setOrientation(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        // Landscape shows next, the episode list and the top bar and hides the fullscreen button;
        // portrait does the reverse. Clarity is recomputed last because it reads the new flag.
        ivNext.setVisibility(isHorizontal ? VISIBLE : GONE);
        tvXuanji.setVisibility(isHorizontal ? VISIBLE : GONE);
        fullscreen.setVisibility(isHorizontal ? GONE : VISIBLE);
        layoutTop.setVisibility(isHorizontal ? VISIBLE : GONE);

        setClarityVisibility();
    }

    /**
     * 暂停DLN投屏
     */
    private void pause() {
        if (mDLNAPlayer == null) {
            return;
        }
        // The icon state changes only in onSuccess, so a failed pause leaves it unselected and the
        // next click tries to pause again.
        mDLNAPlayer.pause(new ProjectionListener() {
            @Override
            public void onSuccess(@Nullable UpnpDevice invocation) {
                startFull.setSelected(true);
            }

            @Override
            public void onFailure(@Nullable UpnpDevice invocation, int errorCode, @Nullable String errorMsg) {

            }


        });
    }

    /**
     * 播放DLN投屏
     */
    private void play() {
        if (mDLNAPlayer == null) {
            return;
        }
        // Likewise, only a successful play clears the selected state; a failure leaves the button
        // showing paused.
        mDLNAPlayer.play(new ProjectionListener() {
            @Override
            public void onSuccess(@Nullable UpnpDevice invocation) {
                startFull.setSelected(false);
            }


            @Override
            public void onFailure(@Nullable UpnpDevice invocation, int errorCode, @Nullable String errorMsg) {
            }
        });
    }

    /**
     * DLN投屏跳转到指定进度
     */
    private void seekTo(long time) {
        if (mDLNAPlayer == null) {
            return;
        }
        // Both outcomes are only logged; the seek bar keeps the user's position either way.
        mDLNAPlayer.seekTo(DateUtil.getTimeForMill(time), new ProjectionListener() {
            @Override
            public void onSuccess(@Nullable UpnpDevice invocation) {
                Log.e(TAG, "seekTo.onSuccess:");
            }

            @Override
            public void onFailure(@Nullable UpnpDevice invocation, int errorCode, @Nullable String errorMsg) {
                Log.e(TAG, "seekTo.onReceived:");
            }

        });
    }

    /**
     * Registers the callback created in initViews; destroy removes it from whichever manager is
     * held when destroy is called.
     */
    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        this.playDelegate.addListener(onPlayCallBack);
    }

    /**
     * Lets the host handle the three buttons that this view does not act on itself.
     */
    public interface ButtonClickListener {
        void onEpisodeListClick();

        void onClarityClick();

        void onNextClick();
    }
}
