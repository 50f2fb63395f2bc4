/*
 * Finds DownloadTaskActivity's list, edit bar, select-all and delete views in an inflated layout
 * and stores them in the activity's fields. Clicks on tv_all and tv_delete go to the activity's
 * onClick, which switches on the view id. Those two views are also kept here, so unbind can detach
 * their listeners after clearing the activity's fields. unbind nulls target first and throws
 * IllegalStateException when called again.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class DownloadTaskActivity_ViewBinding implements Unbinder {
  public DownloadTaskActivity target;

  public View viewTvAll;

  public View viewTvDelete;

  @UiThread
  public DownloadTaskActivity_ViewBinding(final DownloadTaskActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    viewTvAll = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap on select-all does
    // not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The llEdit field is bound from the view whose id is cardview, so the field name and id
    // differ.
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'llEdit'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.llEdit = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // nulled.
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
