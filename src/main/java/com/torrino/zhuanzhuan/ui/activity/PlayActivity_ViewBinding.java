/*
 * Binds five views of PlayActivity's layout to its fields by id and type on construction from the
 * activity and its root view. unbind sets all five fields to null and drops the activity
 * reference. A second unbind throws IllegalStateException because the reference is already null.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garleria.library.ViewSwitcher;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.HDPlayer;

public class PlayActivity_ViewBinding implements Unbinder {
  public PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type, so
    // the layout must contain all five.
    target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.rlPlaceholder = Utils.findRequiredViewAsType(source, R.id.rl_placeholder, "field 'rlPlaceholder'", RelativeLayout.class);
    target.vsPlay = Utils.findRequiredViewAsType(source, R.id.vs_play, "field 'vsPlay'", ViewSwitcher.class);
    target.hdPlayer = Utils.findRequiredViewAsType(source, R.id.hd_player, "field 'hdPlayer'", HDPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after unbinding.
    target.ivVideoBg = null;
    target.ivVideo = null;
    target.rlPlaceholder = null;
    target.vsPlay = null;
    target.hdPlayer = null;
  }
}
