/*
 * Extends the base editable-list binding: the super constructor binds the inherited views first,
 * then rvList is bound, and unbind clears rvList before passing on to super.unbind.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.fragmet.BaseEditableListFragment_ViewBinding;

public class MovieCollectFragment_ViewBinding extends BaseEditableListFragment_ViewBinding {
  public MovieCollectFragment target;

  @UiThread
  public MovieCollectFragment_ViewBinding(MovieCollectFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    MovieCollectFragment target = this.target;
    // Throws on a second unbind, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    super.unbind();
  }
}
