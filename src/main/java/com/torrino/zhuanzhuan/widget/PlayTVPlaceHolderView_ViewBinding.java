/*
 * Connects a PlayTVPlaceHolderView to its layout: the constructor fills nine view fields and
 * attaches click listeners to seven views, all forwarding to the view's onClick, and unbind
 * reverses both. Five views are both fields and click targets, tv_cancel_tv and back are click
 * targets only, and the other four fields are plain typed lookups. The binding holds its own
 * references to the seven click views so it can detach their listeners in unbind after the
 * target's fields are nulled. Construct on the UI thread, and call unbind once.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayTVPlaceHolderView_ViewBinding implements Unbinder {
  public PlayTVPlaceHolderView target;

  public View viewTvClarity;

  public View viewStartFull;

  public View viewIvNext;

  public View viewTvXuanji;

  public View viewFullscreen;

  public View viewTvCancelTv;

  public View viewBack;

  @UiThread
  public PlayTVPlaceHolderView_ViewBinding(final PlayTVPlaceHolderView target, View source) {
    this.target = target;

    View view;
    target.tvTvName = Utils.findRequiredViewAsType(source, R.id.tv_tv_name, "field 'tvTvName'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'seekBar'", SeekBar.class);
    // A view that is both a field and a click target is looked up once without a type, then cast
    // separately so a type mismatch names the field, and only then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_clarity, "field 'tvClarity' and method 'onClick'");
    target.tvClarity = Utils.castView(view, R.id.tv_clarity, "field 'tvClarity'", TextView.class);
    viewTvClarity = view;
    // Each listener forwards to target.onClick, whose switch picks the action from the view id;
    // the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_full, "field 'startFull' and method 'onClick'");
    target.startFull = Utils.castView(view, R.id.start_full, "field 'startFull'", ImageView.class);
    viewStartFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xuanji, "field 'tvXuanji' and method 'onClick'");
    target.tvXuanji = Utils.castView(view, R.id.tv_xuanji, "field 'tvXuanji'", TextView.class);
    viewTvXuanji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'onClick'");
    target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
    viewFullscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    // tv_cancel_tv and back are only click targets, so nothing is cast or stored on the target for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_cancel_tv, "method 'onClick'");
    viewTvCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayTVPlaceHolderView target = this.target;
    // A second unbind throws here instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTvName = null;
    target.seekBar = null;
    target.tvClarity = null;
    target.startFull = null;
    target.ivNext = null;
    target.tvXuanji = null;
    target.fullscreen = null;
    target.title = null;
    target.layoutTop = null;

    // Listeners are detached through the binding's own references, which are still set even though
    // the target's fields were just nulled.
    viewTvClarity.setOnClickListener(null);
    viewTvClarity = null;
    viewStartFull.setOnClickListener(null);
    viewStartFull = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewTvXuanji.setOnClickListener(null);
    viewTvXuanji = null;
    viewFullscreen.setOnClickListener(null);
    viewFullscreen = null;
    viewTvCancelTv.setOnClickListener(null);
    viewTvCancelTv = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
