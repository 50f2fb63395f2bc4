/*
 * Binds BigBanner's four view fields from a source view by id and clears them again on unbind.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrino.zhuanzhuan.R;

public class BigBanner_ViewBinding implements Unbinder {
  public BigBanner target;

  @UiThread
  public BigBanner_ViewBinding(BigBanner target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type under source, or Utils.findRequiredViewAsType
    // throws with the quoted field name in its message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigBanner target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivImg = null;
    target.cardView = null;
    target.tvDesc = null;
  }
}
