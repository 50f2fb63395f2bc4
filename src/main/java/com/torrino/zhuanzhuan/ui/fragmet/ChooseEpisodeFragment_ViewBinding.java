/*
 * Binds ChooseEpisodeFragment's tab strip, grid, URL text and reverse button, and routes reverse
 * and close clicks to its onClick; unbind reverses every step.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class ChooseEpisodeFragment_ViewBinding implements Unbinder {
  public ChooseEpisodeFragment target;

  public View viewReverse;

  public View viewIntroduceClose;

  @UiThread
  public ChooseEpisodeFragment_ViewBinding(final ChooseEpisodeFragment target, View source) {
    this.target = target;

    View view;
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayoutCompat.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // tv_reverse is both a field and a click source: it is found once, cast to TextView for the
    // field (castView throws on another type), and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_reverse, "field 'tvReverse' and method 'onClick'");
    target.tvReverse = Utils.castView(view, R.id.tv_reverse, "field 'tvReverse'", TextView.class);
    viewReverse = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeats, and then reach the
    // shared onClick that switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_introduce_close, "method 'onClick'");
    viewIntroduceClose = view;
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
    ChooseEpisodeFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCount = null;
    target.rvList = null;
    target.tvCount = null;
    target.tvReverse = null;

    // Listeners are detached before the held views are dropped, so the views no longer reach the
    // fragment.
    viewReverse.setOnClickListener(null);
    viewReverse = null;
    viewIntroduceClose.setOnClickListener(null);
    viewIntroduceClose = null;
  }
}
