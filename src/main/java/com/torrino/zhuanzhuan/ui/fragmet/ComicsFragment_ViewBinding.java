/*
 * Connects ComicsFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and routes search-text clicks to fragment.onClick, and
 * unbind reverses this. A lookup fails with an exception when the id is missing or the view has
 * another type.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;

public class ComicsFragment_ViewBinding implements Unbinder {
    public ComicsFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's own field has been
     * cleared.
     */
    public View tvSearchClickView;

    @UiThread
    public ComicsFragment_ViewBinding(final ComicsFragment fragment, View source) {
        this.target = fragment;

        fragment.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
        fragment.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
        fragment.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
        fragment.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        fragment.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayoutCompat.class);
        fragment.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", ConstraintLayout.class);
        fragment.viewHeaderBg = Utils.findRequiredView(source, R.id.view_header_bg, "field 'viewHeaderBg'");
        View view;
        // The search text is both a bound field and the click source, so it is fetched as a plain
        // View first and cast afterwards.
        view = Utils.findRequiredView(source, R.id.tv_search_container, "field 'tvSearchContainer' and method 'onClick'");
        fragment.tvSearchContainer = Utils.castView(view, R.id.tv_search_container, "field 'tvSearchContainer'", TextView.class);
        tvSearchClickView = view;
        // The debouncing listener drops further clicks that arrive right after one has been
        // handled, so a double tap opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicsFragment fragment = target;
        // A second unbind call throws, because target is cleared on the first.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.tabRank = null;
        fragment.vpRank = null;
        fragment.statusChildBar = null;
        fragment.ivAvatar = null;
        fragment.llSearchContainer = null;
        fragment.llContainer = null;
        fragment.viewHeaderBg = null;
        fragment.tvSearchContainer = null;

        tvSearchClickView.setOnClickListener(null);
        tvSearchClickView = null;
    }
}
