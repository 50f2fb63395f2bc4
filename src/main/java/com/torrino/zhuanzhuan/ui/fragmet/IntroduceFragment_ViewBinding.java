/*
 * Connects IntroduceFragment's fields to views in the source view by id and sends taps on the
 * close icon to target.onClick; unbind reverses both.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.MainTitleView;

public class IntroduceFragment_ViewBinding implements Unbinder {
  public IntroduceFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  public View clickView;

  @UiThread
  public IntroduceFragment_ViewBinding(final IntroduceFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all nine views plus the close icon.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", MainTitleView.class);
    target.tvDaoyan = Utils.findRequiredViewAsType(source, R.id.tv_daoyan, "field 'tvDaoyan'", TextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    clickView = Utils.findRequiredView(source, R.id.iv_introduce_close, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so onClick does not fire twice for a double
    // tap.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured as a final parameter, so the listener keeps pointing at the fragment
        // until it is removed in unbind.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.tvIntroduce = null;
    target.tv_score = null;
    target.tv1 = null;
    target.tvDaoyan = null;
    target.tvActor = null;
    target.tvType = null;
    target.tvArea = null;

    // Removing the listener releases its hold on the fragment, since it captured target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
