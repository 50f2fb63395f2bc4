/*
 * Binds PlayLockView's lock icon and routes its clicks to onClick through a debouncing listener.
 * unbind clears the field and the listener and throws on a second call.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayLockView_ViewBinding implements Unbinder {
  public PlayLockView target;

  /**
   * Kept so unbind can remove the click listener after the target is released.
   */
  public View lockView;

  @UiThread
  public PlayLockView_ViewBinding(PlayLockView target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(
            source, R.id.iv_lock, "field 'ivLock' and method 'onClick'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    lockView = view;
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
    PlayLockView target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLock = null;

    lockView.setOnClickListener(null);
    lockView = null;
  }
}
