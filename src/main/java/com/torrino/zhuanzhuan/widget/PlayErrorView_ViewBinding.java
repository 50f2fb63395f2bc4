/*
 * Binds PlayErrorView's four TextViews from its inflated layout and routes clicks on the three
 * buttons to its onClick. ButterKnife.bind(this) in the view creates this class; unbind clears the
 * fields and listeners once and throws if called again.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayErrorView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it as the marker that bindings were already cleared.
   */
  public PlayErrorView target;

  /**
   * The button views are kept here so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  public View changeSourceView;

  public View retryView;

  public View reportErrorView;

  @UiThread
  public PlayErrorView_ViewBinding(PlayErrorView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming both the field and the
    // method in the message.
    view =
        Utils.findRequiredView(
            source, R.id.tv_change_source, "field 'tvChangeSource' and method 'onClick'");
    target.tvChangeSource = Utils.castView(view, R.id.tv_change_source, "field 'tvChangeSource'", TextView.class);
    changeSourceView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view =
        Utils.findRequiredView(
            source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view =
        Utils.findRequiredView(
            source, R.id.tv_report_error, "field 'tvReportError' and method 'onClick'");
    target.tvReportError = Utils.castView(view, R.id.tv_report_error, "field 'tvReportError'", TextView.class);
    reportErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title has no click handler, so lookup and cast are done in a single call.
    target.tvPlayErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_play_error_title, "field 'tvPlayErrorTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayErrorView target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeSource = null;
    target.tvRetry = null;
    target.tvReportError = null;
    target.tvPlayErrorTitle = null;

    // Listeners are removed so the button views no longer reference the binding or the view.
    changeSourceView.setOnClickListener(null);
    changeSourceView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    reportErrorView.setOnClickListener(null);
    reportErrorView = null;
  }
}
