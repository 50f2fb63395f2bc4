/*
 * Shows four seek bars for barrage alpha, display area, text size and speed, each with a label,
 * and saves the chosen values through SPUtils. initViews inflates the layout, binds the views, and
 * registers this view as listener on all four bars. It then restores the stored values with
 * setProgress, which runs onProgressChanged and fills in the labels. Only changes made by the user
 * reach the BarrageSettingListener and are written back to storage.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.utils.SPUtils;
import com.torrino.baozi.cy.R;

public class PlayBarrageSettingView extends BaseControlView implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.alpha_seekbar)
    public SeekBar alphaSeekbar;
    @BindView(R.id.tv_alpha)
    public TextView tvAlpha;
    @BindView(R.id.display_seekbar)
    public SeekBar displaySeekbar;
    @BindView(R.id.tv_display)
    public TextView tvDisplay;
    @BindView(R.id.size_seekbar)
    public SeekBar sizeSeekbar;
    @BindView(R.id.tv_size)
    public TextView tvSize;
    @BindView(R.id.speed_seekbar)
    public SeekBar speedSeekbar;
    @BindView(R.id.tv_speed)
    public TextView tvSpeed;

    /**
     * Optional; while null, onProgressChanged still updates the labels but neither notifies nor
     * saves.
     */
    public BarrageSettingListener onBarrageSettingChanged;

    public void setOnBarrageSettingChanged(BarrageSettingListener onBarrageSettingChanged) {
        this.onBarrageSettingChanged = onBarrageSettingChanged;
    }

    public PlayBarrageSettingView(@NonNull Context context) {
        this(context, null);
    }

    public PlayBarrageSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBarrageSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Labels indexed directly by display and speed progress, so those bars' progress must stay
     * within 0..4.
     */
    public String[] displays;
    public String[] speeds;

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_barrage_setting, this);
        ButterKnife.bind(this);

        displays = new String[]{"1/4屏", "半屏", "3/4屏", "不重叠", "不限"};
        speeds = new String[]{"极慢", "慢", "适中", "快", "极快"};

        // Listeners are attached before the stored values are applied below, so those setProgress
        // calls reach onProgressChanged and set the labels.
        alphaSeekbar.setOnSeekBarChangeListener(this);
        displaySeekbar.setOnSeekBarChangeListener(this);
        sizeSeekbar.setOnSeekBarChangeListener(this);
        speedSeekbar.setOnSeekBarChangeListener(this);

        // Size is stored as raw progress, not as text size; the default 9 shows as 18 in the
        // label.
        sizeSeekbar.setProgress(SPUtils.getInstance().getInt("KEY_BARRAGE_SIZE", 9));
        // Alpha is stored as a 0..1 float and scaled to percent, e.g. 0.5 becomes progress 50.
        alphaSeekbar.setProgress((int) (SPUtils.getInstance().getFloat("KEY_BARRAGE_ALPHA", 1f) * 100));
        // Default speed 2 picks "适中" and default display 3 picks "不重叠" from the label arrays.
        speedSeekbar.setProgress(SPUtils.getInstance().getInt("KEY_BARRAGE_SPEED", 2));
        displaySeekbar.setProgress(SPUtils.getInstance().getInt("KEY_BARRAGE_DISPLAY", 3));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onProgressTitleChanged(seekBar, progress);
        // Labels are refreshed for every change, but programmatic changes such as the restore in
        // initViews stop here, so they are neither reported nor saved again.
        if (!fromUser || onBarrageSettingChanged == null) return;
        if (seekBar == alphaSeekbar) {
            // Progress 0..100 maps back to the 0..1 float that initViews reads, e.g. 75 gives
            // 0.75.
            float alpha = (float) progress / 100;
            onBarrageSettingChanged.onAlphaChanged(alpha);
            SPUtils.getInstance().put("KEY_BARRAGE_ALPHA", alpha);
        } else if (seekBar == displaySeekbar) {
            onBarrageSettingChanged.onDisplayChanged(progress);
            SPUtils.getInstance().put("KEY_BARRAGE_DISPLAY", progress);
        } else if (seekBar == sizeSeekbar) {
            // The listener gets the text size with the offset of 9 applied, while storage keeps
            // the raw progress that initViews feeds back to setProgress.
            onBarrageSettingChanged.onSizeChanged(progress + 9);
            SPUtils.getInstance().put("KEY_BARRAGE_SIZE", progress);
        } else if (seekBar == speedSeekbar) {
            onBarrageSettingChanged.onSpeedChanged(progress);
            SPUtils.getInstance().put("KEY_BARRAGE_SPEED", progress);
        }
        onProgressTitleChanged(seekBar, progress);
        Log.e("devtag","progress："+progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sets the label of whichever bar changed: alpha as a percent, display and speed as names from
     * the arrays, and size as progress plus 9.
     */
    private void onProgressTitleChanged(SeekBar seekBar, int progress) {
        if (seekBar == alphaSeekbar) {
            tvAlpha.setText(progress + "%");
        } else if (seekBar == displaySeekbar) {
            tvDisplay.setText(displays[progress]);
        } else if (seekBar == sizeSeekbar) {
            tvSize.setText(String.valueOf(progress + 9));
        } else if (seekBar == speedSeekbar) {
            tvSpeed.setText(speeds[progress]);
        }
    }

    /**
     * Receives user changes only; alpha is 0..1, textSize already includes the offset of 9, and
     * both positions are raw progress indexes matching displays and speeds.
     */
    public interface BarrageSettingListener {
        //弹幕透明度
        void onAlphaChanged(float alpha);

        //弹幕速度
        void onSpeedChanged(int position);

        //字体大小
        void onSizeChanged(int textSize);

        //弹幕显示区域
        void onDisplayChanged(int position);
    }
}
