/*
 * Binds CommunityFragment's five views to its fields and sends clicks on the search container,
 * submit and message views to its onClick, which tells them apart by id. The three clickable views
 * are also kept in fields so unbind can detach their listeners. unbind clears target first, then
 * nulls every field and listener, so a second call throws.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  public CommunityFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the same holds for viewSubmit and
   * viewMessage.
   */
  public View viewSearchContainer;

  public View viewSubmit;

  public View viewMessage;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // tvCount and statusChildBar are looked up as plain View, so no type is checked.
    target.tvCount = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
    target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
    // One local is reused for each clickable view, and each is stored in its own field before its
    // listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search_container, "method 'onClick'");
    viewSearchContainer = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_message, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvCount = null;
    target.tabRank = null;
    target.vpRank = null;
    target.statusChildBar = null;

    // Removing the listeners stops these views from holding anonymous listeners that capture the
    // fragment.
    viewSearchContainer.setOnClickListener(null);
    viewSearchContainer = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
  }
}
