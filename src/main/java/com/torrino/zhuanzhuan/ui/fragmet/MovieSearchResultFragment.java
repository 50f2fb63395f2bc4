/*
 * Shows paged search results for a keyword and opens the player for a tapped result. newInstance
 * stores the keyword in the arguments, and initViews reads it back and builds a row adapter inside
 * a SwipeRecyclerView. Every fetch goes through requestData, which sends the shared page field and
 * keywords to getMoviesList, 20 entries per page. It then leaves updating the list and the swipe
 * view to HttpObserver. Callers set page before calling: loadData and pull-to-refresh reset it to
 * 1, and load-more asks HttpObserver.nextPage.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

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
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;

import java.util.List;

public class MovieSearchResultFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    /**
     * Read from the arguments in initViews and sent as the search term with every request.
     */
    public String keywords;
    /**
     * Page number for the next request. requestData reads it at call time, so each caller sets it
     * first.
     */
    public int page = 1;
    public BaseQuickAdapter<VideoEntity, BaseViewHolder> baseQuickAdapter;

    public static MovieSearchResultFragment newInstance(String keywords) {
        MovieSearchResultFragment fragment = new MovieSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * refresh is true only for the initial load from loadData; pull-to-refresh and load-more pass
     * false. HttpObserver receives the page, the swipe view and the adapter, and takes the entries
     * to show from getList.
     */
    private void requestData(boolean refresh) {
        RetrofitManager.getInstance().create(HttpService.class).
                getMoviesList(page, 20, keywords, "up")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(refresh, page, rvList, baseQuickAdapter) {

                    @Override
                    public List getList(Root<ListRoot<VideoEntity>> entity) throws Exception {
                        return entity.getData().getList();
                    }
                });
    }

    @Override
    public void initViews() {
        // This works only when the fragment was built by newInstance, which stores the term under
        // this same key.
        keywords = getArguments().getString("keywords");
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        (baseQuickAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_search_item) {

            @Override
            public void convert(@NonNull BaseViewHolder holder, VideoEntity videoEntity) {
                GlideUtils.showImageViewToRound(getContext(), R.drawable.img_placeholder_2, videoEntity.getVod_pic(), (ImageView) holder.getView(R.id.iv_img), 4);
                holder.setText(R.id.tv_title, videoEntity.getVod_name());
                holder.setText(R.id.tv_count, videoEntity.getVod_remarks());
                // For example, year 2020, class "Action,Comedy" and area US give "2020 | Action
                // Comedy | US"; replace only swaps each comma for a space.
                holder.setText(R.id.tv_desc, videoEntity.getVod_year() + " | " + videoEntity.getVod_class().replace(",", " ") + " | " + videoEntity.getVod_area());
                holder.setText(R.id.tv_actor, videoEntity.getVod_actor());
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the typed adapter field, so no cast is needed; only vod_id is passed
                // to PlayActivity.
                VideoEntity item = baseQuickAdapter.getItem(position);
                PlayActivity.start(getContext(), item.getVod_id());
            }
        });
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);

        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page but passes false, unlike loadData.
                page = 1;
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                // The next page number is derived from the adapter's current contents rather than
                // by incrementing the field.
                page = HttpObserver.nextPage(baseQuickAdapter);
                requestData(false);
            }

            @Override
            public void onReRequest() {
                // A retry after a failed request repeats the initial load, with page 1 and refresh
                // true.
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_movie_search_result;
    }
}
