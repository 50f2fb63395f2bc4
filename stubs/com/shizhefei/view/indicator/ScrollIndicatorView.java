package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Stand-in for the shizhefei ScrollIndicatorView (not served by any registry): a horizontally
 * scrolling tab strip. Tabs come from an IndicatorAdapter and share the width when they all fit;
 * a tap selects a tab, the scroll bar is drawn under the selected tab (following the pager while
 * it scrolls) and the transition listener styles every tab.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabs;
    private final Rect barBounds = new Rect();
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private OnItemSelectedListener itemSelectedListener;
    /** Set by IndicatorViewPager to move its pager on a tap. */
    OnItemSelectedListener pagerListener;
    private int current;
    private int scrollPosition = -1;
    private float scrollOffset;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        adapter.indicator = this;
        notifyDataSetChanged();
    }

    void notifyDataSetChanged() {
        tabs.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = adapter.getView(i, null, tabs);
            tab.setOnClickListener(v -> select(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (current >= count) {
            current = 0;
        }
        scrollPosition = -1;
        updateTabs();
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        updateTabs();
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Selects a tab without telling the item-select listeners. */
    public void setCurrentItem(int item) {
        current = item;
        scrollPosition = -1;
        updateTabs();
        final View tab = tabs.getChildAt(item);
        if (tab != null) {
            post(() -> smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0));
        }
    }

    private void select(int position) {
        int pre = current;
        if (position == pre) {
            return;
        }
        setCurrentItem(position);
        View view = tabs.getChildAt(position);
        if (pagerListener != null) {
            pagerListener.onItemSelected(view, position, pre);
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(view, position, pre);
        }
    }

    /** From the bound pager: page position is offset toward position + 1. */
    void onPageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        updateTabs();
    }

    private float selectPercent(int i) {
        if (scrollPosition < 0 || scrollOffset == 0) {
            return i == current ? 1 : 0;
        }
        if (i == scrollPosition) {
            return 1 - scrollOffset;
        }
        return i == scrollPosition + 1 ? scrollOffset : 0;
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == current);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, selectPercent(i));
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs keep their own widths (and the strip scrolls) unless together they are narrower
        // than the strip: then they share the room left over equally.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabs.getChildAt(i).getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int total = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            total += tabs.getChildAt(i).getMeasuredWidth();
        }
        if (tabs.getChildCount() > 0 && total < getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                ((LinearLayout.LayoutParams) tabs.getChildAt(i).getLayoutParams()).weight = 1;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View from = tabs.getChildAt(scrollPosition >= 0 ? scrollPosition : current);
        if (scrollBar == null || from == null) {
            return;
        }
        View to = scrollPosition >= 0 ? tabs.getChildAt(scrollPosition + 1) : null;
        float f = to == null ? 0 : scrollOffset;
        float left = from.getLeft() + (to == null ? 0 : (to.getLeft() - from.getLeft()) * f);
        float right = from.getRight() + (to == null ? 0 : (to.getRight() - from.getRight()) * f);
        barBounds.set((int) left + tabs.getLeft(), from.getTop() + tabs.getTop(),
                (int) right + tabs.getLeft(), from.getBottom() + tabs.getTop());
        scrollBar.draw(canvas, barBounds);
    }
}
