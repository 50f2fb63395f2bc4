/*
 * Binds a MovieOrderDialog. The constructor fills rvList from source and forwards clicks on the
 * confirm view to the dialog's onClick(), which takes no View because only that one view triggers
 * it. unbind may run once: it clears the field, detaches the listener and drops its own reference.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class MovieOrderDialog_ViewBinding implements Unbinder {
    public MovieOrderDialog target;

    public View view2131232953;

    @UiThread
    public MovieOrderDialog_ViewBinding(final MovieOrderDialog target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view2131232953 = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClick'");
        view2131232953.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieOrderDialog target = this.target;
        // The first unbind set target to null, so a second call stops here before reaching view
        // fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;

        view2131232953.setOnClickListener(null);
        view2131232953 = null;
    }
}
