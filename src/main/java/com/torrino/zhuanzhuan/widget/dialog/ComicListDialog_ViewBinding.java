package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.MainTitleView;

/**
 * Binds ComicListDialog's chapter list, order toggle and title, and sends the toggle and close
 * taps to onClick(View).
 */
public class ComicListDialog_ViewBinding implements Unbinder {
  public ComicListDialog target;

  public View viewTvReverse;

  public View viewItemBack;

  @UiThread
  public ComicListDialog_ViewBinding(final ComicListDialog target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reverse, "field 'tvReverse' and method 'onClick'");
    target.tvReverse = Utils.castView(view, R.id.tv_reverse, "field 'tvReverse'", TextView.class);
    viewTvReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", MainTitleView.class);
    view = Utils.findRequiredView(source, R.id.item_back, "method 'onClick'");
    viewItemBack = view;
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
    ComicListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvReverse = null;
    target.itemTitle = null;

    viewTvReverse.setOnClickListener(null);
    viewTvReverse = null;
    viewItemBack.setOnClickListener(null);
    viewItemBack = null;
  }
}
