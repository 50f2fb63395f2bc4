/*
 * Runs the lower panel of the video playback screen: a two-page pager with video details and
 * comments under a scrolling tab indicator, plus buttons for barrage, collecting, commenting,
 * sharing and downloading. The panel shows a loading layout until a caller passes a VideoEntity to
 * onMovieDetailsChanged. That method shows the content, stores the entity in mDetail and hands it
 * to both child fragments once each has finished initializing. Collect and comment actions use
 * mDetail to call the HTTP service, and on success they broadcast BooleanHolder or CommentHolder
 * over EventBus. A player listener, added in initViews and removed in onDestroy, ties the barrage
 * controls to the player's loading state.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ProgressTransformer;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.utils.ShareUtils;
import com.torrino.zhuanzhuan.utils.SystemConfigUtils;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import app.event.BooleanHolder;
import app.event.CommentHolder;
import app.event.CollectClickEvent;
import app.event.ShareEvent;
import app.norlalio.adapter.TabFragmentAdapter;
import app.player.NoOpPlayerListener;
import app.player.PlayManagerProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayFragment extends BaseFragment {
    @BindView(R.id.tab_play)
    public ScrollIndicatorView tabPlay;
    @BindView(R.id.vp_play)
    public ViewPager vpPlay;
    @BindView(R.id.tv_discuss)
    public TextView tvDiscuss;//评论数量
    @BindView(R.id.tv_send_barrage)
    public TextView tvSendBarrage;
    @BindView(R.id.tv_collect)
    public TextView tv_collect;
    @BindView(R.id.tv_download)
    public TextView tv_download;
    @BindView(R.id.iv_change_barrage)
    public ImageView ivChangeBarrage;
    @BindView(R.id.ll_danmu)
    public LinearLayoutCompat ll_danmu;//弹幕

    /**
     * Key for the loading layout registered with addStatusView; it stays visible until
     * onMovieDetailsChanged calls showContent.
     */
    public final int LOADING_TYPE = 1001;
    /**
     * Titles are matched to pages by position, so index 0 must stay the details fragment and index
     * 1 the comments fragment, as built in initTabs.
     */
    public String[] tabs = new String[]{"视频", "评论"};
    public PlayDetailFragment playDetailFragment;//视频详情
    public PlayDiscussFragment playDiscussFragment;//视频评论

    /**
     * Null until onMovieDetailsChanged runs; collect and sendMoviesCommentReply return early while
     * it is null.
     */
    public VideoEntity mDetail;

    @Override
    public int getResId() {
        return R.layout.fragment_play;
    }

    public static PlayFragment newInstance() {
        PlayFragment fragment = new PlayFragment();
        return fragment;
    }

    @Override
    public void initViews() {
        initTabs();//初始化分页

        /*播放回调*/
        onPlayCallBack = new NoOpPlayerListener() {
            // When loading is true the send-barrage button shows and the toggle icon is selected;
            // when false the button is hidden and the icon deselected. onClick reads this selected
            // state to decide the new barrage setting.
            @Override
            public void onLoadingChanged(boolean isLoading) {
                tvSendBarrage.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                ivChangeBarrage.setSelected(isLoading);
            }
        };
        // The player singleton holds this listener, and through it this fragment's views, until
        // onDestroy removes it.
        PlayManagerProvider.getInstance().addListener(onPlayCallBack);
        // The barrage row and the download button are both shown or hidden by the same system
        // config flag.
        ll_danmu.setVisibility(SystemConfigUtils.getSystemConfig().isShowVideo() ? View.VISIBLE : View.GONE);
        tv_download.setVisibility(SystemConfigUtils.getSystemConfig().isShowVideo() ? View.VISIBLE : View.GONE);

        addStatusView(LOADING_TYPE, R.layout.layout_play_loading);
        show(LOADING_TYPE);
    }



    public NoOpPlayerListener onPlayCallBack;

    private void initTabs() {
        setUpColorBar();

        // With only two pages, a limit of 2 keeps both child fragments alive while swiping, so the
        // fields set below keep pointing at live pages.
        vpPlay.setOffscreenPageLimit(2);
        List<Fragment> list = new ArrayList<>();
        // Assigning inside add keeps the fields on the same instances the adapter displays, so
        // onMovieDetailsChanged updates the visible pages.
        list.add(playDetailFragment = PlayDetailFragment.newInstance());
        list.add(playDiscussFragment = PlayDiscussFragment.newInstance());
        IndicatorViewPager binder = new IndicatorViewPager(tabPlay, vpPlay);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), list, tabs);
        binder.setAdapter(tabFragmentAdapter);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_send_barrage, R.id.tv_collect, R.id.tv_comments, R.id.tv_share, R.id.iv_change_barrage, R.id.tv_download})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delegates to the host activity; the cast throws ClassCastException if this fragment
            // is hosted anywhere other than PlayActivity.
            case R.id.tv_download://下载
                ((PlayActivity) getActivity()).showFragmentByIndex(3);
                break;
            case R.id.tv_send_barrage:
                // Nothing is sent when the login check returns false.
                if (!UserManager.get().isLoginIfNotToLoginActivity())return;
                ((PlayActivity) getActivity()).sendBarrage();
                break;
            case R.id.iv_change_barrage:
                // Passes the opposite of the icon's current selected state. The icon is not
                // re-selected here; only onLoadingChanged sets it.
                PlayManagerProvider.getInstance().setBarrageEnabled(!ivChangeBarrage.isSelected());
                break;
            case R.id.tv_collect:
                collect();
                break;
            case R.id.tv_comments://评论
                comments();
                break;
            case R.id.tv_share:
                ShareUtils.share(getContext());
                break;
        }
    }

    //收藏
    private void collect() {
        // A no-op until details have arrived.
        if (mDetail == null) return;
        //判断是否已经收藏
        if (!mDetail.isCollect()) {
            // The video is not collected yet, so an add request is sent with the video id as a
            // string.
            RetrofitManager.getInstance().create(HttpService.class)
                    .collect(String.valueOf(mDetail.getVod_id()), "add", 1, 2)
                    .compose(ProgressTransformer.applyProgressBar(getActivity()))
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<SimpleEntity>(this) {

                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            // Local state changes only on success, so a failed request leaves the
                            // button as it was; other subscribers learn the new state through
                            // BooleanHolder.
                            mDetail.setCollect(true);
                            tv_collect.setSelected(mDetail.isCollect());
                            EventBus.getDefault().post(new BooleanHolder(true));
                        }
                    });
        } else {
            // The video is already collected, so the delete request is sent instead.
            RetrofitManager.getInstance().create(HttpService.class)
                    .deleteCollect(String.valueOf(mDetail.getVod_id()), 1, 2)
                    .compose(ProgressTransformer.applyProgressBar(getActivity()))
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<SimpleEntity>(this) {

                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            mDetail.setCollect(false);
                            tv_collect.setSelected(mDetail.isCollect());
                            EventBus.getDefault().post(new BooleanHolder(false));
                        }
                    });
        }

    }


    //评论
    private void comments() {
        // The dialog opens only after the login check passes.
        if (!UserManager.get().isLoginIfNotToLoginActivity()) return;
        CommentsDialog commentsDialog = new CommentsDialog(getContext());
        commentsDialog.setListener(new CommentsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String txt) {
                sendMoviesCommentReply(txt);
            }
        });
        commentsDialog.show();
    }

    //提交评论
    private void sendMoviesCommentReply(String txt) {
        // Text submitted before details arrive is dropped without a request.
        if (mDetail == null) return;
        // The host activity, not this fragment, is given to the progress and lifecycle
        // transformers for this request.
        BaseActivity activity = (BaseActivity) getActivity();

        RetrofitManager.getInstance().create(HttpService.class)
                .sendMoviesComment(mDetail.getVod_id(), 0, 0, txt)
                .compose(ProgressTransformer.applyProgressBar(activity))
                .compose(new HttpTransformer<>(activity))
                .subscribe(new HttpObserver<CommentEntity>() {
                    @Override
                    public void onSuccess(Root<CommentEntity> root) {
                        // The created comment is passed on through CommentHolder; this method does
                        // not change tvDiscuss.
                        EventBus.getDefault().post(new CommentHolder(root.getData()));
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initViews.
        PlayManagerProvider.getInstance().removeListener(onPlayCallBack);
    }

    public void onMovieDetailsChanged(VideoEntity detail) {
        // Replaces the loading layout shown in initViews.
        showContent();
        this.mDetail = detail;
        //初始化子Fragment
        playDetailFragment.doOnInitFinish(new CreateCompleteListener() {
            @Override
            public void onCreateComplete() {
                playDetailFragment.onMovieDetailsChanged(mDetail);
            }
        });
        playDiscussFragment.doOnInitFinish(new CreateCompleteListener() {
            @Override
            public void onCreateComplete() {
                playDiscussFragment.onMovieDetailsChanged(mDetail);
            }
        });
        // A null detail would throw here, because the children's callbacks may be deferred but
        // these lines run at once.
        tv_collect.setSelected(mDetail.isCollect());
        tvDiscuss.setText(String.valueOf(mDetail.getComment_num()));
    }

    /**
     * A CollectClickEvent from elsewhere toggles the collect state exactly as the collect button
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collected(CollectClickEvent event) {
        collect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ShareEvent event) {
        // getContext is null while the fragment is detached; otherwise it is cast to Activity to
        // release the orientation lock.
        if (getContext() != null) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            // Waits 500 ms on the main thread before sharing; the transformer ties the timer to
            // this fragment.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new HttpTransformer<Long>(this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long o) throws Exception {
                            ShareUtils.share(getContext());
                        }
                    });
        }
    }

    private void setUpColorBar() {
        // Selected tabs use the app's main color and unselected tabs a fixed gray, both at text
        // size 16.
        int selectColor = getResources().getColor(R.color.main_color);
        int unSelectColor = Color.parseColor("#616161");
        tabPlay.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
            }
        }.setColor(selectColor, unSelectColor)
                .setSize(16, 16));
        tabPlay.setScrollBar(new DrawableBar(getContext(), R.drawable.shape_indicator, ScrollBar.Gravity.BOTTOM) {

            @Override
            public int getHeight(int tabHeight) {
                // The indicator bar is fixed at 4dp tall and 11dp wide, whatever the tab size.
                return DisplayUtil.dip2px(getContext(), 4);
            }

            @Override
            public int getWidth(int tabWidth) {
                return DisplayUtil.dip2px(getContext(), 11);
            }
        });
    }

}
