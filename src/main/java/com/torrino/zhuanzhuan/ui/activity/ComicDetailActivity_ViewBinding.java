/*
 * Binds the views of a ComicDetailActivity from a root view and routes four clickable views to its
 * single onClick method through debouncing listeners. Two of them, the chapter count and current
 * chapter texts, are also stored as typed fields on the activity, while the continue and back
 * views are kept only in this class. unbind nulls every field on the activity, detaches each of
 * the four listeners and clears the stored views. Calling it again throws, because the target is
 * already gone.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.MainTitleView;

public class ComicDetailActivity_ViewBinding implements Unbinder {
  public ComicDetailActivity target;

  public View viewChooseCount;

  public View viewCurrent;

  public View viewBack;

  public View viewContinue;

  @UiThread
  public ComicDetailActivity_ViewBinding(ComicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", MainTitleView.class);
    target.tvHots = Utils.findRequiredViewAsType(source, R.id.tv_hots, "field 'tvHots'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvZhuigengCount = Utils.findRequiredViewAsType(source, R.id.tv_zhuigeng_count, "field 'tvZhuigengCount'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", MainTitleView.class);
    // The view is looked up once, then cast to TextView for the field and reused for the listener,
    // so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_choose_count, "field 'tvChooseCount' and method 'onClick'");
    target.tvChooseCount = Utils.castView(view, R.id.tv_choose_count, "field 'tvChooseCount'", TextView.class);
    viewChooseCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so that onClick can switch on its id.
        target.onClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_current, "field 'tvCurrent' and method 'onClick'");
    target.tvCurrent = Utils.castView(view, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    viewCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivZhuigeng = Utils.findRequiredViewAsType(source, R.id.iv_zhuigeng, "field 'ivZhuigeng'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // tv_continue has no field in the activity, so its view is held only here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view id is spelled iv_my_bcak here and in the activity's click switch, so both must
    // change together.
    view = Utils.findRequiredView(source, R.id.iv_my_bcak, "method 'onClick'");
    viewBack = view;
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
    ComicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.tvHots = null;
    target.tvClass = null;
    target.tvZhuigengCount = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.tvTips = null;
    target.tvChooseCount = null;
    target.rvList = null;
    target.tvCurrent = null;
    target.ivZhuigeng = null;
    target.ivImg = null;

    // Each stored view drops its listener, so it no longer calls back into the activity after
    // unbind.
    viewChooseCount.setOnClickListener(null);
    viewChooseCount = null;
    viewCurrent.setOnClickListener(null);
    viewCurrent = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
