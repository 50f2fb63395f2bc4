/*
 * Fills HorizontalItemView's five view fields by looking up their ids in the source tree, and sets
 * them back to null on unbind. Each lookup throws if the id is missing or the type differs, so the
 * inflated layout has to contain all five. No listeners are attached, so unbind only clears
 * fields.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.torrino.baozi.cy.R;

public class HorizontalItemView_ViewBinding implements Unbinder {
  /**
   * The view being bound. It is set to null on unbind, which makes a second unbind throw.
   */
  public HorizontalItemView target;

  /**
   * The lookups run in this constructor, and source must already hold the inflated row layout.
   */
  @UiThread
  public HorizontalItemView_ViewBinding(HorizontalItemView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
  }

  /**
   * The target field is cleared before the view fields, so the binding counts as released even
   * while the clearing is still in progress.
   */
  @Override
  @CallSuper
  public void unbind() {
    HorizontalItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHint = null;
    target.ivPic = null;
    target.ivRight = null;
    target.switchButton = null;
  }
}
