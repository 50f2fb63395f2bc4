/*
 * A touch layer over the player that turns gestures into playback actions. onTouchEvent settles on
 * one gestureMode per touch. A horizontal drag previews a seek position, and a vertical drag sets
 * window brightness on the left half or player volume on the right. A press held for 500 ms speeds
 * up playback on the right half or steps back on the left. A short tap is resolved into a single
 * or double click by a 200 ms timer. handleGesture applies each move, and handleActionUp commits
 * or restores state and hides the overlays. setPlayDelegate must be called before the first touch.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.manager.ActivityStackManager;
import com.garleria.base.utils.DateUtil;
import com.torrino.baozi.cy.R;

import app.player.PlayManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PlayControlView extends RelativeLayout {

    /**
     * Set by setPlayDelegate; every gesture path reads it.
     */
    public PlayManager playDelegate;
    @BindView(R.id.iv_img)
    public ImageView ivImg;

    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.ll_progress)
    public LinearLayoutCompat llProgress;

    @BindView(R.id.pb_voice)
    public ProgressBar pbVoice;
    @BindView(R.id.ll_voice)
    public LinearLayoutCompat llVoice;
    @BindView(R.id.pb_light)
    public ProgressBar pbLight;
    @BindView(R.id.ll_light)
    public LinearLayoutCompat llLight;
    /**
     * -1 means not yet read; the first brightness move loads the system value.
     */
    public int brightness = -1;
    /**
     * 0 means reload from the player: setVoice reads the current volume on the first move, and
     * handleActionUp resets this to 0 afterwards.
     */
    public int voiceValue = 0;
    public View.OnClickListener clickListener;
    public View.OnClickListener doubleClickListener;

    public PlayControlView(Context context) {
        this(context, null);
    }

    public PlayControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.layout_play_control, this);
        ButterKnife.bind(this);
        // Same 0–255 scale as the system brightness setting and the 255 divisor in
        // setWindowBrightness.
        pbLight.setMax(255);
    }

    /**
     * 获得当前系统屏幕亮度，未设置时默认 125
     */
    private int getScreenBrightness() {
        return android.provider.Settings.System.getInt(ActivityStackManager.getInstance().getTopActivity().getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    private void setLight(float gapY) {
        if (brightness == -1)
            brightness = getScreenBrightness();
        // Each 100 px of vertical travel changes brightness by 1, and upward moves have a negative
        // gapY, so they raise it. For example, from 125, a swipe 300 px up gives (int)(125 + 3.0)
        // = 128, and 250 px down gives (int)122.5 = 122, before clamping to 0..255.
        int temp = (int) (brightness + -gapY / 100f);
        temp = Math.max(temp, 0);
        temp = Math.min(temp, 255);
        // brightness is not updated during the swipe, so each move applies the total offset to
        // the starting value; handleActionUp stores the result on release.
        Log.e("devuser", "亮度设置：" + temp);
        setWindowBrightness(temp);
        pbLight.setProgress(temp);
    }

    private void setVoice(float gapY) {
        // Volume is clamped to the player's own range, which setPlayDelegate also uses as the
        // overlay's maximum.
        int maxVolume = playDelegate.getMaxVolume();

        if (voiceValue == 0)
            voiceValue = playDelegate.getVolume();
        // Uses the same 100 px per step mapping as brightness; for example, from volume 8, a 250
        // px upward drag gives (int)(8 + 2.5) = 10. The player is updated on every move.
        int temp = (int) (voiceValue + -gapY / 100f);
        temp = Math.max(temp, 0);
        temp = Math.min(temp, maxVolume);
        Log.e("devuser", "音量设置：" + temp);
        playDelegate.setVolume(temp);
        pbVoice.setProgress(temp);
    }

    /**
     * 设置当前窗口亮度，取值范围 0-255
     */
    private void setWindowBrightness(int brightness) {
        // Applies to the top activity's window and has no exception handling, so a top activity
        // must exist; 128 becomes 128 / 255.0 ≈ 0.502.
        Window window = ActivityStackManager.getInstance().getTopActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = brightness / 255.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * 0 none, 1 seek, 2 brightness, 3 volume, 4 and 5 long press, 6 waiting for a second tap, 7
     * handling a double tap; ACTION_DOWN, handleActionUp and the single-click timer set it back to
     * 0.
     */
    public int gestureMode = 0;

    public final void showSeekProgress(float gapX) {
        // Captures the position at the first seek move; 0 also means unset, so at position 0 the
        // position is read again on each move.
        if (seekBase == 0) {
            seekBase = playDelegate.getProgress();
        }

        ivImg.setImageResource(gapX >= 0 ? R.drawable.icon_kuaijin : R.drawable.icon_kuaitui);
        // Each pixel of horizontal travel moves 200 ms (1000 / 5). For example, from 60000 ms, a
        // 50 px drag right previews 70000 ms, and a 400 px drag left gives -20000, which is
        // clamped to 0.
        float temp = seekBase + (gapX * 1000 / 5);
        if (temp < 0)
            temp = 0;

        tvProgress.setText(DateUtil.getTimeForMill((long) temp));
        // The preview time goes into the tag, which handleActionUp reads back to seek; the text is
        // only for display.
        tvProgress.setTag(((long) temp));
        llProgress.setVisibility(View.VISIBLE);
    }

    public float downY, downX;
    public long seekBase = 0;

    public final void handleGesture(float gapX, float gapY) {
        // Modes 4 to 7 ignore drag movement; the timers and handleActionUp drive them.
        switch (gestureMode) {
            case 1:
                showSeekProgress(gapX);
                break;
            case 2:
                setLight(gapY);
                break;
            case 3:
                setVoice(gapY);
                break;
        }
    }

    public final void handleActionUp() {
        // Any release cancels the long-press chain, including its one-second repeats.
        if (longPressDisposable != null && !longPressDisposable.isDisposed())
            longPressDisposable.dispose();

        // A tap is a touch that never settled on a gesture mode and was released within 200 ms of
        // ACTION_DOWN.
        if (gestureMode == 0 && System.currentTimeMillis() - downTime < 200) {
            // 6：等待判断是单击还是双击
            gestureMode = 6;
            // A still-running click timer means a first tap was released less than 200 ms ago, so
            // this tap completes a double click and the pending single click is cancelled.
            if (clickDisposable != null && !clickDisposable.isDisposed()) {
                clickDisposable.dispose();
                // 7：正在处理双击
                gestureMode = 7;
                if (doubleClickListener != null)
                    doubleClickListener.onClick(this);
                gestureMode = MODE_NONE;
                return;
            }
            // The single click fires only if no second tap arrives within 200 ms; the callback
            // runs on the main thread and clears the mode.
            clickDisposable = Observable
                    .timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Log.e("devuser", "响应click");
                            if (clickListener != null) {
                                clickListener.onClick(PlayControlView.this);
                            }
                            gestureMode = 0;
                        }
                    });
            return;
        }

        switch (gestureMode) {
            case 1:
                // Mode 1 is set only on a move, and that same move calls showSeekProgress, so the
                // tag always holds a Long here.
                playDelegate.seekTo(((Long) tvProgress.getTag()));
                seekBase = 0;
                break;
            case 2:
                // Keeps the released brightness as the base for the next swipe.
                brightness = pbLight.getProgress();
                break;
            case 3:
                //原本的volume已经设置过了
                voiceValue = 0;
                break;
            case 4:
                // Restores the speed saved before the 3x speed-up; playSpeed is captured only
                // while it still holds -1.
                playDelegate.setSpeed(playSpeed);
                break;
        }
        // The overlays are hidden for every mode, including after a mode 5 step back, which needs
        // nothing committed.
        llLight.setVisibility(View.GONE);
        llVoice.setVisibility(View.GONE);
        llProgress.setVisibility(View.GONE);

        gestureMode = 0;
    }

    public final void showFastSeek() {
        // Called once when the long press starts and then every second. In mode 4 it sets speed 3
        // each time; any other mode seeks 6000 ms back from the current position each time.
        ivImg.setImageResource(gestureMode == MODE_FAST_SPEED ? R.drawable.icon_kuaijin : R.drawable.icon_kuaitui);
        tvProgress.setText(gestureMode == MODE_FAST_SPEED ? "快进x3" : "快退x3");
        llProgress.setVisibility(View.VISIBLE);
        if (gestureMode == MODE_FAST_SPEED) {
            Log.e("devuser", "快进中");
            playDelegate.setSpeed(3);
        } else {
            playDelegate.seekTo((playDelegate.getProgress() - 6000));
            Log.e("devuser", "快退中");
        }
    }

    /**
     * -1 means no speed has been saved yet.
     */
    public float playSpeed = -1f;
    public Disposable longPressDisposable;
    public long downTime;
    private static final int MODE_FAST_SPEED = 4;
    private static final int MODE_FAST_FORWARD = 5;

    /**
     * Re-arming disposes any earlier chain, so only one long-press timer runs at a time.
     */
    public final void startLongPressTimer(float x) {
        if (longPressDisposable != null && !longPressDisposable.isDisposed()) {
            longPressDisposable.dispose();
        }
        longPressDisposable = Observable
                .timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {

                    private void notifyLongClick(Long aLong) {
                        Log.e("devuser", "notifyLongClick:" + gestureMode);
                        // Acts only if no drag or tap has claimed the touch within the first 500
                        // ms.
                        if (gestureMode == MODE_NONE) {
                            // Right half (x at or past half the width) selects the speed-up, and
                            // the left half selects the step back.
                            if (x >= getWidth() / 2) {
                                gestureMode = MODE_FAST_SPEED;
                            } else {
                                gestureMode = MODE_FAST_FORWARD;
                            }
                            if (playSpeed == -1f) {
                                playSpeed = playDelegate.getSpeed();
                            }
                            showFastSeek();
                        }
                    }

                    @Override
                    public Long apply(Long aLong) throws Exception {
                        notifyLongClick(aLong);
                        return aLong;
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        // After the first action the chain switches to a one-second interval, and
                        // each tick calls showFastSeek on the main thread until handleActionUp or
                        // a new ACTION_DOWN disposes it.
                        return Observable.interval(1000, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showFastSeek();
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears the mode, records the start point and arms the 500 ms
                // long-press timer; downTime feeds the tap test in handleActionUp.
                gestureMode = MODE_NONE;
                downX = event.getX();
                downY = event.getY();
                Log.e("devuser", gestureMode + "_ACTION_DOWN：" + downX + "," + downY);
                startLongPressTimer(downX);
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                float gapX = endX - downX;
                float gapY = endY - downY;
                Log.e("devuser", gestureMode + "_trans：" + gapX + "," + gapY);
                if (gestureMode == MODE_NONE) {
                    // Moves under 10 px on both axes leave the touch undecided, so small jitter
                    // can still end as a tap or a long press.
                    if (Math.abs(gapX) < 10 && Math.abs(gapY) < 10) {
                        break;
                    }
                    // Once a drag is chosen the long-press timer is dropped, and the mode then
                    // stays fixed until release; gaps are always measured from the down point.
                    if (longPressDisposable != null && !longPressDisposable.isDisposed()) {
                        longPressDisposable.dispose();
                    }
                    if (Math.abs(gapX) >= Math.abs(gapY)) {
                        Log.e("devuser", "横向移动：" + gapX);
                        gestureMode = 1;
                    } else {
                        Log.e("devuser", "纵向移动：" + gapY);
                        // The split uses the down point, not the current one: left half for
                        // brightness, right half for volume.
                        if (downX <= getWidth() / 2) {
                            gestureMode = 2;
                            llLight.setVisibility(View.VISIBLE);
                        } else {
                            gestureMode = 3;
                            llVoice.setVisibility(View.VISIBLE);
                        }
                    }
                }
                handleGesture(gapX, gapY);
                break;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                Log.e("devuser", "=================================");
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch never counts as a tap.
                downTime = 0;
                handleActionUp();
                break;
        }
        // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this view.
        return true;
    }

    private static final int MODE_NONE = 0;
    public Disposable clickDisposable;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stored rather than passed to super, so View's own click handling is bypassed; the 200 ms
        // timer in handleActionUp invokes it.
        clickListener = l;
    }

    public void setOnDoubleClickListener(@Nullable OnClickListener l) {
        doubleClickListener = l;
    }

    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        // The volume overlay's range matches the player's volume range.
        pbVoice.setMax(playDelegate.getMaxVolume());
    }
}
