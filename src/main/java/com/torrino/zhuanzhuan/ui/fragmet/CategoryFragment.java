package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;

import app.client.module.ui.listener.CurrentFragmentListener;

import java.util.List;

/**
 * One channel's videos (video/get_list by type_id), 20 per page in a three-column grid; a page of
 * the home pager.
 */
public class CategoryFragment extends BaseFragment implements CurrentFragmentListener {

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    @BindView(R.id.iv_roll_back)
    public View iv_roll_back;

    public BaseQuickAdapter<VideoEntity, BaseViewHolder> adapter;
    public ChannelEntity channelEntity;
    public int page = 1;

    public static CategoryFragment newInstance(ChannelEntity channelEntity) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelEntity", channelEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_film_store;
    }

    @Override
    public void initViews() {
        channelEntity = (ChannelEntity) getArguments().getSerializable("channelEntity");
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, VideoEntity item) {
                GlideUtils.showImageView(holder.itemView.getContext(), R.drawable.img_placeholder_2, item.getVod_pic(), (ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, item.getVod_name());
                holder.setText(R.id.tv_count, item.getVod_remarks());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoEntity entity = (VideoEntity) adapter.getItem(position);
                PlayActivity.start(getContext(), entity.getVod_id());
            }
        });
        rvList.getRecyclerView().setAdapter(adapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                ++page;
                requestData(false);
            }

            @Override
            public void onReRequest() {
                page = 1;
                requestData(true);
            }
        });
        // The roll-back button shows once the list is more than 500 px below its top.
        rvList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int scrollOffset = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                iv_roll_back.setVisibility(scrollOffset > 500 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    private void requestData(boolean ifShowLoading) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(page, 20, channelEntity.getType_id())
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(ifShowLoading, page, rvList, adapter) {
                    @Override
                    public List getList(Root<ListRoot<VideoEntity>> data) throws Exception {
                        return data.getData().getList();
                    }
                });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvList.getRecyclerView();
    }

    @Override
    public void onCurrentChanged(CurrentFragmentListener currentFragment) {
    }

    @OnClick({R.id.iv_roll_back})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_roll_back) {
            rvList.getRecyclerView().smoothScrollToPosition(0);
        }
    }
}
