package com.garleria.base.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.status.StatusViewContainer;
import com.garleria.base.status.SwipeStatusViewContainer;

/**
 * A list with pull to refresh, load more and the status views of a SwipeStatusViewContainer.
 * Refresh and load more start enabled.
 */
public class SwipeRecyclerView extends FrameLayout {

    private final SwipeStatusViewContainer container;
    private final RecyclerView recyclerView;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        container = new SwipeStatusViewContainer(context);
        container.setContentView(recyclerView);
        container.setEnableRefresh(true);
        container.setEnableLoadMore(true);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public StatusViewContainer getStatusViewContainer() {
        return container;
    }

    public void setOnLoadListener(OnSimpleLoadListener listener) {
        container.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }

            @Override
            public void onErrorClick() {
                listener.onReRequest();
            }

            @Override
            public void onEmptyClick() {
                listener.onReRequest();
            }

            @Override
            public void onTempClick() {
                listener.onReRequest();
            }
        });
    }

    public void setDisableRefresh() {
        container.setEnableRefresh(false);
    }

    public void setDisableLoadMore() {
        container.setEnableLoadMore(false);
    }

    public void setEmptyText(String text) {
        container.setEmptyText(text);
    }

    public void setEmptyImgRes(int resId) {
        container.setEmptyImgRes(resId);
    }

    public void showLoading() {
        container.showLoading();
    }

    public void showContent() {
        container.showContent();
    }

    public void showEmpty() {
        container.showEmpty();
    }

    public void loadComplete() {
        container.loadComplete();
    }

    public void finishLoadMoreWithNoMoreData() {
        container.finishLoadMoreWithNoMoreData();
    }

    public void resetNoMoreData() {
        container.resetNoMoreData();
    }
}
