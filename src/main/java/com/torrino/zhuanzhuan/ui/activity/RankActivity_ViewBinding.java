/*
 * Looks up the views RankActivity declares with @BindView in the inflated layout and assigns them
 * to its fields. It also routes taps on iv_child_back to RankActivity.onClick. unbind nulls every
 * bound field and removes the click listener, so the activity keeps no views afterwards.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;

public class RankActivity_ViewBinding implements Unbinder {
    public RankActivity target;

    public View childBackView;

    @UiThread
    public RankActivity_ViewBinding(final RankActivity target, View source) {
        this.target = target;

        View view;
        target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
        target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
        // Bound without a cast because the field is declared as a plain View.
        target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayoutCompat.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayoutCompat.class);
        // The back button is only a click target, not a field; it is kept in childBackView so
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_child_back, "method 'onClick'");
        childBackView = view;
        // The debouncing listener collapses a quick double tap into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RankActivity target = this.target;
        // unbind may run only once; a second call throws because target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabRank = null;
        target.vpRank = null;
        target.statusChildBar = null;
        target.llContainer = null;
        target.llHeader = null;

        childBackView.setOnClickListener(null);
        childBackView = null;
    }
}
