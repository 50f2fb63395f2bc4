/*
 * Binds ProtocolView's checkbox and tvProtocol from the source view, each looked up by id and
 * typed, with the checkbox id taken from the imported R class. unbind nulls both fields; calling
 * it a second time throws IllegalStateException because target is already null.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.kwad.sdk.R;

public class ProtocolView_ViewBinding implements Unbinder {
    public ProtocolView target;

    @UiThread
    public ProtocolView_ViewBinding(ProtocolView target, View source) {
        this.target = target;

        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, com.torrino.baozi.cy.R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProtocolView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.tvProtocol = null;
    }
}
