/*
 * Connects a DownloadDialog to its inflated views. The constructor looks up the list and
 * description views by id and stores them in the dialog's fields. It then sends clicks on the
 * cancel and confirm views to the dialog's single onClick(View). unbind undoes all of this once:
 * it clears the dialog's fields and the listeners, and it can run only after the constructor.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class DownloadDialog_ViewBinding implements Unbinder {
    public DownloadDialog target;

    public View view2131231074;
    public View view2131232836;

    @UiThread
    public DownloadDialog_ViewBinding(final DownloadDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view is of another class;
        // the quoted text names the member in that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view2131232836 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view2131232836.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel and confirm share one handler, so the dialog tells them apart by the id of the
        // View it receives.
        view2131231074 = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view2131231074.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvDesc = null;

        view2131232836.setOnClickListener(null);
        view2131232836 = null;
        view2131231074.setOnClickListener(null);
        view2131231074 = null;
    }
}
