/*
 * Binds the RecyclerView field of PlayControlClarityView for ButterKnife.bind, throwing if rv_list
 * is missing or is not a RecyclerView, and clears that field on unbind.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayControlClarityView_ViewBinding implements Unbinder {
  public PlayControlClarityView target;

  @UiThread
  public PlayControlClarityView_ViewBinding(PlayControlClarityView target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayControlClarityView target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
