package com.garleria.base.widget.swipe;

/**
 * Callbacks of a SwipeRecyclerView: refresh, load more (optional) and retry after an error.
 */
public abstract class OnSimpleLoadListener {

    public abstract void onRefresh();

    public void onLoadMore() {
    }

    public abstract void onReRequest();
}
