/*
 * Finds the hd_player view in the inflated layout and assigns it to PlayLocalActivity.hdPlayer,
 * then clears that field again on unbind.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.HDPlayer;

public class PlayLocalActivity_ViewBinding implements Unbinder {
    public PlayLocalActivity target;

    @UiThread
    public PlayLocalActivity_ViewBinding(PlayLocalActivity target, View source) {
        this.target = target;

        target.hdPlayer = Utils.findRequiredViewAsType(source, R.id.hd_player, "field 'hdPlayer'", HDPlayer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayLocalActivity target = this.target;
        // unbind may run only once; a second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hdPlayer = null;
    }
}
