/*
 * Connects BaseEditableListFragment's three view fields to views found in the source layout. It
 * routes clicks on the select-all and delete views to the fragment's onClick. The constructor
 * fails if a required view is missing or of the wrong type. unbind clears the fragment's fields
 * and detaches both listeners, and calling it a second time throws IllegalStateException.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class BaseEditableListFragment_ViewBinding implements Unbinder {
  public BaseEditableListFragment target;

  /**
   * Kept so unbind can still detach the listener after the fragment's field has been nulled.
   */
  public View tvAllView;

  public View tvDeleteView;

  @UiThread
  public BaseEditableListFragment_ViewBinding(final BaseEditableListFragment fragment, View source) {
    this.target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    fragment.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener ignores a tap that comes too soon after another, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          fragment.onClick(p0);
        }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    fragment.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          fragment.onClick(p0);
        }
    });
    fragment.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEditableListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the other fields so that a repeated call hits the guard above.
    this.target = null;

    target.tvAll = null;
    target.tvDelete = null;
    target.cardview = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
