/*
 * Shows one page of comics in a plain vertical list and opens the watch screen for a tapped comic.
 * initViews sets up the layout manager, the adapter and the click handler. loadData sends one
 * request for up to 100 entries and replaces the adapter contents, and onRefresh repeats that
 * request, so there is no paging. The load callback uses baseQuickAdapter, which only initViews
 * assigns, so initViews must run before any load completes.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.adapter.ComicsItemAdapter;

public class ComicsRankListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    /**
     * Assigned in initViews and filled by the loadData callback; until initViews runs it is null.
     */
    public BaseQuickAdapter<ComicsEntity, BaseViewHolder> baseQuickAdapter;

    public static ComicsRankListFragment newInstance() {
        Bundle args = new Bundle();

        ComicsRankListFragment fragment = new ComicsRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Turns on the base fragment's refresh handling; the onRefresh override reloads the whole
        // list.
        setEnableRefresh(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new ComicsItemAdapter();
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The raw adapter item is cast to ComicsEntity; only its comic id is passed on to
                // the watch screen.
                ComicsEntity movieEntity = (ComicsEntity) adapter.getItem(position);
                ComicWatchActivity.start(getContext(), movieEntity.getComic_id());
            }
        });
        rvList.setAdapter(baseQuickAdapter);
    }

    @Override
    public void loadData() {
        // The arguments page 1, size 100 and "up" are fixed, so at most the first 100 results are
        // ever shown.
        RetrofitManager.getInstance().create(HttpService.class)
                .getComicsList(1, 100, "up")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ComicsEntity>>(true, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ComicsEntity>> lastRoot) throws Exception {
                        super.onSuccess(lastRoot);
                        // setNewData replaces the list instead of appending to it, so repeated
                        // refreshes never duplicate rows.
                        baseQuickAdapter.setNewData(lastRoot.getData().getList());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // With no page counter to reset, a refresh is simply a full reload.
        loadData();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_rank_list;
    }

}
