/*
 * Connects a SubmitDiscussActivity to its layout: it fills takePic, tvType and etContent from the
 * source view and sends debounced clicks on tv_type to target.onClick(). unbind clears those
 * fields and the listener, and throws if it has already run.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.zhuanzhuan.R;
import com.torrino.zhuanzhuan.widget.TakePicContainer;

public class SubmitDiscussActivity_ViewBinding implements Unbinder {
  public SubmitDiscussActivity target;

  public View typeView;

  @UiThread
  public SubmitDiscussActivity_ViewBinding(final SubmitDiscussActivity target, View source) {
    this.target = target;

    View view;
    target.takePic = Utils.findRequiredViewAsType(source, R.id.take_pic, "field 'takePic'", TakePicContainer.class);
    // A single lookup serves both the tvType field and the click handler; castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target's onClick takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitDiscussActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePic = null;
    target.tvType = null;
    target.etContent = null;

    // Detaching the listener drops its captured reference to the activity.
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
