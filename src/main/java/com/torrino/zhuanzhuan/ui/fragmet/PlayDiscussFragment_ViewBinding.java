/*
 * Connects a PlayDiscussFragment to its layout. The constructor finds the comment list, the two
 * sort buttons and the avatar by id. It wires debounced clicks so that tv_hot and tv_new call
 * onClick(View) while ll_comments calls the no-argument onClick(). unbind() must follow
 * construction exactly once; it clears the fragment's fields and the stored clickable views, and
 * throws if called again.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class PlayDiscussFragment_ViewBinding implements Unbinder {
  public PlayDiscussFragment target;

  public View viewHot;

  public View viewNew;

  /**
   * ll_comments has no fragment field, so this reference exists only to let unbind() remove its
   * listener.
   */
  public View viewComments;

  @UiThread
  public PlayDiscussFragment_ViewBinding(final PlayDiscussFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvList'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onClick'");
    target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
    viewHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onClick'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    viewNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'ivMyAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_comments, "method 'onClick'");
    viewComments = view;
    // This listener ignores the clicked view and calls the parameterless overload, which opens the
    // comment dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDiscussFragment target = this.target;
    // A null target means unbind() already ran. Clearing it before the rest makes a repeated call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvHot = null;
    target.tvNew = null;
    target.ivMyAvatar = null;

    // Detaching the listeners drops their captured reference to the fragment before the view
    // fields are released.
    viewHot.setOnClickListener(null);
    viewHot = null;
    viewNew.setOnClickListener(null);
    viewNew = null;
    viewComments.setOnClickListener(null);
    viewComments = null;
  }
}
