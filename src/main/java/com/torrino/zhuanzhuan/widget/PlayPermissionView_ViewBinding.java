/*
 * Connects a PlayPermissionView to its inflated layout: the constructor fills three layout fields
 * and attaches click listeners to three views, each forwarding to the view's onClick, and unbind
 * undoes both. The binding keeps its own references to the clicked views so unbind can detach
 * their listeners after the target's fields are cleared. Construct on the UI thread, and call
 * unbind once.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayPermissionView_ViewBinding implements Unbinder {
  public PlayPermissionView target;

  public View viewBtn1;

  public View viewIvPlay;

  public View viewBtn2;

  @UiThread
  public PlayPermissionView_ViewBinding(final PlayPermissionView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, using the quoted
    // description in its message.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayoutCompat.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayoutCompat.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    viewBtn1 = view;
    // All three click targets share target.onClick, which must tell them apart by the view passed
    // in; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onClick'");
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onClick'");
    viewBtn2 = view;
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
    PlayPermissionView target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.llControl = null;
    target.tvDesc = null;

    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
  }
}
