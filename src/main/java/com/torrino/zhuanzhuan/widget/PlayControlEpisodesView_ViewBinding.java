/*
 * Binds the grid and the reverse toggle of PlayControlEpisodesView for ButterKnife.bind, and
 * routes toggle clicks to its onClick. The clicked view is kept in tvReverseView so that unbind
 * can detach the click listener as well as clear the fields.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayControlEpisodesView_ViewBinding implements Unbinder {
  public PlayControlEpisodesView target;

  public View tvReverseView;

  @UiThread
  public PlayControlEpisodesView_ViewBinding(final PlayControlEpisodesView target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // findRequiredView throws if tv_reverse is absent; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_reverse, "field 'tvReverse' and method 'onClick'");
    target.tvReverse = Utils.castView(view, R.id.tv_reverse, "field 'tvReverse'", TextView.class);
    tvReverseView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reverses the list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayControlEpisodesView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvReverse = null;

    tvReverseView.setOnClickListener(null);
    tvReverseView = null;
  }
}
