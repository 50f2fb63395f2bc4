/*
 * Connects a PlayDetailFragment to its inflated layout. The constructor looks up each view by
 * resource id in the given root and stores it in the fragment's fields. It also attaches debounced
 * click listeners, and every one of them forwards to the fragment's single onClick(View).
 * Clickable views are also kept in this object's own fields so that unbind() can later detach
 * their listeners. Construct once the layout exists, then call unbind() exactly once when the
 * views go away, because a second unbind() throws.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.MainTitleView;
import com.torrino.zhuanzhuan.widget.MineTabItemView;
import com.torrino.zhuanzhuan.widget.MyScrollIndicatorView;

/**
 * Implements ButterKnife's Unbinder. Its only state is the fragment reference and one reference
 * per clickable view.
 */
public class PlayDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null here as the marker that the
   * bindings were already cleared.
   */
  public PlayDetailFragment target;

  /**
   * Kept only so unbind() can remove the click listener. The fragment's own typed field for the
   * same view is cleared separately.
   */
  public View viewChooseCount;

  public View viewVip;

  public View viewCollected;

  public View viewZhuigeng;

  /**
   * Introduce, change source, download and share are bound only for clicks and have no fragment
   * field, so these references are the only way unbind() reaches them.
   */
  public View viewIntroduce;

  public View viewChangeSource;

  public View viewDownload;

  public View viewShare;

  /**
   * Runs on the UI thread because it reads the view tree and sets listeners. Each lookup fails if
   * the id is absent from source or the view has the wrong type, and the quoted description names
   * the affected field or method in the error.
   */
  @UiThread
  public PlayDetailFragment_ViewBinding(final PlayDetailFragment target, View source) {
    this.target = target;

    View view;
    target.rvCount = Utils.findRequiredViewAsType(source, R.id.rv_count, "field 'rvCount'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvMovieName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    // A view that is both a field and a click target is found once untyped and then cast. The same
    // View object therefore gets the listener and is also stored in viewChooseCount.
    view = Utils.findRequiredView(source, R.id.tv_choose_count, "field 'tv_choose_count' and method 'onClick'");
    target.tv_choose_count = Utils.castView(view, R.id.tv_choose_count, "field 'tv_choose_count'", TextView.class);
    viewChooseCount = view;
    // Every listener passes the clicked view itself, so the fragment's onClick must tell the
    // targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_introduce_text = Utils.findRequiredViewAsType(source, R.id.tv_introduce_text, "field 'tv_introduce_text'", TextView.class);
    target.tvHots = Utils.findRequiredViewAsType(source, R.id.tv_hots, "field 'tvHots'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.tabPlay = Utils.findRequiredViewAsType(source, R.id.tab_play, "field 'tabPlay'", MyScrollIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onClick'");
    target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llXuanji = Utils.findRequiredViewAsType(source, R.id.ll_xuanji, "field 'llXuanji'", LinearLayoutCompat.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.item_collected, "field 'itemCollected' and method 'onClick'");
    target.itemCollected = Utils.castView(view, R.id.item_collected, "field 'itemCollected'", MineTabItemView.class);
    viewCollected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhuigeng, "field 'ivZhuigeng' and method 'onClick'");
    target.ivZhuigeng = Utils.castView(view, R.id.iv_zhuigeng, "field 'ivZhuigeng'", ImageView.class);
    viewZhuigeng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvRelationCommics = Utils.findRequiredViewAsType(source, R.id.rv_relation_commics, "field 'rvRelationCommics'", RecyclerView.class);
    target.itemRelationComics = Utils.findRequiredViewAsType(source, R.id.tv_relation_comics, "field 'itemRelationComics'", MainTitleView.class);
    // From here on, views are bound only for their click handler, which is why the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_introduce, "method 'onClick'");
    viewIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_change_source, "method 'onClick'");
    viewChangeSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_download, "method 'onClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears target first, so a second call hits the null check and throws instead of touching views
   * that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be collected even if the fragment
    // object outlives it.
    target.rvCount = null;
    target.rvRecommend = null;
    target.tvMovieName = null;
    target.tvScore = null;
    target.tvSecondTitle = null;
    target.tv_choose_count = null;
    target.tv_introduce_text = null;
    target.tvHots = null;
    target.flContainer = null;
    target.scroll = null;
    target.tabPlay = null;
    target.ivVip = null;
    target.llXuanji = null;
    target.llTips = null;
    target.itemCollected = null;
    target.ivZhuigeng = null;
    target.rvRelationCommics = null;
    target.itemRelationComics = null;

    // Removing each listener breaks the link from the views to the anonymous listeners, which
    // capture target. The stored view fields are then dropped.
    viewChooseCount.setOnClickListener(null);
    viewChooseCount = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewCollected.setOnClickListener(null);
    viewCollected = null;
    viewZhuigeng.setOnClickListener(null);
    viewZhuigeng = null;
    viewIntroduce.setOnClickListener(null);
    viewIntroduce = null;
    viewChangeSource.setOnClickListener(null);
    viewChangeSource = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
