/*
 * Binds a PlayBarrageSendView by storing its EditText and TextView into the target's fields. It
 * also attaches a click listener to each of the three clickable views that forwards to
 * target.onClick. Those views are kept in fields so that unbind can detach the listeners and drop
 * every reference.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.zhuanzhuan.R;

public class PlayBarrageSendView_ViewBinding implements Unbinder {
  public PlayBarrageSendView target;

  public View viewClose;

  public View viewEmoji;

  public View viewSend;

  /**
   * Must run on the main thread, since it touches views and sets listeners.
   */
  @UiThread
  public PlayBarrageSendView_ViewBinding(final PlayBarrageSendView target, View source) {
    this.target = target;

    View view;
    target.etBarrage = Utils.findRequiredViewAsType(source, R.id.etBarrage, "field 'etBarrage'", EditText.class);
    target.tvEmoji = Utils.findRequiredViewAsType(source, R.id.tvEmoji, "field 'tvEmoji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    viewClose = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a posted re-enable runs
    // on the main thread, so a rapid double tap on send reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEmoji, "method 'onClick'");
    viewEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendView, "method 'onClick'");
    viewSend = view;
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
    PlayBarrageSendView target = this.target;
    // Guards against unbinding twice; target is nulled first so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBarrage = null;
    target.tvEmoji = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the widget alive.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewEmoji.setOnClickListener(null);
    viewEmoji = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
