/*
 * Shows the details of one video on the play screen and keeps them in step with the shared player.
 * This covers the title, tag chips, score, blurb, heat, follow and collect toggles, an episode
 * strip, source tabs, same-class recommendations, related comics and an express ad. Data arrives
 * through onMovieDetailsChanged, which stores the entity, rebuilds the source tabs, fills the
 * views and starts two requests that read that entity. A listener added to PlayManagerProvider in
 * initViews and removed in onDestroy pushes player changes into the tabs and the episode strip.
 * Taps on an episode or a tab go back to the provider, so the provider stays the single owner of
 * the playback position.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DialogUtils;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAd;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.MovieCountAdapter;
import com.torrino.zhuanzhuan.ui.adapter.MovieItemAdapter;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.utils.ForbiddenWordsUtils;
import com.torrino.zhuanzhuan.utils.ShareUtils;
import com.torrino.zhuanzhuan.utils.SystemConfigUtils;
import com.torrino.zhuanzhuan.widget.MainTitleView;
import com.torrino.zhuanzhuan.widget.MineTabItemView;
import com.torrino.zhuanzhuan.widget.MyScrollIndicatorView;
import com.torrino.zhuanzhuan.widget.dialog.ChooseSourceDialog;

import app.event.BooleanHolder;
import app.event.LoginStateEvent;
import app.player.NoOpPlayerListener;
import app.player.PlayManagerProvider;
import app.norlalio.adapter.PlayerListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by PlayActivity, because several click cases cast getActivity() to it without a
 * check.
 */
public class PlayDetailFragment extends BaseFragment {
    public static final String TAG = "PlayDetailFragment";

    @BindView(R.id.tv_movie_name)
    public TextView tvMovieName;
    @BindView(R.id.iv_zhuigeng)
    public ImageView ivZhuigeng;
    @BindView(R.id.tab_play)
    public MyScrollIndicatorView tabPlay;
    @BindView(R.id.tv_second_title)
    public TextView tvSecondTitle;
    @BindView(R.id.ll_tips)
    public FlexboxLayout llTips;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_introduce_text)
    public TextView tv_introduce_text;
    @BindView(R.id.tv_choose_count)
    public TextView tv_choose_count;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.ll_xuanji)
    public LinearLayoutCompat llXuanji;
    @BindView(R.id.item_collected)
    public MineTabItemView itemCollected;
    @BindView(R.id.tv_hots)
    public TextView tvHots;

    @BindView(R.id.rv_recommend)
    public RecyclerView rvRecommend;
    @BindView(R.id.rv_count)
    public RecyclerView rvCount;
    @BindView(R.id.scroll)
    public NestedScrollView scroll;

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;  //信息流广告

    @BindView(R.id.rv_relation_commics)
    public RecyclerView rvRelationCommics;
    @BindView(R.id.tv_relation_comics)
    public MainTitleView itemRelationComics;

    public MovieItemAdapter movieItemAdapter;
    /**
     * Stays null until onMovieDetailsChanged runs. setUpViews, collect and zhuigeng all tolerate
     * that, but loadMoreData and loadRelationComics are only called after it is assigned.
     */
    public VideoEntity detail;
    /**
     * Created in initRvCount and also used by the player listener, so it must exist before that
     * listener is registered.
     */
    public MovieCountAdapter movieCountAdapter;

    public DialogUtils dialogUtils;
    public BaseQuickAdapter<ComicsEntity, BaseViewHolder> relationComicsAdapter;

    public static PlayDetailFragment newInstance() {
        return new PlayDetailFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_play_detail;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        // Runs first so movieCountAdapter is ready before the player listener below can call
        // setCurrentItem or setNewData on it.
        initRvCount();
        dialogUtils = new DialogUtils();

        rvRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list sits inside the outer NestedScrollView, so it lets that view do all scrolling
        // instead of scrolling itself.
        rvRecommend.setNestedScrollingEnabled(false);
        movieItemAdapter = new MovieItemAdapter();
        movieItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a recommended item only scrolls the whole page back to the top over 500
                // ms; this listener does nothing else.
                scroll.smoothScrollTo(0, 0, 500);
            }
        });
        rvRecommend.setAdapter(movieItemAdapter);

        rvRelationCommics.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        relationComicsAdapter = new BaseQuickAdapter<ComicsEntity, BaseViewHolder>(R.layout.layout_movie_item3) {


            @Override
            public void convert(@NonNull BaseViewHolder helper, ComicsEntity item) {
                // Loads the comic cover with rounded corners and shows the placeholder drawable
                // until the image arrives.
                GlideUtils.showImageViewToRound(PlayDetailFragment.this.getContext(), R.drawable.img_placeholder_2, item.getComic_pic(),
                        (ImageView) helper.getView(R.id.iv_img), 5);
                helper.setText(R.id.tv_title, item.getComic_name());
                // The count line is the fixed prefix followed by the latest chapter name, so a
                // missing name still shows the prefix.
                helper.setText(R.id.tv_count, "更新至" + item.getLast_chapter_name());
            }
        };
        relationComicsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ComicsEntity comicsEntity = relationComicsAdapter.getItem(position);
                // Opens the comic reader by id; position comes straight from the click, so it
                // indexes the adapter's current data.
                ComicWatchActivity.start(getContext(), comicsEntity.getComic_id());
            }
        });
        rvRelationCommics.setAdapter(relationComicsAdapter);

        // Bridges player events into this screen; each override only touches views and adapters
        // that initViews has already built.
        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onPlayersLoaded(List<PlayerBean> playerBean, int position) {
                // Keeps the highlighted source tab matched to the position the provider reports
                // after loading its players.
                tabPlay.setCurrentItem(position);
            }

            @Override
            public void onEpisodeIndexChanged(int index) {
                // Assumes index is a valid position in the provider's current episode list, since
                // get is called without a bounds check.
                List<EpisodesEntity> movies = PlayManagerProvider.getInstance().getEpisodesOrEmpty();
                EpisodesEntity nextMovie = movies.get(index);
                movieCountAdapter.setCurrentItem(nextMovie);
            }

            @Override
            public void onUrlChanged(String jiancount) {
                // Shows the text the provider sends for the current URL in the episode line, which
                // also opens the episode page when tapped.
                tv_choose_count.setText(jiancount);

            }

            @Override
            public void onEpisodeListChanged(List<EpisodesEntity> movies) {
                // Replaces the whole episode strip whenever the provider's list changes.
                movieCountAdapter.setNewData(movies);
            }
        };
        // Registration here must stay paired with removeListener in onDestroy. Otherwise the
        // provider keeps calling into a fragment whose views are gone.
        PlayManagerProvider.getInstance().addListener(onPlayCallBack);

        //不显示视频类的东西
        if (!SystemConfigUtils.getSystemConfig().isShowVideo()) {
            ivVip.setVisibility(View.GONE);
            llXuanji.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        if (ADUtils.isShowExpressAd() == true) {  //是否展示信息流广告
            flContainer.setVisibility(View.VISIBLE);
            // The ad renders into flContainer. An error or a close hides the container again, so
            // no empty gap stays on screen.
            SjmNativeExpressAd sjmNativeExpressAd = new SjmNativeExpressAd(getActivity(), ADUtils.getExpressAdId(), new SjmNativeExpressAdListener() {
                @Override
                public void onSjmAdLoaded() {

                }

                @Override
                public void onSjmAdError(SjmAdError paramSjmAdError) {
                    // The null check covers a callback that arrives after the bound views have
                    // been cleared.
                    if (flContainer != null) {
                        flContainer.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onSjmAdClosed() {
                    if (flContainer != null) {
                        flContainer.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onSjmAdShow() {

                }

                @Override
                public void onSjmAdClicked() {

                }
            }, flContainer);
            sjmNativeExpressAd.loadAd();
        }
    }

    private void initRvCount() {
        // A horizontal strip of episode buttons; the true flag passed to MovieCountAdapter is kept
        // as is.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCount.setLayoutManager(linearLayoutManager);
        movieCountAdapter = new MovieCountAdapter(true);
        rvCount.setAdapter(movieCountAdapter);
        movieCountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Matches the tapped episode to the provider's list by ju_id rather than by
                // adapter position, so playEpisode gets an index into the provider's own list. The
                // first match wins, and if no id matches nothing plays.
                EpisodesEntity movie = movieCountAdapter.getItem(position);
                List<EpisodesEntity> movies = PlayManagerProvider.getInstance().getEpisodesOrEmpty();
                for (int i = 0, size = movies.size(); i < size; i++) {
                    if (movies.get(i).getJu_id() == movie.getJu_id()) {
                        PlayManagerProvider.getInstance().playEpisode(i);
                        break;
                    }
                }
            }
        });
    }

    private void loadMoreData() {
        // With no class text there is nothing to query, so the recommendation list keeps whatever
        // it showed before.
        if (TextUtils.isEmpty(detail.getVod_class())) {
            return;
        }
        // Only the first class is queried. For example, "A,B" asks for class "A".
        String[] classes = detail.getVod_class().split(",");
        // split drops trailing empty strings, so a value such as "," yields an empty array and is
        // handled here.
        if (classes.length == 0) {
            return;
        }
        // Requests page 1 with 10 items; the remaining arguments are fixed empty or zero values.
        RetrofitManager.getInstance().create(HttpService.class).getMoviesList(1, 10, 0, "", "", classes[0], "",
                "")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<VideoEntity>> root) throws Exception {
                        // Replaces the list rather than appending, so a new video never mixes with
                        // the previous video's recommendations.
                        movieItemAdapter.setNewData(root.getData().getList());
                    }
                });
    }

    private void loadRelationComics() {
        // Fetches up to 10 related comics (page 1, size 10) for the current video id.
        RetrofitManager.getInstance().create(HttpService.class).getRelationComics(1, 10, detail.getVod_id())
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<ComicsEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<ComicsEntity>> root) {
                        List<ComicsEntity> comics = root.getData();
                        relationComicsAdapter.setNewData(comics);
                        // Both the list and its title are hidden when the result is null or empty
                        // and shown otherwise, so no header appears over an empty row.
                        rvRelationCommics.setVisibility((comics == null || comics.isEmpty()) ? View.GONE : View.VISIBLE);
                        itemRelationComics.setVisibility((comics == null || comics.isEmpty()) ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.iv_zhuigeng, R.id.tv_introduce, R.id.tv_choose_count, R.id.iv_vip,
            R.id.item_change_source,
            R.id.item_download,
            R.id.item_collected,
            R.id.item_share})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_zhuigeng:
                zhuigeng();
                break;
            // The intro, episode and download items each switch PlayActivity to another page by
            // fixed index: 1, 2 and 3.
            case R.id.tv_introduce:
                ((PlayActivity) getActivity()).showFragmentByIndex(1);
                break;
            case R.id.tv_choose_count:
                ((PlayActivity) getActivity()).showFragmentByIndex(2);
                break;
            case R.id.iv_vip:
                // The ad is shown only when the login check passes and the user is not VIP; for a
                // VIP user the tap does nothing here.
                if (UserManager.get().isLoginIfNotToLoginActivity() == true) {
                    UserInfoEntity user = UserManager.get().getUserInfo();
                    if (user.isVip() == false) {
                        ADUtils.showJiliAd(getActivity(), dialogUtils);
                    }
                }


                break;
            case R.id.item_collected:
                collect();
                break;
            case R.id.item_share:
                // Share and source change need no video data, so they work even before detail is
                // set.
                ShareUtils.share(getContext());
                break;
            case R.id.item_change_source:  //切换播放源
                new ChooseSourceDialog(getContext()).show();
                break;
            case R.id.item_download:
                ((PlayActivity) getActivity()).showFragmentByIndex(3);
                break;

        }
    }

    /**
     * Builds one tag chip for the flexbox: 10dp right and 5dp bottom margins, 13dp horizontal and
     * 2dp vertical padding, red text on a dark background.
     */
    private TextView buildText(String content) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        // FlexboxLayout.LayoutParams is used so the flexbox parent accepts the margins when the
        // chip is added.
        ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtil.dip2px(getContext(), 10);
        params.bottomMargin = DisplayUtil.dip2px(getContext(), 5);
        textView.setLayoutParams(params);
        textView.setPadding(DisplayUtil.dip2px(getContext(), 13), DisplayUtil.dip2px(getContext(), 2), DisplayUtil.dip2px(getContext(), 13),
                DisplayUtil.dip2px(getContext(), 2));
        textView.setBackgroundColor(Color.parseColor("#211819"));
        textView.setTextColor(Color.parseColor("#A22F39"));
        return textView;
    }

    /**
     * Delivered on the main thread, so views can be updated directly. A login change refreshes the
     * VIP icon and, if a video is loaded, its fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(LoginStateEvent event) {
        setUpViews();
    }

    /**
     * Main entry for new video data. detail is assigned before the requests because both read
     * vod_class and vod_id from it.
     */
    public void onMovieDetailsChanged(VideoEntity movieDetails) {
        detail = movieDetails;
        List<PlayerBean> players = movieDetails.getPlayer();
        // Tabs are rebuilt only when the player list is present; otherwise the previous tabs stay.
        if (players != null) {
            setTab(movieDetails.getPlayer());
        }

        setUpViews();
        loadMoreData();
        loadRelationComics();
    }

    private void setUpViews() {
        if (detail != null) {
            ivZhuigeng.setSelected(detail.isZhui());
            tvMovieName.setText(detail.getVod_name());
            // Year and class are joined, filtered, and then commas become slashes. With year 2020
            // and class "A,B", and no words filtered, the text is "2020/A/B".
            tvSecondTitle.setText(ForbiddenWordsUtils.filter(detail.getVod_year() + "/" + detail.getVod_class()).replace(",", "/"));
            tvScore.setText(detail.getVod_score() + "分");
            tv_introduce_text.setText(detail.getVod_blurb());
            // Clearing first keeps repeated calls, such as after a login event, from adding
            // duplicate chips.
            llTips.removeAllViews();
            // Chips are split from the displayed, already filtered text, so "2020/A/B" gives three
            // chips: "2020", "A" and "B".
            String[] tips = tvSecondTitle.getText().toString().split("/");
            for (String tip : tips) {
                llTips.addView(buildText(tip));
            }
            // The height is reset to wrap content and a layout is requested so the flexbox grows
            // or shrinks to fit the new number of chip rows.
            llTips.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llTips.requestLayout();
            itemCollected.setSelected(detail.isCollect());
            // The label follows the flag: a collected video offers the remove action, and an
            // uncollected one offers collect.
            itemCollected.setText(detail.isCollect() ? "取消收藏" : "收藏");

            tvHots.setText("热度" + detail.getVod_hits());
        }

        // The VIP icon runs even when detail is null. A logged-out user always gets the non-VIP
        // icon.
        if (UserManager.get().isLogin() == true) {
            UserInfoEntity user = UserManager.get().getUserInfo();
            if (user.isVip() == true) {
                ivVip.setImageResource(R.drawable.icon_play_detail_vip);
            } else {
                ivVip.setImageResource(R.drawable.icon_play_detail_no_vip);
            }
        } else {
            ivVip.setImageResource(R.drawable.icon_play_detail_no_vip);
        }

    }

    private void collect() {
        // Does nothing until a video is loaded.
        if (detail == null) return;

        // Uses the same add and delete endpoints as zhuigeng, differing only in the final argument
        // (2 here, 1 there). A progress bar covers the request.
        if (!detail.isCollect()) {
            RetrofitManager.getInstance().create(HttpService.class).collect(String.valueOf(detail.getVod_id
                    ()), "add", 1, 2)
                    .compose(ProgressTransformer.<Root<SimpleEntity>>applyProgressBar(getActivity()))
                    .compose(new HttpTransformer<Root<SimpleEntity>>(PlayDetailFragment.this))
                    .subscribe(new HttpObserver<SimpleEntity>(PlayDetailFragment.this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            // The flag and the item change only on success, so a failed request
                            // leaves the UI showing the previous state.
                            detail.setCollect(true);
                            itemCollected.setSelected(detail.isCollect());
                            itemCollected.setText("取消收藏");
                            //刷新我的收藏
                            EventBus.getDefault().post(new BooleanHolder(true));
                        }
                    });
        } else {
            RetrofitManager.getInstance().create(HttpService.class).deleteCollect(String.valueOf(detail
                    .getVod_id()), 1, 2)
                    .compose(ProgressTransformer.<Root<SimpleEntity>>applyProgressBar(getActivity()))
                    .compose(new HttpTransformer<Root<SimpleEntity>>(PlayDetailFragment.this))
                    .subscribe(new HttpObserver<SimpleEntity>(PlayDetailFragment.this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            detail.setCollect(false);
                            itemCollected.setSelected(detail.isCollect());
                            itemCollected.setText("收藏");
                            //刷新我的收藏
                            EventBus.getDefault().post(new BooleanHolder(false));
                        }
                    });
        }
    }

    private void zhuigeng() {
        // Does nothing until a video is loaded.
        if (detail == null) return;

        // Toggles the follow state through the same endpoints as collect, with final argument 1.
        // Only the icon's selected state changes; it has no label.
        if (!detail.isZhui()) {
            RetrofitManager.getInstance().create(HttpService.class).collect(String.valueOf(detail.getVod_id
                    ()), "add", 1, 1)
                    .compose(ProgressTransformer.<Root<SimpleEntity>>applyProgressBar(getActivity()))
                    .compose(new HttpTransformer<Root<SimpleEntity>>(PlayDetailFragment.this))
                    .subscribe(new HttpObserver<SimpleEntity>(PlayDetailFragment.this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            detail.setZhui(true);
                            ivZhuigeng.setSelected(detail.isZhui());
                            // Posts the same BooleanHolder event as collect, so subscribers cannot
                            // tell a follow from a collect by this event alone.
                            EventBus.getDefault().post(new BooleanHolder(true));
                        }
                    });
        } else {
            RetrofitManager.getInstance().create(HttpService.class).deleteCollect(String.valueOf(detail
                    .getVod_id()), 1, 1)
                    .compose(ProgressTransformer.<Root<SimpleEntity>>applyProgressBar(getActivity()))
                    .compose(new HttpTransformer<Root<SimpleEntity>>(PlayDetailFragment.this))
                    .subscribe(new HttpObserver<SimpleEntity>(PlayDetailFragment.this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            detail.setZhui(false);
                            ivZhuigeng.setSelected(detail.isZhui());
                            EventBus.getDefault().post(new BooleanHolder(false));
                        }
                    });
        }
    }

    /**
     * Set in initViews and passed to removeListener in onDestroy, so both calls use the same
     * instance.
     */
    public NoOpPlayerListener onPlayCallBack;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so later player events no longer reach this
        // fragment's views.
        PlayManagerProvider.getInstance().removeListener(onPlayCallBack);
    }

    private void setTab(List<PlayerBean> data) {
        // Each call installs a fresh adapter, replacing any tabs built for a previous video.
        tabPlay.setAdapter(new PlayerListAdapter(data));
        com.shizhefei.view.indicator.slidebar.DrawableBar scrollBar = new com.shizhefei.view.indicator.slidebar.DrawableBar(getContext(), R.drawable.shape_home_indicator, com.shizhefei.view.indicator.slidebar.ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getWidth(int tabWidth) {
                // The indicator bar is 8dp narrower than its tab and 6dp tall, drawn at the
                // bottom.
                return tabWidth - DisplayUtil.dip2px(PlayDetailFragment.this.getContext(), 8);
            }

            @Override
            public int getHeight(int tabWidth) {
                return DisplayUtil.dip2px(PlayDetailFragment.this.getContext(), 6);
            }
        };
        tabPlay.setScrollBar(scrollBar);

        float unselectSize = 14;
        // Selected and unselected sizes are both 14, so a tab change only shifts colour between
        // the two values. The typeface is forced back to normal on every transition step.
        float selectSize = unselectSize;
        int selectColor = Color.parseColor("#333333");
        int unSelectColor = Color.parseColor("#7D7A7A");
        tabPlay.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int index, float selectPercent) {
                super.onTransition(view, index, selectPercent);
                TextView textView = getTextView(view, index);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }.setColor(selectColor, unSelectColor)
                .setSize(selectSize, unselectSize));

        tabPlay.setOnItemSelectListener(new com.shizhefei.view.indicator.Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // A tab selection goes straight to the provider, which picks the player at that
                // position.
                PlayManagerProvider.getInstance().selectPlayerAt(select);
            }
        });
    }
}
