/*
 * Shows a movie's comment list with hot or newest sorting, paging and posting. Nothing loads until
 * onMovieDetailsChanged supplies a VideoEntity. After that, requestData fetches 20 comments per
 * page for that video using the shared page and sortType fields. The swipe list's refresh, retry
 * and load-more callbacks, the sort buttons and the detail setter each reset or advance page
 * before calling it. New comments, whether posted here through CommentsDialog or delivered as a
 * CommentHolder event, are inserted at the top of the adapter and the list scrolls up to them.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.MessageEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.adapter.CommentsAdapter;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import app.event.CommentHolder;

import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PlayDiscussFragment extends BaseFragment {


    @BindView(R.id.rv_comments)
    public SwipeRecyclerView rvList;
    @BindView(R.id.tv_hot)
    public TextView tvHot;
    @BindView(R.id.tv_new)
    public TextView tvNew;
    @BindView(R.id.iv_my_avatar)
    public ImageView ivMyAvatar;

    /**
     * Null until onMovieDetailsChanged. Both request methods return early while it is null, so
     * sort taps and pulls before then send nothing.
     */
    public VideoEntity detail;
    /**
     * 1-based page number sent to the server. Refresh, retry, a sort change and new details reset
     * it to 1, and load-more raises it.
     */
    public int page = 1;
    /**
     * Sent as the sort parameter: "hot" after a tv_hot tap and "default" after a tv_new tap.
     */
    public String sortType = "hot";
    public CommentsAdapter commentsAdapter;


    public static PlayDiscussFragment newInstance() {
        return new PlayDiscussFragment();
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    //评论事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentEvent(CommentHolder commentHolder) {
        CommentEntity commentEntity = commentHolder.comment;
        commentsAdapter.addData(0, commentEntity);
        rvList.getRecyclerView().scrollToPosition(0);
        rvList.showContent();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_play_discuss;
    }

    @Override
    public void initViews() {
        rvList.setEmptyImgRes(R.drawable.img_discuss_empty);
        rvList.setEmptyText("");
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        commentsAdapter = new CommentsAdapter(false, false);
        rvList.getRecyclerView().setAdapter(commentsAdapter);
        // Only the newest button is styled here, as unselected, which matches the initial sortType
        // of "hot".
        tvNew.setBackgroundResource(R.drawable.shape_newest_bg_nomal);
        tvNew.setTextColor(ContextCompat.getColor(getContext(), R.color.tColor_comment_type));
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // The page counter goes up before the request. A failed load-more is rolled
                // back in requestData.
                page++;
                requestData(false);
            }

            // Retry and pull-to-refresh both restart at page 1. Retry passes refresh=true and
            // pull-to-refresh passes false.
            @Override
            public void onReRequest() {
                page = 1;
                requestData(true);
            }

            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }
        });
        // The avatar is loaded only for a logged-in user; otherwise the layout's own image stays.
        if (UserManager.get().isLogin()) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) UserManager.get().getUserInfo();
            GlideUtils.showImageViewToCircle(getContext(), 0, userInfoEntity.getUser_portrait(), ivMyAvatar);
        }


    }

    /**
     * Left empty because loading is driven by onMovieDetailsChanged rather than by this overridden
     * hook.
     */
    @Override
    public void loadData() {


    }


    /**
     * Switching sort restyles both buttons so exactly one looks selected, then reloads from page 1
     * with the new sortType. Tapping the button that is already selected still reloads.
     */
    @Override
    @OnClick({R.id.tv_hot, R.id.tv_new})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.tv_hot:
                sortType = "hot";
                tvHot.setTextColor(Color.WHITE);
                tvHot.setBackgroundResource(R.drawable.shape_newest_bg);
                tvNew.setBackgroundResource(R.drawable.shape_newest_bg_nomal);
                tvNew.setTextColor(ContextCompat.getColor(getContext(), R.color.tColor_comment_type));
                page = 1;
                requestData(true);
                break;
            case R.id.tv_new:
                sortType = "default";
                tvNew.setTextColor(Color.WHITE);
                tvNew.setBackgroundResource(R.drawable.shape_newest_bg);
                tvHot.setBackgroundResource(R.drawable.shape_newest_bg_nomal);
                tvHot.setTextColor(ContextCompat.getColor(getContext(), R.color.tColor_comment_type));
                page = 1;
                requestData(true);
                break;
        }
    }


    /**
     * Entry point for loading. Storing the new video and resetting page means switching movies
     * always starts with a fresh first-page request.
     */
    public void onMovieDetailsChanged(VideoEntity t) {
        this.detail = t;
        page = 1;
        requestData(true);
    }


    /**
     * Sends page, a page size of 20, the video id and sortType. requestPage takes a snapshot of
     * page because the field may change before the response arrives.
     */
    private void requestData(final boolean refresh) {
        if (detail == null)
            return;
        final int requestPage = page;

        RetrofitManager.getInstance().create(HttpService.class).getCommentList(page, 20, detail.getVod_id(), sortType)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<CommentEntity>>(refresh, page, rvList, commentsAdapter) {
                    @Override
                    public void onSuccess(Root<List<CommentEntity>> listRoot) throws Exception {
                        super.onSuccess(listRoot);
                        // After the base success handling, a list that has header views is forced
                        // to show its content.
                        if (commentsAdapter.getHeaderLayoutCount() != 0)
                            rvList.showContent();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Rolls back a failed load-more. If page 3 fails and nothing reset page
                        // meanwhile, page returns to 2, so the next load-more asks for 3 again. A
                        // refresh, a page-1 request, or a page already changed by a sort tap or
                        // new details is left alone.
                        if (!refresh && requestPage > 1 && PlayDiscussFragment.this.page == requestPage)
                            PlayDiscussFragment.this.page = requestPage - 1;
                    }
                });
    }

    /**
     * Builds a header row from a message's title and content, with the launcher icon as avatar. It
     * adds the row above the comments and makes the list show content even when there are no
     * comments.
     */
    private void addHeaderView(MessageEntity messageEntity) {
        View headView = View.inflate(getContext(), R.layout.layout_play_comments_guanfang, null);
        final ImageView ivAvatar = headView.findViewById(R.id.iv_avatar);
        final TextView tvName = headView.findViewById(R.id.tv_name);
        final TextView tvContent = headView.findViewById(R.id.tv_content);
        GlideUtils.showImageViewToCircle(getContext(), 0, R.drawable.ic_launcher, ivAvatar);
        tvName.setText(messageEntity.getMessage_title());
        tvContent.setText(messageEntity.getMessage_content());
        commentsAdapter.addHeaderView(headView);
        rvList.showContent();
    }

    /**
     * Opens the comment dialog only for a logged-in user. Submitted text goes to
     * sendMoviesCommentReply.
     */
    @OnClick(R.id.ll_comments)
    public void onClick() {
        if (!UserManager.get().isLoginIfNotToLoginActivity())
            return;
        CommentsDialog commentsDialog = new CommentsDialog(getContext());
        commentsDialog.setListener(new CommentsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String content) {
                sendMoviesCommentReply(content);
            }
        });
        commentsDialog.show();
    }

    /**
     * Posts content for the current video while a progress bar is bound to the hosting activity.
     * On success the comment the server returns is inserted at the top, as in commentEvent. Does
     * nothing if no details are set.
     */
    private void sendMoviesCommentReply(String content) {
        if (detail == null)
            return;
        final BaseActivity mActivity = (BaseActivity) getActivity();

        RetrofitManager.getInstance().create(HttpService.class).sendMoviesComment(detail.getVod_id(), 0, 0, content)
                .compose(ProgressTransformer.<CommentEntity>applyProgressBar(mActivity))
                .compose(new HttpTransformer<CommentEntity>(mActivity))
                .subscribe(new HttpObserver<CommentEntity>() {
                    @Override
                    public void onSuccess(Root<CommentEntity> commentsRoot) {
                        CommentEntity item = commentsRoot.getData();
                        commentsAdapter.addData(0, item);
                        rvList.getRecyclerView().scrollToPosition(0);
                        rvList.showContent();
                    }
                });
    }
}
