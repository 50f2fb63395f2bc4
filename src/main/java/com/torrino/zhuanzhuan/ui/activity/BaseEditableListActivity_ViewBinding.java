/*
 * Binds the tab indicator and pager views of a BaseEditableListActivity from a root view and
 * clears them again on unbind. Each lookup is required, so a missing or mistyped view id fails
 * during construction.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;

public class BaseEditableListActivity_ViewBinding implements Unbinder {
  public BaseEditableListActivity target;

  @UiThread
  public BaseEditableListActivity_ViewBinding(BaseEditableListActivity target, View source) {
    this.target = target;

    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEditableListActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRank = null;
    target.vpRank = null;
  }
}
