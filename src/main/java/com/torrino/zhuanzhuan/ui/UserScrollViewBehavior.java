/*
 * Drives a header child from the vertical nested scrolling of a NestedScrollView inside a
 * CoordinatorLayout. Before the scroll view handles a gesture, the pre-scroll hook scrolls it
 * directly by the same distance and decides whether to report that distance as consumed. It then
 * turns the new scroll position into a progress fraction. That fraction moves the child's left and
 * top margins and scales its square size between an expanded layout and a collapsed one, and the
 * hook then requests a new layout.
 */
package com.torrino.zhuanzhuan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.garleria.base.utils.DisplayUtil;
import com.torrino.baozi.cy.R;

public class UserScrollViewBehavior extends CoordinatorLayout.Behavior {

    public UserScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        NestedScrollView nestedScrollView = (NestedScrollView) target;
        // The scroll is applied before the range check below, so that check sees the position
        // after this step.
        nestedScrollView.scrollBy(0, dy);
        View view = nestedScrollView.findViewById(R.id.ll_container);
        // The range is the height of the ll_container view minus the screen height, so it is zero
        // or negative when the content is shorter than the screen.
        int scrollRange = view.getHeight() - DisplayUtil.getScreenHeight(coordinatorLayout.getContext());
        // The distance counts as consumed only while the view can still move that way: downward
        // while below the range, upward while not at the top.
        if ((dy > 0 && nestedScrollView.getScrollY() < scrollRange) || (dy < 0 && nestedScrollView.getScrollY() != 0)) {
            consumed[1] = dy;
        }
        // Percent is kept between 0 and 1, and is 0 when there is no scroll range. Example:
        // scrollY 300 and range 600 give 0.5.
        float percent = scrollRange > 0 ? Math.min(1f, Math.max(0f, (float) nestedScrollView.getScrollY() / scrollRange)) : 0f;
        // At fraction 0 the child sits 20dp from the left and 161dp from the top as a 100dp
        // square. At 1 it sits at 43dp left, with a top of status bar height plus 8dp, as a 34dp
        // square.
        int totalTopMarin = DisplayUtil.dip2px(child.getContext(), 161) - DisplayUtil.getBarHeight(child.getContext()) - DisplayUtil.dip2px(child.getContext(), 8);
        int left = (int) (DisplayUtil.dip2px(child.getContext(), 23) * percent);
        int size = (int) (DisplayUtil.dip2px(child.getContext(), -66) * percent);
        int top = (int) (totalTopMarin * -percent);
        ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        layoutParams.leftMargin = left + DisplayUtil.dip2px(child.getContext(), 20);
        layoutParams.topMargin = top + DisplayUtil.dip2px(child.getContext(), 161);
        layoutParams.height = size + DisplayUtil.dip2px(child.getContext(), 100);
        layoutParams.width = size + DisplayUtil.dip2px(child.getContext(), 100);
        child.requestLayout();
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != -1;
    }
}
