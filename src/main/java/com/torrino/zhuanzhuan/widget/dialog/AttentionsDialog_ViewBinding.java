/*
 * Fills AttentionsDialog's title and content fields from source and sends clicks on the confirm
 * button to the dialog's abstract onClick, so the subclass's own handler receives them. unbind
 * clears both fields and the listener, and it can succeed only once.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class AttentionsDialog_ViewBinding implements Unbinder {
  public AttentionsDialog target;

  public View viewTvConfirm;

  @UiThread
  public AttentionsDialog_ViewBinding(final AttentionsDialog target, View source) {
    this.target = target;

    View view;
    // Both lookups are required and cast-checked, so a missing id or a view that is not a TextView
    // fails here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call dispatches to whichever subclass implements onClick.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else is released, so a repeated unbind fails the null
    // check above.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
