/*
 * Shows a comic's sections in a full-width dialog at the bottom of the screen, as a list with
 * pull-to-refresh and load-more. It starts from a copy of the sections the caller already holds.
 * The constructor copies that list and sets the starting page from its size. onCreate binds the
 * views and builds the adapter over the copied list. It also connects refresh, load-more and
 * re-request to fetchSections, which asks for one page of 20 sections for comicId and gives the
 * reply to an HttpObserver along with the page, the list view and the adapter. Row taps go to the
 * callback from setCallback, and the back button closes the dialog.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.avatar.Callback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.zhuanzhuan.R;
import com.torrino.zhuanzhuan.entity.ComicSectionEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.widget.MainTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing comic sections in pages of 20, with reverse order, refresh and load-more; a
 * tap reports the section's position in the list.
 */
public class ComicListDialog extends Dialog {
    /**
     * Receives the adapter position of a tapped row; while it is null, taps do nothing.
     */
    public Callback<Integer> callback;
    public BaseQuickAdapter<ComicSectionEntity, BaseViewHolder> adapter;
    /**
     * Page number sent with the next request. The constructor sets it from the list size, refresh
     * and re-request reset it to 1, and load-more takes it from HttpObserver.nextPage.
     */
    public int page = 1;
    public int comicId;
    /**
     * Position of the current section; it is highlighted and scrolled to on open.
     */
    public int position;
    /**
     * A copy of the detail page's list, shared with the adapter, so paging adds only to the
     * dialog's rows.
     */
    public List<ComicSectionEntity> list;
    public String title;
    public BaseActivity activity;

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    @BindView(R.id.tv_reverse)
    public TextView tvReverse;
    @BindView(R.id.item_title)
    public MainTitleView itemTitle;

    public ComicListDialog(@NonNull BaseActivity activity, String title, int comicId, int position, List<ComicSectionEntity> list) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        // With 45 sections passed in, the page computed next is (45 + 19) / 20 = 3.
        this.list = new ArrayList<>(list);
        // continue paging after the sections that are already loaded, 20 per page (a part page
        // counts, so its sections are not fetched again)
        this.page = (list.size() + 19) / 20;
        this.comicId = comicId;
        this.position = position;
        this.title = title;
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * Passes rvList and adapter as they are when called, so it needs onCreate to have run first,
     * since onCreate binds the view and builds the adapter; clear is handed to the observer
     * unchanged.
     */
    public final void fetchSections(final boolean clear) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getComicSection(page, 20, comicId)
                .compose(new HttpTransformer<>(activity))
                .subscribe(new HttpObserver<ListRoot<ComicSectionEntity>>(clear, page, rvList, adapter) {
                    @Override
                    public List getList(Root<ListRoot<ComicSectionEntity>> root) throws Exception {
                        // Takes the section list out of the reply's data wrapper so the observer
                        // can put it into the adapter.
                        return root.getData().getList();
                    }
                });
    }

    @OnClick({R.id.tv_reverse, R.id.item_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_back:
                dismiss();
                break;
            case R.id.tv_reverse:
                // The cast holds because onCreate installs a LinearLayoutManager on this
                // RecyclerView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getRecyclerView().getLayoutManager();
                // Flips the order on screen; the list keeps its order, so a row's position stays its section's.
                layoutManager.setReverseLayout(!layoutManager.getReverseLayout());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comic_list);
        ButterKnife.bind(this);
        // Sets the window width to the screen width and anchors the window to the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayUtil.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        (adapter = new BaseQuickAdapter<ComicSectionEntity, BaseViewHolder>(R.layout.item_section_comic, list) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ComicSectionEntity item) {
                helper.setText(R.id.tv_title, item.getChapter_name());
                // Only the row whose adapter position equals position is marked selected, so only
                // the current section's title shows that state.
                helper.getView(R.id.tv_title).setSelected(helper.getAdapterPosition() == position);
                GlideUtils.showImageViewToRound(ComicListDialog.this.getContext(), R.drawable.icon_default_avatar, item.getChapter_pic(), (ImageView) helper.getView(R.id.img), 4);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (callback != null) {
                    // Reports the tapped section's position, not a section id; the dialog stays open.
                    callback.onCallBack(position);
                }
            }
        });
        rvList.getRecyclerView().setAdapter(adapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and passes false for clear, while re-request below
                // passes true.
                page = 1;
                fetchSections(false);
            }

            @Override
            public void onLoadMore() {
                // The next page comes from how many rows the adapter holds, as worked out by
                // HttpObserver.nextPage.
                page = HttpObserver.nextPage(adapter);
                fetchSections(false);
            }

            @Override
            public void onReRequest() {
                page = 1;
                fetchSections(true);
            }
        });
        // Runs before any fetch, so it scrolls within the rows copied in the constructor; a
        // position past their end has no row to reach.
        rvList.getRecyclerView().scrollToPosition(position);
        itemTitle.setText(title);
    }
}
