/*
 * Shows a weekly comics schedule: a seven-column strip of weekday cells sits above a three-column
 * grid of comics, loaded page by page for the selected weekday. checkIndex is the shared state.
 * initDateAdapter sets it to today's cell, a tap on a cell replaces it, and requestData sends it
 * as the weekday parameter. page is reset to 1 by loadData and by pull-to-refresh, and advanced on
 * load-more. A date tap or a retry goes through loadData, which shows the progress indicator; pull
 * gestures load without it.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.DateUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import app.state.ToggleState;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComicsScheduleActivity extends BaseActivity {
    @BindView(R.id.rv_date)
    public RecyclerView rvDate;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    /**
     * Labels run from Sunday at index 0, so a cell's adapter position is also the weekday index
     * that is compared with today and with checkIndex.
     */
    public String[] dates = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    public BaseQuickAdapter<String, BaseViewHolder> dateAdapter;
    /**
     * Position of the selected weekday cell (0–6); it is also the weekday value sent with each
     * schedule request.
     */
    public int checkIndex = 0;
    /**
     * Page sent with the next request; any fresh load sets it back to 1 first.
     */
    public int page = 1;
    public BaseQuickAdapter<ComicsEntity, BaseViewHolder> baseQuickAdapter;

    @Override
    public int getResId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initViews() {
        setTitle("漫画");
        initDateAdapter();
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        baseQuickAdapter = new BaseQuickAdapter<ComicsEntity, BaseViewHolder>(R.layout.layout_movie_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, ComicsEntity entity) {
                // Cover image with corner radius 4, using the placeholder drawable until the
                // picture arrives.
                GlideUtils.showImageViewToRound(ComicsScheduleActivity.this, R.drawable.img_placeholder_2, entity.getComic_pic(), holder.getView(R.id.iv_img), 4);
                holder.setText(R.id.tv_title, entity.getComic_name());
                holder.setText(R.id.tv_count, entity.getComic_remarks());
            }
        };
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoEntity item = (VideoEntity) adapter.getItem(position);
                PlayActivity.start(ComicsScheduleActivity.this,item.getVod_id());
            }
        });
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page without the blocking progress indicator.
                page = 1;
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                // HttpObserver.nextPage works out the next page number from what the adapter
                // already holds.
                page = HttpObserver.nextPage(baseQuickAdapter);
                requestData(false);
            }

            @Override
            public void onReRequest() {
                // A retry after a failed load goes through loadData, so it restarts at page 1 with
                // progress shown.
                loadData();
            }
        });
    }

    private void initDateAdapter() {
        // Today's index is kept in the local today, which convert uses, and it is also the initial
        // selection. The % 7 keeps a non-negative helper result within cell positions 0–6.
        int today = (checkIndex = DateUtil.getIndexWeekOfDate(new Date()) % 7);
        rvDate.setLayoutManager(new GridLayoutManager(this, 7));
        dateAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_movie_date, Arrays.asList(dates)) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, String s) {
                holder.setText(R.id.tv_week, s);
                // Day of month for this weekday cell, wrapping into the next or previous month
                int dayNumber = (holder.getLayoutPosition() - today + DateUtil.getNowDay());
                // The cell's distance from today's cell is added to today's day of month. With
                // today at position 3 on the 30th of a 31-day month, position 6 gives 33, which
                // wraps to 2.
                if (dayNumber > DateUtil.getNowDaysOfMonth()) {
                    dayNumber -= DateUtil.getNowDaysOfMonth();
                }
                // Results below 1 belong to the previous month. With today at position 5 on the
                // 2nd, position 0 gives −3, and adding a 31-day previous month gives 28.
                if (dayNumber <= 0) {
                    int nowYear = DateUtil.getNowYear();
                    int prevMonth = DateUtil.getNowMonth() - 1;
                    // Before January comes December of the previous year, so that year's month
                    // length is used.
                    if (prevMonth == 0) {
                        prevMonth = 12;
                        nowYear--;
                    }

                    dayNumber += DateUtil.daysOfMonth(nowYear, prevMonth);
                }

                holder.setText(R.id.tv_date, dayNumber + "");
                // Today's cell shows the today label instead of its number, whether or not it is
                // selected.
                if (holder.getLayoutPosition() == today) holder.setText(R.id.tv_date, "今");
                // The selected cell gets a filled circle and white text. Otherwise today's cell
                // gets a bordered circle, and the rest have their background cleared so recycled
                // cells don't keep an old highlight.
                if (holder.getLayoutPosition() == checkIndex) {
                    holder.setBackgroundRes(R.id.tv_date, R.drawable.shape_circle_main_color);
                    holder.setTextColor(R.id.tv_date, Color.WHITE);
                } else {
                    holder.setTextColor(R.id.tv_date, Color.parseColor("#666666"));
                    if (holder.getLayoutPosition() == today) {
                        holder.setText(R.id.tv_date, "今");
                        holder.setBackgroundRes(R.id.tv_date, R.drawable.shape_circle_white_border);
                    } else
                        holder.setBackgroundRes(R.id.tv_date, 0);

                }
            }
        };
        dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a day redraws every cell so the highlight moves, then reloads the
                // comics list from page 1 for that weekday.
                checkIndex = position;
                dateAdapter.notifyDataSetChanged();
                loadData();
            }
        });
        rvDate.setAdapter(dateAdapter);
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    private void requestData(boolean showProgress) {
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getComicsPlan(page, 20, checkIndex)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ComicsEntity>>(showProgress, page, rvList, baseQuickAdapter) {
                    @Override
                    public List getList(Root<ListRoot<ComicsEntity>> listRoot) throws Exception {
                        // Items come from the list inside the response's data wrapper.
                        return listRoot.getData().getList();
                    }
                });
    }

    /**
     * Delivered on the main thread. It logs the new state and redraws the date cells so their
     * highlight drawables and text colours are applied again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(ToggleState state) {
        Log.e("garleria", "onSkinChanged:" + state.enabled);
        dateAdapter.notifyDataSetChanged();
    }
}
