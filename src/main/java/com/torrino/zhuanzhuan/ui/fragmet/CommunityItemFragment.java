/*
 * Shows one community channel as a paged, swipe-enabled list of posts under a header that changes
 * with login state; CommunityFragment creates one per tab. The type_id argument chooses which
 * topic request requestData sends, and initial load, refresh, load-more and retry all go through
 * requestData with a page number. Tapping a post opens its detail screen, while the share and like
 * child views are handled separately. A like updates the post in place once the server answers,
 * and login events rewrite the header.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.DynamicEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.CommunityDetailActivity;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.SubmitDiscussActivity;
import com.torrino.zhuanzhuan.ui.adapter.DynamicAdapter;
import com.torrino.zhuanzhuan.utils.ShareUtils;

import app.event.LoginStateEvent;

import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommunityItemFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public DynamicAdapter baseQuickAdapter;
    /**
     * Copied from the type_id argument. In requestData, -1, 0 and any other value each select a
     * different request.
     */
    public int currentChannelId;
    public int page = 1;
    /**
     * Header views found in initViews and written by setUpViews.
     */
    public TextView tvCommunityBtn;
    public TextView tvText;

    public static CommunityItemFragment newInstance(int type_id) {

        Bundle args = new Bundle();

        CommunityItemFragment fragment = new CommunityItemFragment();
        args.putInt("type_id", type_id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getResId() {
        return R.layout.fragment_community_item;
    }

    @Override
    public void initViews() {
        // getInt returns 0 for a missing argument, so such a tab behaves like the default list.
        currentChannelId = getArguments().getInt("type_id");
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new DynamicAdapter();
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Child clicks are told apart by view id, and other child views are ignored.
                    case R.id.iv_share:
                        ShareUtils.share(getContext());
                        break;
                    case R.id.tv_zan:
                        zan(position);
                        break;
                }
            }
        });
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem takes a data position; zan shifts the same kind of value by the header
                // count before calling notifyItemChanged.
                DynamicEntity item = baseQuickAdapter.getItem(position);
                CommunityDetailActivity.start(getContext(), item.getTopic_id());
            }
        });
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);

        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                page = HttpObserver.nextPage(baseQuickAdapter);
                requestData(false);
            }

            @Override
            public void onReRequest() {
                loadData();
            }

            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }
        });

        // The header is added before any data arrives and stays above every loaded page of posts.
        View header = View.inflate(getContext(), R.layout.layout_community_item_header, null);
        baseQuickAdapter.addHeaderView(header);

        tvText = (TextView) header.findViewById(R.id.tv_text);
        tvCommunityBtn = (TextView) header.findViewById(R.id.tv_community_btn);
        tvCommunityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button checks login itself and opens the login screen directly when no user
                // is signed in.
                if (UserManager.get().isLogin()) {
                    startNext(SubmitDiscussActivity.class);
                } else {
                    startNext(LoginActivity.class);
                }
            }
        });
        // Must come after the two header lookups above, since setUpViews writes to tvText and
        // tvCommunityBtn.
        setUpViews();

    }

    /**
     * Chooses the button label and prompt by whether user info exists: with none, the button reads
     * as login, and otherwise it reads as publish.
     */
    private void setUpViews() {
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        if (userInfo == null) {
            tvCommunityBtn.setText("登录");
            tvText.setText("小主快登录，和更多漫友一起互动吧~");
        } else {
            tvCommunityBtn.setText("发布");
            tvText.setText("小主发个帖子，和更多漫友一起互动吧~");
        }
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    private void requestData(boolean isShowDialog) {
        // All three variants ask for 20 per page and share the same transformer and observer.
        HttpService httpService = RetrofitManager.getInstance().create(HttpService.class);
        // -1: hot topics, 0: default list, otherwise the topics of that channel
        (currentChannelId == -1 ? httpService.getTopicList(page, 20, "hot")
                : currentChannelId == 0 ? httpService.getTopicList(page, 20, "default")
                : httpService.getTopicList(page, 20, currentChannelId))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<DynamicEntity>>(isShowDialog, page, rvList, baseQuickAdapter) {
                    // Only unwraps the post list; page, rvList and the adapter are given to the
                    // observer above.
                    @Override
                    public List<DynamicEntity> getList(Root<ListRoot<DynamicEntity>> lastRoot) throws Exception {
                        return lastRoot.getData().getList();
                    }
                });
    }

    /**
     * The post at position is captured before the request, and the callback changes that same
     * object and redraws its row.
     */
    private void zan(int position) {
        DynamicEntity dynamicEntity = baseQuickAdapter.getItem(position);
        RetrofitManager.getInstance().create(HttpService.class)
                .zanComment(dynamicEntity.getTopic_id())
                .compose(ProgressTransformer.applyProgressBar(getActivity()))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<DynamicEntity>(this) {
                    @Override
                    public void onSuccess(Root<DynamicEntity> lastRoot) {
                        DynamicEntity data = lastRoot.getData();
                        // The liked flag is flipped locally, while the like count is taken from
                        // the server's reply. For example, a post not yet liked with 4 likes
                        // becomes liked with whatever topic_up the server returns.
                        dynamicEntity.setDiggo(!dynamicEntity.isDiggo());
                        dynamicEntity.setTopic_up(data.getTopic_up());
                        // Adapter positions count header rows, so with one header the post at data
                        // position 2 is redrawn at adapter position 3.
                        baseQuickAdapter.notifyItemChanged(position + baseQuickAdapter.getHeaderLayoutCount());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(LoginStateEvent event) {
        // Refreshes the header label and prompt whenever the login state changes.
        setUpViews();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
