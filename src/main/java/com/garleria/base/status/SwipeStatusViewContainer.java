package com.garleria.base.status;

import android.content.Context;
import android.view.View;

import com.garleria.base.R;
import com.garleria.base.widget.SmartXRefreshLayout;
import com.garleria.base.widget.swipe.OnLoadListener;

/**
 * A status container whose content can be pulled to refresh and pushed to load more; gestures and
 * status-view clicks go to its OnLoadListener. Refresh and load more start disabled.
 */
public class SwipeStatusViewContainer extends StatusViewContainer {

    private final SmartXRefreshLayout refreshLayout;
    private OnLoadListener onLoadListener;

    public SwipeStatusViewContainer(Context context) {
        super(context);
        refreshLayout = new SmartXRefreshLayout(context);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            if (onLoadListener != null) {
                onLoadListener.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (onLoadListener != null) {
                onLoadListener.onLoadMore();
            }
        });
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void attachContent(View content) {
        refreshLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showNetWorkError() {
        setErrorText(getContext().getString(R.string.base_network_error));
        show(TYPE_ERROR);
    }

    @Override
    protected void onStatusClick(int type) {
        if (onLoadListener == null) {
            return;
        }
        if (type == TYPE_ERROR) {
            onLoadListener.onErrorClick();
        } else if (type == TYPE_EMPTY) {
            onLoadListener.onEmptyClick();
        } else if (type != TYPE_LOADING) {
            onLoadListener.onTempClick();
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    public void setEnableRefresh(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void loadComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void finishLoadMoreWithNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void resetNoMoreData() {
        refreshLayout.setNoMoreData(false);
    }
}
