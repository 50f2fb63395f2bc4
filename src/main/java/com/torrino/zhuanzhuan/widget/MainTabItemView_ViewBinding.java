/*
 * Fills MainTabItemView's icon, label and badge fields by id from the source tree, and clears them
 * on unbind. A missing id or a wrong type throws when binding runs.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class MainTabItemView_ViewBinding implements Unbinder {
  /**
   * The bound tab view. It is null after unbind, so a second unbind throws.
   */
  public MainTabItemView target;

  @UiThread
  public MainTabItemView_ViewBinding(MainTabItemView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
  }

  /**
   * Clears the target reference first and then the three view fields. No listeners were attached,
   * so there is nothing else to release.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainTabItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvText = null;
    target.tvMsgNum = null;
  }
}
