/*
 * Binds a ShareFilmListDialog. The constructor fills ivImg, ivCode and clContainer from source and
 * sends clicks on save and close to the dialog's onClick(View). unbind, allowed once, clears those
 * fields and detaches both listeners.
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

public class ShareFilmListDialog_ViewBinding implements Unbinder {
    public ShareFilmListDialog target;

    public View view2131231103;
    public View view2131231133;

    @UiThread
    public ShareFilmListDialog_ViewBinding(final ShareFilmListDialog target, View source) {
        this.target = target;

        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        // cl_container is looked up here as a LinearLayoutCompat, not as the ConstraintLayout that
        // ShareDialog uses for the same id, so this dialog's layout must use that class or the
        // lookup throws.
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
        ShareFilmListDialog target = this.target;
        // A null target means unbind already ran; throwing here stops the listener removal below
        // from reaching views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.ivCode = null;
        target.clContainer = null;

        view2131231133.setOnClickListener(null);
        view2131231133 = null;
        view2131231103.setOnClickListener(null);
        view2131231103 = null;
    }
}
