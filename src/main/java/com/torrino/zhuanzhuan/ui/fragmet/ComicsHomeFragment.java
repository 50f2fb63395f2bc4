/*
 * Shows the comics home page: a pull-to-refresh list whose header holds shortcut icons and a
 * banner, followed by one section per recommendation group with a three-column grid of comics.
 * initViews builds the list and its header, which is also where banner is found, so initBanner
 * relies on that having run first. loadData sends two independent requests, one filling the banner
 * and one replacing the sections, and a pull-to-refresh calls loadData again. getRecyclerView
 * exposes the inner list so the host fragment can track its scrolling.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.BannerEntity;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.RecommendEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.activity.ComicsFilmStoreActivity;
import com.torrino.zhuanzhuan.ui.activity.ComicsScheduleActivity;
import com.torrino.zhuanzhuan.ui.activity.MoreRecommendActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.RankActivity;
import com.torrino.zhuanzhuan.ui.activity.ScheduleActivity;
import com.torrino.zhuanzhuan.ui.adapter.BigBannerAdapter;
import com.torrino.zhuanzhuan.widget.MainTitleView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.client.module.ui.listener.CurrentFragmentListener;

import java.util.List;

public class ComicsHomeFragment extends BaseFragment implements CurrentFragmentListener {

    /**
     * Not bound by id; it is looked up inside the header view in setUpHeader.
     */
    public Banner banner;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView mRvList;
    /**
     * True until the first banner response succeeds; it is passed to that request's observer.
     */
    public boolean isFirst = true;
    public BaseQuickAdapter<RecommendEntity, BaseViewHolder> recommendAdapter;

    /**
     * Each call installs a new adapter, so a refresh replaces the banner contents with the latest
     * list.
     */
    private void initBanner(List<BannerEntity> bannerEntities) {
        BigBannerAdapter bannerAdapter = new BigBannerAdapter(bannerEntities);
        banner.setAdapter(bannerAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()));

        bannerAdapter.setOnBannerListener(new OnBannerListener<BannerEntity>() {
            @Override
            public void OnBannerClick(BannerEntity data, int position) {
                // Category 1 treats the link as a numeric id for PlayActivity, and
                // Integer.parseInt throws if it is not one. Category 3 opens the link as a URI
                // with ACTION_VIEW, and any other category does nothing.
                switch (data.getBanner_cat()) {
                    case 1:
                        PlayActivity.start(getContext(), Integer.parseInt(data.getBanner_link()));
                        break;
                    case 3:
                        Uri uri = Uri.parse(data.getBanner_link());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Posted so the size change runs after the banner has been attached and laid out. Height
        // is 290dp plus the status bar height; at density 3 with a 72px status bar that is 870px
        // plus 72px, or 942px.
        banner.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(getContext(), 290) + DisplayUtil.getBarHeight(getContext());
                banner.setLayoutParams(layoutParams);
            }
        });
    }

    private void initRecyclerView() {
        mRvList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new BaseQuickAdapter<RecommendEntity, BaseViewHolder>(R.layout.layout_home_item) {

            @Override
            public void convert(@NonNull BaseViewHolder holder, RecommendEntity recommendEntity) {
                MainTitleView titleView = holder.getView(R.id.tv_title);
                titleView.setText(recommendEntity.getTj_name());

                // Each section owns a nested grid, and a fresh layout manager and adapter are set
                // on every bind, so a recycled row never shows the previous section's comics.
                RecyclerView childRecyclerView = holder.getView(R.id.rv_list);
                childRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                BaseQuickAdapter<ComicsEntity, BaseViewHolder> adapter = new BaseQuickAdapter<ComicsEntity, BaseViewHolder>(R.layout.layout_movie_item, recommendEntity.getComic()) {

                    @Override
                    public void convert(@NonNull BaseViewHolder holder, ComicsEntity movie5Bean) {
                        // The cover is loaded with rounded corners of radius 4 and shows a
                        // placeholder while loading.
                        GlideUtils.showImageViewToRound(getContext(),
                                R.drawable.img_placeholder_2,
                                movie5Bean.getComic_pic(),
                                (ImageView) holder.getView(R.id.iv_img),4);
                        holder.setText(R.id.tv_title, movie5Bean.getComic_name());
                        holder.setText(R.id.tv_count, movie5Bean.getComic_remarks());
                    }
                };
                // Opens the full list for this section using its id and name.
                holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreRecommendActivity.start(getContext(), recommendEntity.getId(), recommendEntity.getTj_name());
                    }
                });
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapt, View view, int position) {
                        ComicWatchActivity.start(getContext(),(ComicsEntity) adapt.getItem(position));
                    }
                });
                childRecyclerView.setAdapter(adapter);
            }
        };
        // The header is added before the adapter is attached, so it sits above the first section.
        recommendAdapter.addHeaderView(setUpHeader());
        mRvList.getRecyclerView().setAdapter(recommendAdapter);
        // Paging is turned off; only pull-to-refresh reloads, and it repeats both requests.
        mRvList.setDisableLoadMore();
        mRvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onReRequest() {
            }

            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }


    /**
     * Returns the inner RecyclerView of the swipe wrapper. The host adds its scroll listener to
     * this instance and uses it as a map key, so it must stay the same object for the page's
     * lifetime.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return mRvList.getRecyclerView();
    }

    public static ComicsHomeFragment newInstance() {
        ComicsHomeFragment fragment = new ComicsHomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        initRecyclerView();
    }


    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getBannerList(2, 1)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<BannerEntity>>(isFirst, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<BannerEntity>> rootRoot) {
                        initBanner(rootRoot.getData().getList());
                        isFirst = false;
                    }
                });
        RetrofitManager.getInstance().create(HttpService.class)
                .getComicsHomeIndex()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<RecommendEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<RecommendEntity>> rootRoot) {
                        // Replaces all sections with the response, then ends the refresh
                        // indicator.
                        recommendAdapter.setNewData(rootRoot.getData());
                        mRvList.loadComplete();
                    }
                });
    }

    /**
     * Inflates the header without a parent and wires its shortcut icons to the category, rank and
     * schedule screens. It also captures banner for initBanner.
     */
    @NonNull
    private View setUpHeader() {
        View header = View.inflate(getContext(), R.layout.layout_comics_home_header, null);
        header.findViewById(R.id.iv_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNext(ComicsFilmStoreActivity.class);
            }
        });
        banner = header.findViewById(R.id.banner);
        header.findViewById(R.id.iv_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankActivity.start(getContext(), 1);
            }
        });
        header.findViewById(R.id.iv_zhuigeng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNext(ScheduleActivity.class);
            }
        });
        header.findViewById(R.id.iv_zhuigeng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNext(ComicsScheduleActivity.class);
            }
        });

        return header;
    }

    @Override
    public void onCurrentChanged(CurrentFragmentListener listener) {

    }
}
