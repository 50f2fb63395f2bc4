/*
 * Shows the signed-in user's messages in a paged swipe list of 20 per page. Tapping a row opens a
 * detail screen chosen by the message type, then marks that message read on the server. The shared
 * page field picks the page to fetch. loadData resets it to 1 and shows progress. The swipe
 * listener reuses requestData without progress for refresh and load-more. readSingle flips the
 * item's read flag locally only after the server call succeeds.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.MessageEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import java.util.List;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    /**
     * Rows are bound from MessageEntity. The same adapter supplies items for click handling and
     * read-marking, and is handed to HttpObserver for paging.
     */
    public BaseQuickAdapter<MessageEntity, BaseViewHolder> baseQuickAdapter;

    /**
     * One-based page index sent with every list request. loadData and onRefresh reset it to 1, and
     * load-more advances it through HttpObserver.nextPage.
     */
    public int page = 1;

    @Override
    public int getResId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initViews() {
        setTitle("我的消息");
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        (baseQuickAdapter = new BaseQuickAdapter<MessageEntity, BaseViewHolder>(R.layout.layout_my_message) {

            @Override
            public void convert(BaseViewHolder helper, MessageEntity item) {
                // tv_btn is hidden for every message_type other than 1. tv_count is hidden while
                // is_read is 0 and shown for any other value.
                helper.setText(R.id.tv_title, item.getMessage_title())
                        .setText(R.id.tv_content, item.getMessage_content())
                        .setText(R.id.tv_time, item.getMessage_time())
                        .setGone(R.id.tv_btn, item.getMessage_type() != 1)
                        .setGone(R.id.tv_count, item.getIs_read() == 0);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by the raw click position. A type not listed in the switch
                // opens nothing but still reaches readSingle.
                MessageEntity entity = baseQuickAdapter.getItem(position);
                int type = entity.getMessage_type();
                // Types 9, 2 to 4, and 5 to 8 map to three screens, each given the message's rid.
                switch (type) {
                    case 9://漫画
                        ComicWatchActivity.start(MyMessageActivity.this, entity.getRid());
                        break;
                    case 2:
                    case 3:
                    case 4://动漫
                        PlayActivity.start(MyMessageActivity.this, entity.getRid());
                        break;

                    case 5:
                    case 8:
                    case 7:
                    case 6://社区

                        CommunityDetailActivity.start(MyMessageActivity.this, entity.getRid());
                        break;
                }

                // Runs for every tap, including already-read messages and unhandled types, so each
                // tap sends one setRead request.
                readSingle(position);
            }
        });
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // The next page is derived by HttpObserver.nextPage from what the adapter already
                // holds.
                page = HttpObserver.nextPage(baseQuickAdapter);
                requestData(false);
            }

            @Override
            public void onReRequest() {
                // Goes through loadData, so the retry restarts at page 1 with the progress
                // indicator shown.
                loadData();
            }

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the request fetch the first page again, without the
                // progress indicator.
                page = 1;
                requestData(false);
            }
        });

    }

    /**
     * Sends setRead with a single id converted to a string; setRead below sends a comma-separated
     * list to the same endpoint. On success, is_read becomes 1 and only that row is redrawn. On
     * failure, the item is left as it was.
     */
    private void readSingle(int position) {
        MessageEntity item = baseQuickAdapter.getItem(position);
        int message_id = item.getMessage_id();
        RetrofitManager.getInstance().create(HttpService.class).setRead(message_id + "")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<Object>(this) {
                    @Override
                    public void onSuccess(Root<Object> root) {
                        item.setIs_read(1);
                        // Adapter positions exclude header views, but notifyItemChanged counts
                        // them. With one header, item 3 is refreshed at RecyclerView row 4.
                        baseQuickAdapter.notifyItemChanged(position + baseQuickAdapter.getHeaderLayoutCount());
                    }
                });

    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    /**
     * Fetches page `page` with a page size of 20. The observer is given the page, list view and
     * adapter, and getList is the only part defined here.
     */
    private void requestData(boolean showProgress) {
        RetrofitManager.getInstance().create(HttpService.class).getMyMessage(page, 20)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<MessageEntity>>(showProgress, page, rvList, baseQuickAdapter) {
                    @Override
                    public List getList(Root<ListRoot<MessageEntity>> t) throws Exception {
                        // Unwraps the Root envelope, then ListRoot, to reach the item list. A null
                        // data field would throw a NullPointerException here.
                        return t.getData().getList();
                    }
                });

    }

    /**
     * Joins the ids of unread messages only. For example, ids 5 (unread), 6 (read) and 7 (unread)
     * give "5,7", sent in one request. Null, empty or fully read input sends nothing. The success
     * handler leaves local is_read flags unchanged.
     */
    private void setRead(List<MessageEntity> data) {
        if (data != null && !data.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (MessageEntity entity : data) {
                if (entity.getIs_read() == 0) {

                    // Puts a comma before every id except the first, using the builder still being
                    // empty as the first-id test.
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(",");
                    }

                    builder.append(entity.getMessage_id());

                }
            }

            if (TextUtils.isEmpty(builder)) {
                return;
            }

            RetrofitManager.getInstance().create(HttpService.class).setRead(builder.toString())
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<Object>(this) {
                        @Override
                        public void onSuccess(Root<Object> root) {

                        }
                    });
        }
    }
}
