/*
 * Connects a SettingActivity to its layout: it finds three SwitchButtons and two TextViews in the
 * source view and writes them into the activity's fields. It also puts debounced click listeners
 * on the rl_clear, rl_update and rl_user rows. The constructor must run before the activity reads
 * those fields, and unbind reverses everything, so the activity's fields are null afterwards.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.torrino.zhuanzhuan.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind reads it and then sets it to null, and that null is how a
   * second unbind is detected.
   */
  public SettingActivity target;

  /**
   * Row views are kept only so unbind can detach their listeners later; updateView and userView
   * serve the same purpose.
   */
  public View clearView;

  public View updateView;

  public View userView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
    // description names the field in that error.
    target.sbPlay = Utils.findRequiredViewAsType(source, R.id.sb_play, "field 'sbPlay'", SwitchButton.class);
    target.sbCache = Utils.findRequiredViewAsType(source, R.id.sb_cache, "field 'sbCache'", SwitchButton.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.sbAutoNext = Utils.findRequiredViewAsType(source, R.id.sb_auto_next, "field 'sbAutoNext'", SwitchButton.class);
    // All three rows call the same target.onClick(v), so the activity tells them apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    clearView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbPlay = null;
    target.sbCache = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.sbAutoNext = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
