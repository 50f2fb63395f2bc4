/*
 * Binds a SendBarrageDialog to its content. The constructor fills the six view fields and attaches
 * debounced click listeners to the ttf icon, the emoji icon and the send view. Each listener
 * forwards the clicked View to the dialog's onClick(View), which switches on its id. unbind runs
 * once, nulling every field and detaching each listener; a second call throws.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class SendBarrageDialog_ViewBinding implements Unbinder {
    public SendBarrageDialog target;

    public View view2131231111;
    public View view2131231141;
    public View view2131233019;

    @UiThread
    public SendBarrageDialog_ViewBinding(final SendBarrageDialog target, View source) {
        this.target = target;

        target.etBarrage = Utils.findRequiredViewAsType(source, R.id.et_barrage, "field 'etBarrage'", EditText.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // The ttf icon is both a field and a click target, so it is looked up once, kept here for
        // the listener and cast into the field; castView throws if it is not an ImageView.
        view2131233019 = Utils.findRequiredView(source, R.id.iv_ttf, "field 'ivTtf' and method 'onClick'");
        target.ivTtf = Utils.castView(view2131233019, R.id.iv_ttf, "field 'ivTtf'", ImageView.class);
        view2131233019.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131231141 = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onClick'");
        target.ivEmoji = Utils.castView(view2131231141, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        view2131231141.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvTtf = Utils.findRequiredViewAsType(source, R.id.rv_ttf, "field 'rvTtf'", RecyclerView.class);
        target.llTtf = Utils.findRequiredViewAsType(source, R.id.ll_ttf, "field 'llTtf'", LinearLayoutCompat.class);
        // Send has no field in the dialog, so this reference is the only one kept to remove its
        // listener in unbind.
        view2131231111 = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
        view2131231111.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendBarrageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the dialog's view fields are null, so dialog code that uses them, such as
        // dismiss, fails if it runs after unbind.
        target.etBarrage = null;
        target.rvList = null;
        target.ivTtf = null;
        target.ivEmoji = null;
        target.rvTtf = null;
        target.llTtf = null;

        view2131233019.setOnClickListener(null);
        view2131233019 = null;
        view2131231141.setOnClickListener(null);
        view2131231141 = null;
        view2131231111.setOnClickListener(null);
        view2131231111 = null;
    }
}
