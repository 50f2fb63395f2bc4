/*
 * Wires a MineTabItemView to its children by looking up the ivIcon, tvText and tvCount ids under
 * source and storing them in the target's public fields; unbind clears those fields again.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrino.zhuanzhuan.R;

public class MineTabItemView_ViewBinding implements Unbinder {
  public MineTabItemView target;

  @UiThread
  public MineTabItemView_ViewBinding(MineTabItemView target, View source) {
    this.target = target;

    // The required lookup throws when the id is absent or the view has another type, so a layout
    // mismatch fails during binding.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvCount = Utils.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabItemView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvText = null;
    target.tvCount = null;
  }
}
