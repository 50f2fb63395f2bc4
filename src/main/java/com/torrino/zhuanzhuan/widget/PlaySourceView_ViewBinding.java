/*
 * Binds the rvList field of a PlaySourceView to its layout and clears it on unbind; the lookup
 * throws if the id is missing or not a RecyclerView, and a second unbind throws because target is
 * already null.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlaySourceView_ViewBinding implements Unbinder {
  public PlaySourceView target;

  @UiThread
  public PlaySourceView_ViewBinding(PlaySourceView target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySourceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
