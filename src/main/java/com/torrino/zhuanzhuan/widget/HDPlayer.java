/*
 * Builds a video player view by inflating a layout, binding its child views and wiring them to a
 * PlayManager that is supplied later through setPlayDelegate. Player events come back through the
 * NoOpPlayerListener made in initListeners, which updates the seek bar, times, titles, speed
 * label, source label and barrage widgets. User taps go the other way, through onClick and the
 * panel callbacks, into the delegate. toggleControls owns the hideDisposable timer that auto-hides
 * the control bar, and the landscape flag set by setOrientation decides whether the lock view
 * follows the bar.
 */
package com.torrino.zhuanzhuan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.http.HttpTransformer;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DateUtil;
import com.garleria.base.utils.ToastUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.BarrageColorEntity;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.widget.barrage.BarrageView;
import com.torrino.zhuanzhuan.widget.dialog.SendBarrageDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.event.ShareEvent;
import app.avatar.Callback;
import app.player.NoOpPlayerListener;
import app.player.PlayManager;

import com.trello.rxlifecycle3.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HDPlayer extends RelativeLayout {

    /**
     * Surface handed to the delegate in setPlayerView, so video frames render inside this layout.
     */
    @BindView(R.id.video_view)
    public TXCloudVideoView playerView;

    /**
     * Parent of the overlay panels; the auto-hide timer scans its children and keeps the control
     * bar up while any of them is visible.
     */
    @BindView(R.id.rl_control_container)
    public RelativeLayout rlControlContainer;
    @BindView(R.id.plat_control_more)
    public PlayControlMoreView platControlMore;
    @BindView(R.id.plat_control_clarity)
    public PlayControlClarityView platControlClarity;
    @BindView(R.id.plat_multiple)
    public PlayMultipleView platMultiple;
    @BindView(R.id.plat_permission)
    public PlayPermissionView platPermission;
    @BindView(R.id.plat_error)
    public PlayErrorView platError;
    @BindView(R.id.barrage_view)
    public BarrageView barrageView;
    @BindView(R.id.plat_tv)
    public PlayTVView platTv;
    @BindView(R.id.ll_1)
    public LinearLayoutCompat ll_1;
    @BindView(R.id.plat_tv_place_holder)
    public PlayTVPlaceHolderView platTvPlaceHolder;
    @BindView(R.id.plat_control_episodes)
    public PlayControlEpisodesView platControlEpisodes;
    @BindView(R.id.plat_source)
    public PlaySourceView platSource;
    @BindView(R.id.layout_top)
    public LinearLayout layoutTop;
    @BindView(R.id.iv_danmu_setting)
    public ImageView iv_danmu_setting;
    @BindView(R.id.layout_bottom)
    public LinearLayout layoutBottom;
    @BindView(R.id.rl_controll)
    public RelativeLayout rlControll;
    @BindView(R.id.plat_barrage_setting)
    public PlayBarrageSettingView platBarrageSetting;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.bottom_progressbar)
    public ProgressBar bottomProgressbar;
    @BindView(R.id.iv_danmu)
    public ImageView ivDanmu;
    @BindView(R.id.tv_barrage)
    public TextView tvBarrage;
    @BindView(R.id.tv_clarity)
    public TextView tvClarity;
    @BindView(R.id.tv_multiple_local)
    public TextView tv_multiple_local;
    @BindView(R.id.tv_xuanji)
    public TextView tv_xuanji;
    @BindView(com.kwad.sdk.R.id.start)
    public ImageView start;
    @BindView(R.id.start_full)
    public ImageView startFull;
    @BindView(R.id.progress)
    public SeekBar seekBar;
    @BindView(R.id.current)
    public TextView current;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.fullscreen)
    public ImageView fullscreen;
    @BindView(R.id.ll_horizontal_1)
    public LinearLayout llHorizontal1;
    @BindView(R.id.tv_multiple)
    public TextView tvMultiple;
    @BindView(R.id.speed)
    public TextView speed;
    @BindView(R.id.ll_horizontal_2)
    public LinearLayoutCompat llHorizontal2;
    @BindView(R.id.loading)
    public LinearLayoutCompat loading;
    @BindView(R.id.process)
    public TextView process;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.plat_lock)
    public PlayLockView platLock;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_screen_shot)
    public ImageView iv_screen_shot;
    @BindView(R.id.iv_tv)
    public ImageView ivTv;
    @BindView(R.id.iv_xiaochuang)
    public ImageView ivXiaochuang;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.iv_next)
    public ImageView iv_next;
    @BindView(R.id.play_control_view)
    public PlayControlView playControlView;

    /**
     * Set only by setOrientation; toggleControls reads it to decide whether platLock is shown and
     * hidden along with the control bar.
     */
    public boolean landscape;
    /**
     * Optional action for the iv_xiaochuang button; when it is null the tap does nothing.
     */
    public Runnable smallWindowClickListener;
    /**
     * Null until setPlayDelegate runs, so the seek listener, double tap, playNext and destroy all
     * depend on that call having happened first.
     */
    public PlayManager playDelegate;
    /**
     * Created during construction, so it already exists when setPlayDelegate registers it and when
     * destroy removes it.
     */
    public NoOpPlayerListener playListener;
    /**
     * Pending auto-hide timer; replaced on each show, and disposed first so that only one timer
     * can act on the controls at a time.
     */
    public Disposable hideDisposable;

    public HDPlayer(Context context) {
        this(context, null);
    }

    public HDPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so inflation, binding and listener setup finish before any
     * caller can reach the child views.
     */
    public HDPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because both listeners touch bound views; initView keeps
     * that order.
     */
    public final void initListeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek, so progress set by onAspectRatioChanged is not sent
                // back to the player as a new seek.
                if (fromUser) {
                    playDelegate.seekToPercent(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Every override only updates views and runs no playback logic; the delegate registers it
        // in setPlayDelegate and drops it in destroy.
        playListener = new NoOpPlayerListener() {
            @Override
            public void onComplete() {
                loading.setVisibility(VISIBLE);
            }

            @Override
            public void onPause() {
                // Resets the loading percentage so the next time the loading view appears it
                // starts from zero.
                process.setText("0%");
                loading.setVisibility(GONE);
            }

            @Override
            public void onNextClick() {
                loading.setVisibility(GONE);
            }

            @Override
            public void onDurationChanged(long duration) {
                total.setText(DateUtil.getTimeForMill(duration));
            }

            @Override
            public void onTitleChanged(String time) {
                current.setText(time);
            }

            @Override
            public void onAspectRatioChanged(int percent) {
                seekBar.setProgress(percent);
            }

            @Override
            public void onSpeedChanged(float multiple) {
                // At exactly 1.0 the label shows its fixed default text; any other value is
                // printed with an X suffix, for example 1.5 becomes "1.5X".
                if (multiple == 1.0f) {
                    tvMultiple.setText("倍数");
                } else {
                    tvMultiple.setText(multiple + "X");
                }
            }

            @Override
            public void onSourcesLoaded(List<MovieSourceEntity> list, int defaultSourceIndex) {
                // A null or empty list hides the source label; otherwise defaultSourceIndex must
                // be a valid position, because list.get is called with it unchecked.
                if (list == null || list.isEmpty()) {
                    tvClarity.setVisibility(GONE);
                } else {
                    tvClarity.setVisibility(VISIBLE);
                    tvClarity.setText(list.get(defaultSourceIndex).getName());
                }
            }

            @Override
            public void onEpisodeListChanged(List<EpisodesEntity> list) {
                if (playDelegate.getVideo() != null) {
                    title.setText(playDelegate.getVideo().getVod_name());
                }
            }

            @Override
            public void onEpisodeSelected(EpisodesEntity data) {
                if (data != null) {
                    // Both the landscape title and tvTitle get the video name and episode drama
                    // joined by two spaces; a null episode leaves both unchanged.
                    title.setText(playDelegate.getVideo().getVod_name() + "  " + data.getDrama());
                    tvTitle.setText(playDelegate.getVideo().getVod_name() + "  " + data.getDrama());
                }
            }

            @Override
            public void onLoadingChanged(boolean enabled) {
                // This callback drives the barrage toggle: the icon's selected state mirrors the
                // flag, and the iv_danmu click reads that state to request the opposite.
                ivDanmu.setSelected(enabled);
                // INVISIBLE rather than GONE keeps the label's space in the bar, so the
                // surrounding layout does not shift.
                tvBarrage.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
                barrageView.setBarrageEnable(enabled);
            }

            @Override
            public void onBufferProgress(int state) {
                // The play buttons are marked selected for any state other than 2004 and
                // unselected for 2004.
                setPlayStatus(state != 2004);
            }
        };
    }

    /**
     * Removes the listener from the delegate before releasing the panels; calling it before
     * setPlayDelegate would fail on the null delegate.
     */
    public void destroy() {
        playDelegate.removeListener(playListener);
        platControlEpisodes.destroy();
        platControlMore.destroy();
        platControlClarity.destroy();
        platMultiple.destroy();
        platPermission.destroy();
        platError.destroy();
        barrageView.release();
        platTv.destroy();
        platTvPlaceHolder.destroy();
        platSource.destroy();
    }

    /**
     * With canBeHidden true it toggles the bar; with false it always shows the bar and restarts
     * the auto-hide timer.
     */
    public final void toggleControls(boolean canBeHidden) {
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
        }
        // Hides the bar together with the lock view, whatever the orientation.
        if (rlControll.getVisibility() == VISIBLE && canBeHidden) {
            rlControll.setVisibility(GONE);
            platLock.setVisibility(GONE);
        } else {
            if (landscape) {
                platLock.setVisibility(VISIBLE);
            }
            rlControll.setVisibility(VISIBLE);
            // Hide the controls after 3 seconds unless a control panel is still open
            hideDisposable = Observable
                    .timer(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // When a panel child is still visible, the call with false shows the
                            // bar again and arms a new timer, so the bar re-checks every three
                            // seconds until all panels are closed.
                            for (int i = 0; i < rlControlContainer.getChildCount(); i++) {
                                View childAt = rlControlContainer.getChildAt(i);
                                if (childAt.getVisibility() == VISIBLE) {
                                    toggleControls(false);
                                    return;
                                }
                            }
                            // Hidden without any visible panel; in portrait the lock view is left
                            // as it is.
                            rlControll.setVisibility(GONE);
                            if (landscape) {
                                platLock.setVisibility(GONE);
                            }
                        }
                    });
        }
    }

    public final void initView() {
        // Inflating into this view attaches the layout's root under the RelativeLayout, and
        // ButterKnife then resolves every BindView field and OnClick target from it.
        View.inflate(getContext(), R.layout.layout_hd_player, this);
        ButterKnife.bind(this);
        initListeners();
        // Forwards each barrage setting change directly to barrageView, so the settings panel
        // never holds a reference to the barrage view.
        platBarrageSetting.setOnBarrageSettingChanged(new PlayBarrageSettingView.BarrageSettingListener() {
            @Override
            public void onAlphaChanged(float percent) {
                barrageView.setBarrageAlpha(percent);
            }

            @Override
            public void onSpeedChanged(int speed) {
                barrageView.setDuration(speed);
            }

            @Override
            public void onSizeChanged(int size) {
                barrageView.setTextSizeSp(size);
            }

            @Override
            public void onDisplayChanged(int place) {
                barrageView.setDisplayPlace(place);
            }
        });
        // The more panel opens the source panel through this callback, so the two panels stay
        // unaware of each other.
        platControlMore.setOnShowSourceClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                platSource.setVisibility(VISIBLE);
            }
        });
        playControlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap toggles the controls, while a double tap toggles playback through
                // the delegate.
                toggleControls(true);
            }
        });
        playControlView.setOnDoubleClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playDelegate.togglePlayback();
            }
        });
        // A false result (unlocked) shows the controls and restarts the timer; true (locked) hides
        // only the control bar and leaves the lock view on screen so it can be tapped again.
        platLock.setOnLockCallBack(new Callback<Boolean>() {
            @Override
            public void onCallBack(Boolean result) {
                if (!result) {
                    toggleControls(false);
                } else {
                    rlControll.setVisibility(GONE);
                }
            }
        });
        // The placeholder buttons open the same episode and clarity panels as the main bar, and
        // its next button uses the same last-episode check as iv_next.
        platTvPlaceHolder.setOnButtonClickListener(new PlayTVPlaceHolderView.ButtonClickListener() {
            @Override
            public void onEpisodeListClick() {
                platControlEpisodes.setVisibility(VISIBLE);
            }

            @Override
            public void onClarityClick() {
                platControlClarity.setVisibility(VISIBLE);
            }

            @Override
            public void onNextClick() {
                playNext();
            }
        });
        // Clock tick once per second; the context must be a LifecycleProvider for the transformer, so
        // this view can only be hosted by such a context.
        Observable
                .interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpTransformer<Long>((LifecycleProvider) getContext()))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Refreshes the clock label shown in landscape once per tick.
                        tvTime.setText(DateUtil.getNowTime());
                    }
                });
    }

    /**
     * The next position is the current episode index plus one and is compared with the episode
     * count; with 5 episodes and index 4 the next index is 5, which equals the size, so a toast is
     * shown instead of playing, while index 2 plays episode 3.
     */
    public final void playNext() {
        int index = playDelegate.getEpisodeIndex() + 1;
        if (index == playDelegate.getEpisodesOrEmpty().size()) {
            ToastUtils.show("当前为最后一集");
        } else {
            playDelegate.playEpisode(index);
        }
    }

    public void addBarrage(BarrageEntity barrageEntity) {
        barrageView.addBarrage(barrageEntity);
    }

    /**
     * One handler serves every listed button, dispatching on the clicked view's id.
     */
    @OnClick({R.id.fullscreen, R.id.back, R.id.iv_danmu, R.id.iv_screen_shot, R.id.start, R.id.start_full, R.id.tv_multiple, R.id.tv_clarity, R.id.iv_xiaochuang, R.id.tv_xuanji, R.id.iv_tv, R.id.iv_danmu_setting, R.id.iv_more, R.id.tv_barrage, R.id.iv_next, R.id.tv_multiple_local, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only asks the activity for landscape; the view's own layout change comes when the
            // host calls setOrientation.
            case R.id.fullscreen:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.back:
                ((Activity) getContext()).onBackPressed();
                break;
            case R.id.iv_danmu:
                // The selection itself changes later, when the delegate reports back through
                // onLoadingChanged.
                playDelegate.setBarrageEnabled(!ivDanmu.isSelected());
                break;
            case R.id.iv_screen_shot:
                playDelegate.takeSnapshot();
                break;
            case R.id.start:
            case R.id.start_full:
                // Status 2004 (playing, as PlayManager records it) pauses; every other status resumes.
                if (playDelegate.getStatus() != 2004) {
                    playDelegate.resume();
                } else {
                    playDelegate.pause();
                }
                break;
            case R.id.tv_multiple:
            case R.id.tv_multiple_local:
                // Both speed buttons open the same speed panel; the local one is the button that
                // setPlayLocal shows.
                platMultiple.setVisibility(VISIBLE);
                break;
            case R.id.tv_xuanji:
                platControlEpisodes.setVisibility(VISIBLE);
                break;
            case R.id.tv_clarity:
                platControlClarity.setVisibility(VISIBLE);
                break;
            case R.id.iv_xiaochuang:
                if (smallWindowClickListener != null) {
                    smallWindowClickListener.run();
                }
                break;
            case R.id.iv_tv:
                platTv.setVisibility(VISIBLE);
                break;
            case R.id.iv_more:
                platControlMore.setVisibility(VISIBLE);
                break;
            case R.id.iv_danmu_setting:
                platBarrageSetting.setVisibility(VISIBLE);
                break;
            case R.id.tv_barrage:
                // The dialog opens only when the login check passes; the colors come from
                // setColors and are passed through unchecked.
                if (UserManager.get().isLoginIfNotToLoginActivity()) {
                    Dialog barrageDialog = new SendBarrageDialog((Activity) getContext(), colors);
                    barrageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // After the barrage dialog closes, the layout is requested again so
                            // this player measures and lays out anew.
                            HDPlayer.this.requestLayout();
                        }
                    });
                    barrageDialog.show();
                }
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_share:
                if (UserManager.get().isLoginIfNotToLoginActivity()) {
                    // Posted on the default bus for whichever subscriber handles sharing; nothing
                    // is posted without login.
                    EventBus.getDefault().post(new ShareEvent());
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for each touch event delivered to this view, so taps outside the child controls
        // also toggle the bar before normal handling.
        toggleControls(true);
        return super.onTouchEvent(event);
    }

    /**
     * Barrage colour options handed to SendBarrageDialog when the barrage input is opened.
     */
    public List<BarrageColorEntity> colors;

    public void setColors(List<BarrageColorEntity> colors) {
        this.colors = colors;
    }

    public void setIsZan(boolean isUp) {
        barrageView.setIsZan(isUp);
    }

    public void setMovieId(int movieId) {
        platError.setMovieId(movieId);
    }

    public void setOnBarragePopClickListener(BarrageView.BarragePopClickListener barragePopClickListener) {
        barrageView.setOnBarragePopClickListener(barragePopClickListener);
    }

    public void setOnClickSmallWindowListener(Runnable runnable) {
        this.smallWindowClickListener = runnable;
    }

    /**
     * Stores the flag for toggleControls and swaps which controls show in each orientation, for
     * example the fullscreen button only in portrait and the clock and screenshot buttons only in
     * landscape.
     */
    public void setOrientation(boolean landscape) {
        this.landscape = landscape;
        llHorizontal1.setVisibility(landscape ? VISIBLE : GONE);
        llHorizontal2.setVisibility(landscape ? VISIBLE : GONE);
        start.setVisibility(landscape ? GONE : VISIBLE);
        // The lock view is shown on entering landscape even when the bar is hidden, and hidden on
        // leaving it.
        platLock.setVisibility(landscape ? VISIBLE : GONE);
        title.setVisibility(landscape ? VISIBLE : GONE);
        fullscreen.setVisibility(landscape ? GONE : VISIBLE);
        iv_screen_shot.setVisibility(landscape ? VISIBLE : GONE);
        tvTime.setVisibility(landscape ? VISIBLE : GONE);
        ivXiaochuang.setVisibility(landscape ? GONE : VISIBLE);
        barrageView.setOrientation(landscape);
        platTvPlaceHolder.setOrientation(landscape);
    }

    /**
     * Shares one delegate with every sub-panel, then registers playListener and gives it the video
     * surface; it must be called before any user interaction that reaches playDelegate.
     */
    public void setPlayDelegate(PlayManager delegate) {
        this.playDelegate = delegate;
        platMultiple.setPlayDelegate(delegate);
        platControlClarity.setPlayDelegate(delegate);
        platControlEpisodes.setPlayDelegate(delegate);
        platControlMore.setPlayDelegate(delegate);
        playControlView.setPlayDelegate(delegate);
        platError.setPlayDelegate(delegate);
        platPermission.setPlayDelegate(delegate);
        platSource.setPlayDelegate(delegate);
        platTvPlaceHolder.setPlayDelegate(delegate);
        platTv.setPlayDelegate(delegate);
        delegate.addListener(playListener);
        delegate.setPlayerView(playerView);
    }

    public void setPlayLocal(boolean local) {
        // A true flag hides the online-only buttons and shows the local speed button; false
        // changes no visibility here, so the previous state stays.
        if (local) {
            ivDanmu.setVisibility(GONE);
            iv_danmu_setting.setVisibility(GONE);
            tvBarrage.setVisibility(GONE);
            tvClarity.setVisibility(GONE);
            tv_xuanji.setVisibility(GONE);
            ivTv.setVisibility(GONE);
            ivXiaochuang.setVisibility(GONE);
            iv_share.setVisibility(GONE);
            title.setVisibility(VISIBLE);
            fullscreen.setVisibility(GONE);
            tv_multiple_local.setVisibility(VISIBLE);
        }
        // Both panels receive the flag in either case, so they can adapt independently of the
        // buttons above.
        platError.setPlayLocal(local);
        platControlMore.setPlayLocal(local);
    }

    /**
     * Both play buttons share the same selected state, so the portrait and full-screen icons
     * always match.
     */
    public void setPlayStatus(boolean play) {
        start.setSelected(play);
        startFull.setSelected(play);
    }

    public void settitle(String title) {
        this.title.setText(title);
    }

    /**
     * Static forwarders that give outside callers access to the instance's toggle, delegate,
     * next-episode and orientation state.
     */
    public static void toggleControlsFor(HDPlayer instance, boolean canBeHidden) {
        instance.toggleControls(canBeHidden);
    }

    public static PlayManager getPlayDelegate(HDPlayer instance) {
        return instance.playDelegate;
    }

    public static void playNextEpisodeOf(HDPlayer instance) {
        instance.playNext();
    }

    public static boolean isLandscape(HDPlayer instance) {
        return instance.landscape;
    }
}
