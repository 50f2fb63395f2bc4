/*
 * Builds the home screen: a list whose header holds a banner carousel and shortcut icons
 * (category, rank, schedule, VIP), followed by one titled section per recommendation, each with
 * its own three-column grid of videos. initViews wires up the list and header once, and loadData
 * fires two independent requests, one filling the banner and one replacing the sections. The
 * banner is started or stopped from onCurrentChanged depending on whether this fragment is the
 * current one. The VIP icon is refreshed at start-up and on each LoginStateEvent. Taps open other
 * activities, passing ids and names taken from the tapped entity.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.BannerEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.RecommendEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.FilmStoreActivity;
import com.torrino.zhuanzhuan.ui.activity.MoreRecommendActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.RankActivity;
import com.torrino.zhuanzhuan.ui.activity.ScheduleActivity;
import com.torrino.zhuanzhuan.ui.adapter.BigBannerAdapter;
import com.torrino.zhuanzhuan.widget.MainTitleView;
import com.torrino.zhuanzhuan.widget.dialog.VipDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.event.LoginStateEvent;
import app.client.module.ui.listener.CurrentFragmentListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements CurrentFragmentListener {
    public static final String TAG = "HomeFragment";
    @BindView(R.id.rv_list)
    public SwipeRecyclerView mRvList;

    /**
     * Carousel found inside the header view; it stays null until setUpHeader runs, so initBanner
     * and onCurrentChanged rely on initViews having run first.
     */
    public Banner banner;

    /**
     * Outer adapter: each row is one RecommendEntity, and the header view built in setUpHeader is
     * attached to it.
     */
    public BaseQuickAdapter<RecommendEntity, BaseViewHolder> recommendAdapter;
    /**
     * True until the first successful banner response and passed to the banner's HttpObserver, so
     * only banner loads made before that success pass true.
     */
    public boolean isFirst = true;
    /**
     * VIP shortcut from the header; its image is chosen by onUserChanged.
     */
    public ImageView ivVip;

    @Override
    public int getResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        // Must come before onUserChanged: ivVip is assigned only inside setUpHeader, which
        // initRecyclerView calls, and onUserChanged dereferences it whenever user info exists.
        initRecyclerView();
        // A null event is enough because onUserChanged reads the stored user, so the icon is set
        // right away without waiting for a LoginStateEvent.
        onUserChanged(null);
    }

    @Override
    public boolean isRegisterEventBus() {
        // True so that onUserChanged can receive LoginStateEvent posts.
        return true;
    }

    private void initRecyclerView() {
        mRvList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        // Each bind creates a fresh grid layout and inner adapter for the row, so a recycled row
        // never keeps the previous section's videos.
        recommendAdapter = new BaseQuickAdapter<RecommendEntity, BaseViewHolder>(R.layout.layout_home_item) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, RecommendEntity recommend) {
                MainTitleView mtv = baseViewHolder.getView(R.id.tv_title);
                mtv.setText(recommend.getTj_name());
                RecyclerView rvList = baseViewHolder.getView(R.id.rv_list);
                // Three columns, so a section with 7 videos lays out as rows of 3, 3 and 1.
                rvList.setLayoutManager(new GridLayoutManager(HomeFragment.this.getContext(), 3));

                BaseQuickAdapter<VideoEntity, BaseViewHolder> adapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_item, recommend.getVideo()) {
                    @Override
                    public void convert(@NonNull BaseViewHolder holder, VideoEntity item) {
                        ImageView imageView = holder.getView(R.id.iv_img);
                        GlideUtils.showImageViewToRound(HomeFragment.this.getContext(), R.drawable.img_placeholder_2, item.getVod_pic(), imageView, 4);
                        holder.setText(R.id.tv_title, item.getVod_name());
                        holder.setText(R.id.tv_count, item.getVod_remarks());
                    }
                };

                baseViewHolder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full list for this section using its id and name.
                        MoreRecommendActivity.start(HomeFragment.this.getContext(), recommend.getId(), recommend.getTj_name());
                    }
                });

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The listener's adapter is a raw type, so getItem returns Object and must
                        // be cast; position indexes this row's video list only.
                        VideoEntity videoEntity = (VideoEntity) adapter.getItem(position);
                        PlayActivity.start(HomeFragment.this.getContext(), videoEntity.getVod_id());
                    }
                });

                rvList.setAdapter(adapter);
            }
        };

        // Must run after recommendAdapter is created, because setUpHeader adds the header view to
        // it.
        setUpHeader();
        mRvList.getRecyclerView().setAdapter(recommendAdapter);
        mRvList.setDisableRefresh();
        mRvList.setDisableLoadMore();
        mRvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads both the banner and the sections.
                loadData();
            }

            @Override
            public void onReRequest() {

            }
        });
    }

    public static HomeFragment newInstance() {

        // Arguments are set to an empty bundle; nothing is read from them here.
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpHeader() {
        View headView = View.inflate(getContext(), R.layout.layout_home_header, null);
        headView.findViewById(R.id.iv_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNext(FilmStoreActivity.class);
            }
        });
        banner = headView.findViewById(R.id.banner);
        // Being a header, this view scrolls as the first item above every section and is not part
        // of the adapter's data.
        recommendAdapter.addHeaderView(headView);

        headView.findViewById(R.id.iv_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankActivity.start(getContext(), 0);
            }
        });

        headView.findViewById(R.id.iv_zhuigeng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNext(ScheduleActivity.class);
            }
        });

        ivVip = headView.findViewById(R.id.iv_vip);
        ivVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing more happens when isLoginIfNotToLoginActivity returns false; for a
                // logged-in user the dialog appears only if they are not VIP, so a tap by a VIP
                // user does nothing.
                if (UserManager.get().isLoginIfNotToLoginActivity()) {
                    // Assumes the stored user info is a UserInfoEntity; the cast fails otherwise.
                    if (!((UserInfoEntity) UserManager.get().getUserInfo()).isVip()) {
                        new VipDialog(getActivity()).show();
                    }
                }
            }
        });

    }

    @Override
    public RecyclerView getRecyclerView() {
        // Hands out the inner RecyclerView wrapped by the swipe widget, not the wrapper itself.
        return mRvList.getRecyclerView();
    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getBannerList(1, 1)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<BannerEntity>>(isFirst,this) {
                    @Override
                    public void onSuccess(Root<ListRoot<BannerEntity>> root) {
                        // Every successful response rebuilds the banner adapter from the returned
                        // list.
                        initBanner(root.getData().getList());
                        isFirst = false;
                    }

                });

        // Runs alongside the banner request, and neither waits for the other, so they can finish
        // in either order.
        RetrofitManager.getInstance().create(HttpService.class)
                .getHomeIndex()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<RecommendEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<RecommendEntity>> root) {
                        // Replaces all sections at once; the header survives because it is held
                        // apart from the data list.
                        recommendAdapter.setNewData(root.getData());
                        // Reached only on success of the section request.
                        mRvList.loadComplete();
                    }
                });
    }

    private void initBanner(List<BannerEntity> bannerList) {
        // A new adapter is made on each call, so click handling is wired again for each fresh
        // list.
        BigBannerAdapter adapter = new BigBannerAdapter(bannerList);
        banner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()));
        adapter.setOnBannerListener(new OnBannerListener<BannerEntity>() {
            @Override
            public void OnBannerClick(BannerEntity data, int position) {
                // Category 1 treats the link as a numeric video id: link "123" opens PlayActivity
                // with 123, while a non-numeric link throws NumberFormatException. Category 3
                // hands the link to whatever activity handles ACTION_VIEW for that URI, and every
                // other category is ignored.
                switch (data.getBanner_cat()) {
                    case 1: {
                        PlayActivity.start(getContext(), Integer.parseInt(data.getBanner_link()));
                        break;
                    }
                    case 3: {
                        Uri uri = Uri.parse(data.getBanner_link());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Throws ActivityNotFoundException if no installed app handles the URI.
                        startActivity(intent);
                        break;

                    }
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public void onCurrentChanged(CurrentFragmentListener currentFragment) {
        Log.e(TAG, "onCurrentChanged: ");
        // Identity comparison: the carousel runs only while this fragment is the current one and
        // is stopped for any other.
        if (currentFragment == this) {
            banner.start();
        } else {
            banner.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(LoginStateEvent event) {
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        // With no stored user, the icon keeps whatever image it already has.
        if (userInfo == null) {
            return;
        }
        // VIP users get btn_vip_gray, everyone else gets btn_vip.
        ivVip.setImageResource(userInfo.isVip() ? R.drawable.btn_vip_gray : R.drawable.btn_vip);
    }
}
