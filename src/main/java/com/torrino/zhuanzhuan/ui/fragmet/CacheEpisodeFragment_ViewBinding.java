/*
 * Binds CacheEpisodeFragment's list views, routes clicks on the close, all and check buttons to
 * its onClick, and undoes all of it in unbind. The constructor fills the fragment's fields from
 * the inflated source view. The three click views are kept here only so that unbind can detach
 * their listeners.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class CacheEpisodeFragment_ViewBinding implements Unbinder {
  public CacheEpisodeFragment target;

  public View viewIntroduceClose;

  public View viewAll;

  public View viewCheck;

  @UiThread
  public CacheEpisodeFragment_ViewBinding(final CacheEpisodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayoutCompat.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_introduce_close, "method 'onClick'");
    viewIntroduceClose = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before delegating; all three
    // buttons share the fragment's one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    viewCheck = view;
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
    CacheEpisodeFragment target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCount = null;
    target.rvList = null;

    viewIntroduceClose.setOnClickListener(null);
    viewIntroduceClose = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
  }
}
