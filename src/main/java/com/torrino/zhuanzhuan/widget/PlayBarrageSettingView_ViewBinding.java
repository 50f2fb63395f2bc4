/*
 * Wires the eight views that PlayBarrageSettingView declares with @BindView, in the class form
 * that ButterKnife.bind looks up for that view. The constructor finds each required view in source
 * by id, checks it against the expected type, and stores it in the target's public fields; unbind
 * sets them back to null.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayBarrageSettingView_ViewBinding implements Unbinder {
  public PlayBarrageSettingView target;

  @UiThread
  public PlayBarrageSettingView_ViewBinding(PlayBarrageSettingView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and names the field in the message.
    target.alphaSeekbar = Utils.findRequiredViewAsType(source, R.id.alpha_seekbar, "field 'alphaSeekbar'", SeekBar.class);
    target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvAlpha'", TextView.class);
    target.displaySeekbar = Utils.findRequiredViewAsType(source, R.id.display_seekbar, "field 'displaySeekbar'", SeekBar.class);
    target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tv_display, "field 'tvDisplay'", TextView.class);
    target.sizeSeekbar = Utils.findRequiredViewAsType(source, R.id.size_seekbar, "field 'sizeSeekbar'", SeekBar.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speed_seekbar, "field 'speedSeekbar'", SeekBar.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBarrageSettingView target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alphaSeekbar = null;
    target.tvAlpha = null;
    target.displaySeekbar = null;
    target.tvDisplay = null;
    target.sizeSeekbar = null;
    target.tvSize = null;
    target.speedSeekbar = null;
    target.tvSpeed = null;
  }
}
