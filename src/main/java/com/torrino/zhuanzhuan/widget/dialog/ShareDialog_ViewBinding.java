/*
 * Binds a ShareDialog. The constructor looks up the six content views by id, stores them in the
 * dialog and forwards clicks on the save and close views to onClick(View). unbind, callable once,
 * nulls the content fields and removes both listeners. It keeps its own references to save and
 * close until then because the dialog has no fields for them.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class ShareDialog_ViewBinding implements Unbinder {
    public ShareDialog target;

    public View view2131231103;
    public View view2131231133;

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        // Each lookup throws if source lacks its id or the view is of another class, so the layout
        // must contain all six views with these types.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
        view2131231133 = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
        // The debouncing listener filters out repeated rapid clicks before they reach onClick.
        view2131231133.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131231103 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view2131231103.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // target is null only after an earlier unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvTime = null;
        target.ivCode = null;
        target.clContainer = null;

        view2131231133.setOnClickListener(null);
        view2131231133 = null;
        view2131231103.setOnClickListener(null);
        view2131231103 = null;
    }
}
