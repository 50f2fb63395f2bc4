/*
 * A slide-out panel of extra playback controls: sliders and step buttons for player volume and
 * window brightness, a snapshot action, a render-mode picker, and collect, cache and source items.
 * The constructor inflates and binds the views in initViews, then registers the panel on the
 * default EventBus. setPlayDelegate must be called before any control is touched, because the
 * click, slider and visibility handlers call the PlayManager directly. Volume flows both ways:
 * user drags and button taps push values to the player, while onPlayCallBack pushes player changes
 * back into the slider. destroy undoes the listener and EventBus registrations.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.manager.ActivityStackManager;
import com.garleria.base.manager.UserManager;
import com.torrino.baozi.cy.R;

import app.event.BooleanHolder;
import app.event.CacheClickEvent;
import app.event.CollectClickEvent;
import app.player.NoOpPlayerListener;
import app.player.PlayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayControlMoreView extends BaseControlView {
    @BindView(R.id.item_collected)
    public MineTabItemView itemCollected;
    @BindView(R.id.voice_progress)
    public SeekBar voiceProgress;
    @BindView(R.id.light_progress)
    public SeekBar lightProgress;
    @BindView(R.id.ll_container)
    public LinearLayoutCompat llContainer;
    @BindView(R.id.item_source)
    public MineTabItemView itemSource;
    @BindView(R.id.item_screen)
    public MineTabItemView itemScreen;
    @BindView(R.id.item_cache)
    public MineTabItemView itemCache;
    /**
     * Set only through setPlayDelegate; the click, slider, visibility and destroy paths all
     * dereference it.
     */
    public PlayManager playDelegate;
    /**
     * Registered on the PlayManager in setPlayDelegate and removed in destroy. Its setProgress
     * call reports fromUser as false, so the volume slider listener does not send the value back
     * to the player.
     */
    public NoOpPlayerListener onPlayCallBack = new NoOpPlayerListener() {
        @Override
        public void onVolumeChanged(int volume) {
            voiceProgress.setProgress(volume);
        }
    };
    /**
     * Optional; while null, tapping the source item does nothing.
     */
    public View.OnClickListener onShowSourceClickListener;

    public PlayControlMoreView(@NonNull Context context) {
        this(context, null);
    }

    public PlayControlMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Binding happens before EventBus registration, so itemCollected is already set when the
     * collected subscriber first receives an event.
     */
    public PlayControlMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        // Inflates directly into this view, so the layout's ids are found among the panel's own
        // children; ButterKnife.bind then fills the @BindView fields and the @OnClick routing from
        // them.
        View.inflate(getContext(), R.layout.layout_play_control_more, this);
        ButterKnife.bind(this);

        voiceProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic updates from onPlayCallBack and setVisibility are skipped here,
                // which keeps player volume from being echoed back to the player.
                if (fromUser) {
                    playDelegate.setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A range of 0–255 matches the system brightness setting read by getScreenBrightness and
        // the divisor in setWindowBrightness.
        lightProgress.setMax(255);
        lightProgress.setProgress(getScreenBrightness());
        // This listener ignores fromUser, so later setProgress calls from setVisibility and the
        // step buttons also change the window brightness; the initial setProgress just above runs
        // before it is attached.
        lightProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setWindowBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @OnClick({R.id.item_source, R.id.item_cache, R.id.iv_voice_add, R.id.iv_voice_less,
            R.id.iv_light_add, R.id.iv_light_less, R.id.item_collected, R.id.item_screen})
    public void onClick(View view) {
        // Each case handles one of the eight ids listed in @OnClick, which the ViewBinding class
        // routes to this method.
        switch (view.getId()) {
            case R.id.item_screen:
                playDelegate.takeSnapshot();
                break;
            case R.id.item_source:
                if (onShowSourceClickListener != null) {
                    onShowSourceClickListener.onClick(view);
                }
                break;
            case R.id.item_cache:
                // The panel hides and the cache event is posted only when
                // isLoginIfNotToLoginActivity() returns true; otherwise this tap has no further
                // effect here.
                if (UserManager.get().isLoginIfNotToLoginActivity()){
                    setVisibility(GONE);
                    EventBus.getDefault().post(new CacheClickEvent());
                }
                break;
            case R.id.item_collected:
                // Same login gate as the cache item, but the panel stays visible.
                if (UserManager.get().isLoginIfNotToLoginActivity())
                    EventBus.getDefault().post(new CollectClickEvent());
                break;
            case R.id.iv_voice_add:
            case R.id.iv_voice_less:
                // One volume step per tap; the slider forwards only user drags, so the volume is
                // set here.
                voiceProgress.incrementProgressBy(view.getId() == R.id.iv_voice_add ? 1 : -1);
                // incrementProgressBy keeps the value within 0..max, so tapping add at the maximum
                // sends the same volume again.
                playDelegate.setVolume(voiceProgress.getProgress());
                break;
            // Steps are 25 on the 0–255 scale; from 240, one add tap is clamped to 255, and the
            // listener sets the window brightness to 1.0.
            case R.id.iv_light_add:
            case R.id.iv_light_less:
                // The brightness slider's listener applies the new value to the window.
                lightProgress.incrementProgressBy(view.getId() == R.id.iv_light_add ? 25 : -25);
                break;
            default:
                break;
        }
    }

    /**
     * 根据当前渲染模式选中对应的比例项：模式 1 对应第一项，模式 0 对应第二项
     */
    private void notifyScaleChanged() {
        // Every child is cleared before the check, so at most one ends up selected, and a render
        // mode other than 0 or 1 leaves none selected.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            llContainer.getChildAt(i).setSelected(false);
            switch (playDelegate.getRenderMode()) {
                case 1:
                    if (i == 0) {
                        llContainer.getChildAt(i).setSelected(true);
                    }
                    break;
                case 0:
                    if (i == 1) {
                        llContainer.getChildAt(i).setSelected(true);
                    }
                    break;
            }
        }
    }

    /**
     * 获得当前系统屏幕亮度，读取失败时返回 125
     */
    private int getScreenBrightness() {
        int nowBrightnessValue = 125;
        try {
            // The 125 fallback covers both an absent setting, through the getInt default, and a
            // failed lookup, for example when there is no top activity.
            nowBrightnessValue = android.provider.Settings.System.getInt(ActivityStackManager.getInstance().getTopActivity().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 125);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * 设置当前窗口亮度，取值范围 0-255
     */
    private void setWindowBrightness(int brightness) {
        try {
            Window window = ActivityStackManager.getInstance().getTopActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Converts the slider value to the 0.0–1.0 fraction the window expects; for example,
            // 128 / 255.0 ≈ 0.502. The change applies to the top activity's window.
            float f = brightness / 255.0f;
            lp.screenBrightness = f;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnShowSourceClickListener(View.OnClickListener onShowSourceClickListener) {
        this.onShowSourceClickListener = onShowSourceClickListener;
    }

    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        // Added here and removed in destroy.
        playDelegate.addListener(onPlayCallBack);
        // The slider's maximum follows the player's volume range, so slider positions and player
        // volume use the same units.
        voiceProgress.setMax(playDelegate.getMaxVolume());
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            // Runs once per child; each pass computes the same selection, so the end state matches
            // a single call.
            notifyScaleChanged();
            llContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Children other than tv_scale_1 and tv_scale_2 change nothing but still
                    // refresh the selection.
                    switch (view.getId()) {
                        case R.id.tv_scale_1:
                            playDelegate.setRenderMode(1);
                            break;
                        case R.id.tv_scale_2:
                            playDelegate.setRenderMode(0);
                            break;
                        default:
                            break;
                    }

                    notifyScaleChanged();
                }
            });
        }
    }

    public void destroy() {
        // Requires setPlayDelegate to have run. Afterwards the panel no longer receives volume
        // changes or BooleanHolder events.
        playDelegate.removeListener(onPlayCallBack);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches views; the single flag drives both the
     * selected state and the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collected(BooleanHolder e) {
        itemCollected.setSelected(e.flag);
        itemCollected.setText(e.flag ? "取消收藏" : "收藏");
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // A zero slider value is treated as unset and reloaded from the system setting;
            // through the brightness listener, this also resets the window brightness.
            if (lightProgress.getProgress() == 0) {
                lightProgress.setProgress(getScreenBrightness());
            }

            // Re-synced on every show, since the volume can change while the panel is hidden;
            // fromUser is false, so nothing is sent back to the player.
            voiceProgress.setProgress(playDelegate.getVolume());
        }
    }

    public void setPlayLocal(boolean playLocal) {
        // INVISIBLE rather than GONE, so the hidden items keep their space in the layout.
        itemCache.setVisibility(playLocal ? INVISIBLE : VISIBLE);
        itemCollected.setVisibility(playLocal ? INVISIBLE : VISIBLE);

        itemSource.setVisibility(playLocal ? INVISIBLE : VISIBLE);
    }
}
