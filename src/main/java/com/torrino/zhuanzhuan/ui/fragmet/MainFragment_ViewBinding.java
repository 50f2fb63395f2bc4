/*
 * Connects a MainFragment to its inflated layout. The constructor looks up each view by id inside
 * source, casts it to the field's type and stores it in the fragment, then routes clicks on the
 * search box and the message icon to the fragment's onClick. unbind reverses this, clearing the
 * fields and listeners, and may run only once per binding.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;

public class MainFragment_ViewBinding implements Unbinder {
  public MainFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  public View viewSearchContainer;

  public View viewIconMessage;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing from source or the view has another type, so
    // a layout mismatch fails at bind time rather than later.
    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
    target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayoutCompat.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", ConstraintLayout.class);
    target.viewHeaderBg = Utils.findRequiredView(source, R.id.view_header_bg, "field 'viewHeaderBg'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_container, "field 'tvSearchContainer' and method 'onClick'");
    target.tvSearchContainer = Utils.castView(view, R.id.tv_search_container, "field 'tvSearchContainer'", TextView.class);
    viewSearchContainer = view;
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCount = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    view = Utils.findRequiredView(source, R.id.icon_message, "method 'onClick'");
    viewIconMessage = view;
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
    MainFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRank = null;
    target.vpRank = null;
    target.statusChildBar = null;
    target.ivAvatar = null;
    target.llSearchContainer = null;
    target.llContainer = null;
    target.viewHeaderBg = null;
    target.tvSearchContainer = null;
    target.tvCount = null;

    // Removing the listeners drops their references to the fragment.
    viewSearchContainer.setOnClickListener(null);
    viewSearchContainer = null;
    viewIconMessage.setOnClickListener(null);
    viewIconMessage = null;
  }
}
