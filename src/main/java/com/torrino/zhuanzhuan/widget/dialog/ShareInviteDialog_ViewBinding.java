/*
 * Binds a ShareInviteDialog. The constructor fills ivCode and clContainer from source and forwards
 * clicks on save and close to the dialog's onClick(View), which tells them apart by id. unbind
 * reverses each step once and throws if called again.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class ShareInviteDialog_ViewBinding implements Unbinder {
    public ShareInviteDialog target;

    public View view2131231103;
    public View view2131231133;

    @UiThread
    public ShareInviteDialog_ViewBinding(final ShareInviteDialog target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup throw during binding, before
        // any listener is attached.
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", LinearLayoutCompat.class);
        view2131231133 = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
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
        ShareInviteDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCode = null;
        target.clContainer = null;

        // Each listener is detached before its reference is dropped, because after that this
        // object can no longer reach the view.
        view2131231133.setOnClickListener(null);
        view2131231133 = null;
        view2131231103.setOnClickListener(null);
        view2131231103 = null;
    }
}
