/*
 * Looks up views by id in an inflated layout, stores them in fields of a CommunityDetailActivity,
 * and sends clicks on four of them to the activity's single onClick. The constructor must run on
 * the UI thread with a source that contains every listed id. Each clickable view is also kept in a
 * field here, so unbind can detach its listener after clearing the activity's fields. unbind can
 * succeed only once, because it nulls target first and throws if target is already null.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  public CommunityDetailActivity target;

  /**
   * Holds the same view as the activity's tvComment so unbind can remove its listener without
   * going through the activity.
   */
  public View viewTvComment;

  public View viewTvMessage;

  public View viewTvZan;

  public View viewIvChildBack;

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error.
    target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
    target.ivAvatarSmall = Utils.findRequiredViewAsType(source, R.id.iv_avatar_small, "field 'ivAvatarSmall'", ImageView.class);
    target.tvHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tvHeaderName'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayoutCompat.class);
    // The lookup message mentions both the field and onClick because this one view feeds the field
    // and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    viewTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    viewTvZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    // iv_child_back has no field in the activity and is bound only for its click, so its message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.iv_child_back, "method 'onClick'");
    viewIvChildBack = view;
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
    CommunityDetailActivity target = this.target;
    // target doubles as the bound flag; a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusChildBar = null;
    target.ivAvatarSmall = null;
    target.tvHeaderName = null;
    target.llHeader = null;
    target.tvComment = null;
    target.tvMessage = null;
    target.tvZan = null;
    target.rvList = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and the
    // view fields are then nulled as well.
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewTvMessage.setOnClickListener(null);
    viewTvMessage = null;
    viewTvZan.setOnClickListener(null);
    viewTvZan = null;
    viewIvChildBack.setOnClickListener(null);
    viewIvChildBack = null;
  }
}
