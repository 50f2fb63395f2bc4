/*
 * Binds only PlayMultipleView's container; the speed labels get their click handlers in
 * setPlayDelegate, not here. unbind clears the field and throws if called twice.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayMultipleView_ViewBinding implements Unbinder {
  public PlayMultipleView target;

  @UiThread
  public PlayMultipleView_ViewBinding(PlayMultipleView target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMultipleView target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
