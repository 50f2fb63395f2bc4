package com.garleria.base.widget.swipe;

/**
 * Callbacks of a SwipeStatusViewContainer: refresh, load more and clicks on its status views.
 */
public interface OnLoadListener {

    void onRefresh();

    void onLoadMore();

    void onErrorClick();

    void onEmptyClick();

    void onTempClick();
}
