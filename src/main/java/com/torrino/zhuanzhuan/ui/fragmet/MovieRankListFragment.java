/*
 * Shows one list of videos fetched in a single request and opens the player for a tapped entry.
 * initViews builds a vertical RecyclerView backed by a VideoItemAdapter. loadData requests page 1
 * with 100 entries from HttpService.getMoviesList and gives the returned list to the adapter.
 * onRefresh simply repeats loadData, so there is no paging and each response replaces the whole
 * list.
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
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.VideoItemAdapter;

public class MovieRankListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    /**
     * The success callback in loadData writes into this adapter, so initViews must have created it
     * before any response arrives.
     */
    public BaseQuickAdapter<VideoEntity, BaseViewHolder> baseQuickAdapter;

    /**
     * The arguments Bundle is empty; this fragment reads nothing from it.
     */
    public static MovieRankListFragment newInstance() {
        Bundle args = new Bundle();
        MovieRankListFragment fragment = new MovieRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        setEnableRefresh(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new VideoItemAdapter();
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter returns the entry at the tapped position, and only its vod_id is
                // passed to PlayActivity.
                VideoEntity item = (VideoEntity) adapter.getItem(position);
                PlayActivity.start(getContext(), item.getVod_id());
            }
        });
        rvList.setAdapter(baseQuickAdapter);
    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(1, 100, "up")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(true, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<VideoEntity>> entity) throws Exception {
                        super.onSuccess(entity);
                        // setNewData replaces the adapter contents rather than appending to them,
                        // so after a refresh the list holds exactly the entries of the latest
                        // response.
                        baseQuickAdapter.setNewData(entity.getData().getList());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A refresh sends the same request again, with the same fixed page and size.
        loadData();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_rank_list;
    }
}
