/*
 * Connects PlayFragment to its layout. The constructor looks up each required view in source by
 * id, stores it in the fragment's fields, and attaches click listeners that all route to
 * fragment.onClick. The clickable views are also kept in this object's own fields so that unbind
 * can detach their listeners and clear every reference it set.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;

public class PlayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  public PlayFragment target;

  public View sendBarrageView;
  public View collectView;
  public View downloadView;
  public View changeBarrageView;
  public View commentsView;
  public View shareView;

  @UiThread
  public PlayFragment_ViewBinding(final PlayFragment fragment, View source) {
    target = fragment;

    // Throws if the id is missing from source or the view has the wrong type; the quoted text
    // names the field in that error.
    fragment.tabPlay = Utils.findRequiredViewAsType(source, R.id.tab_play, "field 'tabPlay'", ScrollIndicatorView.class);
    fragment.vpPlay = Utils.findRequiredViewAsType(source, R.id.vp_play, "field 'vpPlay'", ViewPager.class);
    fragment.tvDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tvDiscuss'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_barrage, "field 'tvSendBarrage' and method 'onClick'");
    fragment.tvSendBarrage = Utils.castView(view, R.id.tv_send_barrage, "field 'tvSendBarrage'", TextView.class);
    sendBarrageView = view;
    // The debouncing listener ignores clicks that arrive in quick succession before passing one on
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    fragment.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onClick'");
    fragment.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_barrage, "field 'ivChangeBarrage' and method 'onClick'");
    fragment.ivChangeBarrage = Utils.castView(view, R.id.iv_change_barrage, "field 'ivChangeBarrage'", ImageView.class);
    changeBarrageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.ll_danmu = Utils.findRequiredViewAsType(source, R.id.ll_danmu, "field 'll_danmu'", LinearLayoutCompat.class);
    // tv_comments and tv_share get only a listener and no fragment field, since onClick tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_comments, "method 'onClick'");
    commentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PlayFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabPlay = null;
    target.vpPlay = null;
    target.tvDiscuss = null;
    target.tvSendBarrage = null;
    target.tv_collect = null;
    target.tv_download = null;
    target.ivChangeBarrage = null;
    target.ll_danmu = null;

    // Removing each listener drops its reference to the fragment, so the views no longer keep it
    // alive.
    sendBarrageView.setOnClickListener(null);
    sendBarrageView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    changeBarrageView.setOnClickListener(null);
    changeBarrageView = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
