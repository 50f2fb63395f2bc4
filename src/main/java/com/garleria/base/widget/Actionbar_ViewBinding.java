/*
 * A ButterKnife binder for Actionbar. Its constructor finds each of the nine child views by id
 * under source and stores them in the bar's public fields. unbind nulls those fields and the
 * binder's own reference to the bar.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garleria.base.R;

public class Actionbar_ViewBinding implements Unbinder {
  public Actionbar target;

  @UiThread
  public Actionbar_ViewBinding(Actionbar target) {
    // This constructor uses the bar itself as the lookup root, which matches
    // ButterKnife.bind(this) in Actionbar.
    this(target, target);
  }

  @UiThread
  public Actionbar_ViewBinding(Actionbar target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has another type. The quoted text
    // names the field in that failure.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightOther = Utils.findRequiredViewAsType(source, R.id.tv_right_other, "field 'tvRightOther'", TextView.class);
    target.tvRighImg = Utils.findRequiredViewAsType(source, R.id.tv_righ_img, "field 'tvRighImg'", ImageView.class);
    // No cast is needed here, because this field is declared as a plain View.
    target.actionBarBottomLine = Utils.findRequiredView(source, R.id.action_bar_bottom_line, "field 'actionBarBottomLine'");
    target.mLlStartView = Utils.findRequiredViewAsType(source, R.id.ll_start_view, "field 'mLlStartView'", LinearLayout.class);
    target.mLlEndView = Utils.findRequiredViewAsType(source, R.id.ll_end_view, "field 'mLlEndView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Actionbar target = this.target;
    // unbind can run only once. The target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightOther = null;
    target.tvRighImg = null;
    target.actionBarBottomLine = null;
    target.mLlStartView = null;
    target.mLlEndView = null;
  }
}
