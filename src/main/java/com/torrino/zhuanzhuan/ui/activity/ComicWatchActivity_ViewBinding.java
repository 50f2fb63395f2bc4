/*
 * Connects ComicWatchActivity to the views under source. Each required view is looked up by id,
 * cast where the activity field has a specific type, and assigned to that field. Eight views also
 * get a debounced click listener that forwards to the activity's single onClick; five of these are
 * click-only and never stored on the activity. The binding keeps its own references to the
 * clickable views so that unbind can null the activity fields, detach every listener and then
 * refuse to run again.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;

public class ComicWatchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it also acts as the flag that makes a second unbind
     * fail.
     */
    public ComicWatchActivity target;

    /**
     * Clickable views are kept here as well as on the activity, because unbind nulls the activity
     * fields first and still needs these to detach the listeners.
     */
    public View tvCollectView;
    public View tvReverseView;
    public View tvZhuigengView;

    @UiThread
    public ComicWatchActivity_ViewBinding(final ComicWatchActivity activity, View source) {
        this.target = activity;


        // Reused for each view that is both stored on the activity and clicked, so it is looked up
        // once, cast once and remembered once.
        View view;
        // Butterknife's findRequiredView fails with an error quoting this description when the id
        // is absent from source, so a layout without this view stops construction here.
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
        activity.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        tvCollectView = view;
        // Debounced: after one click fires, further clicks are ignored until the main thread runs
        // the queued reset, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every click target shares the activity's one onClick, which has to tell them
                // apart by view id.
                activity.onClick(view);
            }
        });
        // Found and cast in one call; views with no listener need no extra reference in the
        // binding.
        activity.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        activity.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reverse, "field 'tvReverse' and method 'onClick'");
        activity.tvReverse = Utils.castView(view, R.id.tv_reverse, "field 'tvReverse'", TextView.class);
        tvReverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.rvSectionList = Utils.findRequiredViewAsType(source, R.id.rv_section_list, "field 'rvSectionList'", SwipeRecyclerView.class);
        activity.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_zhuigeng, "field 'tvZhuigeng' and method 'onClick'");
        activity.tvZhuigeng = Utils.castView(view, R.id.tv_zhuigeng, "field 'tvZhuigeng'", TextView.class);
        tvZhuigengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // Bound as a plain View with no cast, so any view type in the layout is accepted.
        activity.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayoutCompat.class);
        activity.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayoutCompat.class);

        // These five views exist only as click targets: the activity gets no field for them, only
        // the listener.
        firstActionView = Utils.findRequiredView(source, R.id.tv_menu, "method 'onClick'");
        firstActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        secondActionView = Utils.findRequiredView(source, R.id.tv_pre, "method 'onClick'");
        secondActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        thirdActionView = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        thirdActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        fourthActionView = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        fourthActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        fifthActionView = Utils.findRequiredView(source, R.id.iv_child_back, "method 'onClick'");
        fifthActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    /**
     * Declared after the constructor but assigned in it; unbind relies on all five being non-null.
     */
    public View firstActionView;
    public View secondActionView;
    public View thirdActionView;
    public View fourthActionView;
    public View fifthActionView;

    /**
     * A subclass that overrides this must call it so these bindings are released too.
     */
    @Override
    @CallSuper
    public void unbind() {
        ComicWatchActivity activity = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view references lets the views be collected even if the activity
        // object outlives its layout.
        activity.tvCollect = null;
        activity.tvEnd = null;
        activity.tvRemark = null;
        activity.tvReverse = null;
        activity.rvSectionList = null;
        activity.drawerLayout = null;
        activity.tvZhuigeng = null;
        activity.rvList = null;
        activity.statusChildBar = null;
        activity.tvTitle = null;
        activity.llHeader = null;
        activity.llFooter = null;

        // Each anonymous listener holds the activity, so clearing it breaks the link from the view
        // back to the activity.
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;
        tvReverseView.setOnClickListener(null);
        tvReverseView = null;
        tvZhuigengView.setOnClickListener(null);
        tvZhuigengView = null;

        firstActionView.setOnClickListener(null);
        firstActionView = null;
        secondActionView.setOnClickListener(null);
        secondActionView = null;
        thirdActionView.setOnClickListener(null);
        thirdActionView = null;
        fourthActionView.setOnClickListener(null);
        fourthActionView = null;
        fifthActionView.setOnClickListener(null);
        fifthActionView = null;
    }
}
