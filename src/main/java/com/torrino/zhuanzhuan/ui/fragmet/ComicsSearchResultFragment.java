/*
 * Searches comics by a keyword passed in through the arguments bundle and shows the results in a
 * paged, swipe-enabled list of 20 per page. requestData is the single request path. Initial load,
 * retry, pull-to-refresh and load-more each set page and then call it. The HttpObserver is handed
 * page, rvList and the adapter, and the override only extracts the entity list from the response.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.adapter.ComicsItemAdapter;

import java.util.List;

public class ComicsSearchResultFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public BaseQuickAdapter<ComicsEntity, BaseViewHolder> baseQuickAdapter;
    /**
     * Read from the "keywords" argument in initViews and sent unchanged with each request; a
     * missing argument yields null, which is passed along as is.
     */
    public String keywords;
    /**
     * Page number for the next request. It is 1 for the first page and is reset on initial load
     * and on refresh.
     */
    public int page = 1;

    public static ComicsSearchResultFragment newInstance(String keywords) {

        Bundle args = new Bundle();

        ComicsSearchResultFragment fragment = new ComicsSearchResultFragment();
        // Stored under the same "keywords" key that initViews reads back.
        args.putString("keywords", keywords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        keywords = getArguments().getString("keywords");
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new ComicsItemAdapter(false);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ComicsEntity movieEntity = (ComicsEntity) adapter.getItem(position);
                ComicWatchActivity.start(getContext(), movieEntity.getComic_id());
            }
        });
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);

        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // nextPage computes the following page from the adapter instead of incrementing
                // page here.
                page = HttpObserver.nextPage(baseQuickAdapter);
                // Load-more and refresh pass false, so no dialog covers a list that is already
                // showing; only loadData passes true.
                requestData(false);
            }

            @Override
            public void onReRequest() {
                // A retry restarts from page 1 with the dialog, the same as the first load.
                loadData();
            }

            @Override
            public void onRefresh() {
                // Resetting to page 1 before the request makes a refresh fetch from the top.
                page = 1;
                requestData(false);
            }
        });
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    private void requestData(boolean isShowDialog) {
        // Page, a fixed size of 20, the keyword and "up" are sent on every search request.
        RetrofitManager.getInstance().create(HttpService.class)
                .getComicsList(page, 20, keywords, "up")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ComicsEntity>>(isShowDialog, page, rvList, baseQuickAdapter) {
                    @Override
                    public List<ComicsEntity> getList(Root<ListRoot<ComicsEntity>> lastRoot) throws Exception {
                        return lastRoot.getData().getList();
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.fragment_movie_search_result;
    }
}
