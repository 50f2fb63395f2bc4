/*
 * Binds the views of the "mine" screen into a MineFragment and routes their clicks to that
 * fragment. The constructor runs once against the inflated layout. For each id it looks up the
 * view and, where the fragment has a field, assigns it. For each clickable view it also keeps the
 * view here and attaches a listener that calls target.onClick. unbind reverses this: it clears
 * target first, then nulls the fragment's fields, then detaches every listener, so each binding
 * instance can be unbound once only.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.MineTabItemView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null value is how unbind detects a second
   * call.
   */
  public MineFragment target;

  /**
   * Each view* field keeps a view that got a click listener, only so that unbind can detach it.
   * Views bound as fragment fields that take no clicks are not kept here.
   */
  public View viewTvName;

  public View viewTvPhone;

  public View viewIvAvatar;

  public View viewTvVipButton;

  public View viewItemPrivate;

  /**
   * From here down to viewItemHistory, the views live only in this object because the fragment has
   * no field for them; they reach the fragment only as the argument of onClick.
   */
  public View viewItemCollected;

  public View viewItemCache;

  public View viewItemFeedBack;

  public View viewItemShare;

  public View viewItemZhuigeng;

  public View viewTvHistoryMore;

  public View viewIvSettings;

  public View viewItemHistory;

  /**
   * ButterKnife's Utils throws an IllegalStateException quoting the description string when an id
   * is missing from source, and castView does the same when the view has the wrong class. The
   * layout therefore must contain every id below with a matching type.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    // A clickable field's view is found once, cast for the fragment field, stored for unbind, then
    // given a listener. The description names both the field and the method, so an error for a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    // DebouncingOnClickListener drops a click that arrives while another is still being
    // dispatched, so a quick double tap gives one onClick. Every listener here passes the raw view
    // to the same fragment method, which must tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps the fragment reachable until unbind removes it.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvVipText = Utils.findRequiredViewAsType(source, R.id.tv_vip_text, "field 'tvVipText'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_button, "field 'tvVipButton' and method 'onClick'");
    target.tvVipButton = Utils.castView(view, R.id.tv_vip_button, "field 'tvVipButton'", TextView.class);
    viewTvVipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.clVipContainer = Utils.findRequiredViewAsType(source, R.id.cl_vip_container, "field 'clVipContainer'", ConstraintLayout.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.item_private, "field 'itemPrivate' and method 'onClick'");
    target.itemPrivate = Utils.castView(view, R.id.item_private, "field 'itemPrivate'", MineTabItemView.class);
    viewItemPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // A click-only binding needs no cast, because the fragment never reads this view as a field.
    view = Utils.findRequiredView(source, R.id.item_collected, "method 'onClick'");
    viewItemCollected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cache, "method 'onClick'");
    viewItemCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "method 'onClick'");
    viewItemFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "method 'onClick'");
    viewItemShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_zhuigeng, "method 'onClick'");
    viewItemZhuigeng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_more, "method 'onClick'");
    viewTvHistoryMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onClick'");
    viewIvSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_history, "method 'onClick'");
    viewItemHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind on the same instance throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment fields lets the old view hierarchy be collected while the fragment
    // object itself lives on.
    target.statusChildBar = null;
    target.rvHistory = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivAvatar = null;
    target.tvVipText = null;
    target.tvVipTime = null;
    target.tvVipButton = null;
    target.clVipContainer = null;
    target.ll_history = null;
    target.itemPrivate = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the fragment, so a view outliving the binding would otherwise keep it reachable and could
    // still call onClick.
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvVipButton.setOnClickListener(null);
    viewTvVipButton = null;
    viewItemPrivate.setOnClickListener(null);
    viewItemPrivate = null;
    viewItemCollected.setOnClickListener(null);
    viewItemCollected = null;
    viewItemCache.setOnClickListener(null);
    viewItemCache = null;
    viewItemFeedBack.setOnClickListener(null);
    viewItemFeedBack = null;
    viewItemShare.setOnClickListener(null);
    viewItemShare = null;
    viewItemZhuigeng.setOnClickListener(null);
    viewItemZhuigeng = null;
    viewTvHistoryMore.setOnClickListener(null);
    viewTvHistoryMore = null;
    viewIvSettings.setOnClickListener(null);
    viewIvSettings = null;
    viewItemHistory.setOnClickListener(null);
    viewItemHistory = null;
  }
}
