/*
 * Connects ComicsFilmStoreActivity to its layout: it stores the grid list and the roll-back button
 * on the activity and routes debounced taps on the button to the activity's onClick. unbind clears
 * both fields and the listener, and throws if called a second time.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class ComicsFilmStoreActivity_ViewBinding implements Unbinder {
    public ComicsFilmStoreActivity target;

    /**
     * Kept separately so that unbind can still detach the listener after the activity field is
     * nulled.
     */
    public View ivRollBackView;

    @UiThread
    public ComicsFilmStoreActivity_ViewBinding(final ComicsFilmStoreActivity activity, View source) {
        this.target = activity;


        View view;
        activity.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_roll_back, "field 'iv_roll_back' and method 'onClick'");
        activity.iv_roll_back = view;
        ivRollBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicsFilmStoreActivity activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        activity.rvList = null;
        activity.iv_roll_back = null;

        ivRollBackView.setOnClickListener(null);
        ivRollBackView = null;
    }
}
