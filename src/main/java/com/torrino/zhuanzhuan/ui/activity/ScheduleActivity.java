/*
 * Shows a weekly update schedule: a strip of seven weekday columns with dates above a three-column
 * grid of videos for the chosen weekday. initViews builds both lists and wires the swipe
 * callbacks, and loadData fetches page 1 with a loading indicator. Tapping a weekday stores it in
 * checkIndex, redraws the strip and reloads. requestData turns checkIndex into the request's
 * weekday and hands the response to HttpObserver together with page, rvList and the grid adapter.
 * checkIndex and page are shared by the strip, the swipe callbacks and requestData, so each
 * request uses whatever values were set just before it.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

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
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import app.state.ToggleState;

import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 追更表
 */
public class ScheduleActivity extends BaseActivity {

    @BindView(R.id.rv_date)
    public RecyclerView rvDate;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    public String[] dates = {"日", "一", "二", "三", "四", "五", "六"};
    public int checkIndex = 0;//下标0 表示周日，请求时换成 7
    public BaseQuickAdapter<String, BaseViewHolder> dateAdapter;
    public BaseQuickAdapter<VideoEntity, BaseViewHolder> baseQuickAdapter;
    /**
     * Page number for the next request, starting at 1; loadData, refresh and load-more each set it
     * just before requestData reads it.
     */
    public int page = 1;

    /**
     * 日期列表适配器
     */
    private void initDateAdapter() {
        // Taken modulo 7 so it fits the seven columns. It marks today's column and is also the
        // first selection, so the first load asks for today's shows.
        int todayIndex = DateUtil.getIndexWeekOfDate(new Date()) % 7;
        checkIndex = todayIndex;
        rvDate.setLayoutManager(new GridLayoutManager(this, 7));
        dateAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_movie_date, Arrays.asList(dates)) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_week, item);
                // Day of month for this column, counted from today: each column left or right of
                // todayIndex is one day. Example: today is the 30th of a 31-day month in column 3;
                // column 6 gives 6 - 3 + 30 = 33, which the next check wraps to 2.
                int date = helper.getLayoutPosition() - todayIndex + DateUtil.getNowDay();
                if (date > DateUtil.getNowDaysOfMonth()) {
                    date = date - DateUtil.getNowDaysOfMonth();
                }
                // Columns before today can fall in the previous month. Example: today is the 2nd
                // in column 3; column 0 gives 0 - 3 + 2 = -1, and adding a 30-day previous month
                // gives 29. The code treats months as 1 to 12, so January steps back to December
                // of the year before.
                if (date <= 0) {
                    int year = DateUtil.getNowYear();
                    int month = DateUtil.getNowMonth() - 1;
                    if (month == 0) {
                        month = 12;
                        year -= 1;
                    }

                    int daysOfMonth = DateUtil.daysOfMonth(year, month);
                    date += daysOfMonth;
                }
                helper.setText(R.id.tv_date, date + "");
                // Today's column shows this label instead of a number, whether or not it is
                // selected.
                if (helper.getLayoutPosition() == todayIndex) {
                    helper.setText(R.id.tv_date, "今");
                }
                // The selected column gets a filled circle and white text; otherwise today keeps a
                // bordered circle and other columns have their background cleared. Every branch
                // sets both text colour and background because holders are reused, and a stale
                // circle would otherwise stay on a recycled cell.
                if (helper.getLayoutPosition() == checkIndex) {
                    helper.setBackgroundRes(R.id.tv_date, R.drawable.shape_circle_main_color);
                    helper.setTextColor(R.id.tv_date, Color.WHITE);
                } else {
                    helper.setTextColor(R.id.tv_date, Color.parseColor("#666666"));
                    if (helper.getLayoutPosition() == todayIndex) {
                        helper.setText(R.id.tv_date, "今");
                        helper.setBackgroundRes(R.id.tv_date, R.drawable.shape_circle_white_border);
                    } else {
                        helper.setBackgroundRes(R.id.tv_date, 0);
                    }
                }
            }
        };

        // Redraws all seven cells, since both the old and the new selection change their look,
        // then reloads page 1 for the new day.
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            checkIndex = position;
            dateAdapter.notifyDataSetChanged();
            loadData();
        });

        rvDate.setAdapter(dateAdapter);
    }

    /**
     * Asks for 20 items of the current page for the selected weekday. showLoading is true only
     * from loadData; refresh and load-more pass false.
     */
    private void requestData(boolean showLoading) {
        // Column 0 is Sunday in the strip, but the request expects 7 for it; columns 1 to 6 are
        // sent as they are.
        int week = checkIndex == 0 ? 7 : checkIndex;

        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesPlan(page, 20, week)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(showLoading, page, rvList, baseQuickAdapter) {
                    @Override
                    public List getList(Root<ListRoot<VideoEntity>> data) throws Exception {
                        return data.getData().getList();
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initViews() {
        setTitle("追更表");
        initDateAdapter();
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        // Grid cell: rounded cover image with a placeholder and a corner radius of 4, the title,
        // and the remarks text.
        baseQuickAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
                GlideUtils.showImageViewToRound(ScheduleActivity.this, R.drawable.img_placeholder_2, item.getVod_pic(), (ImageView) helper.getView(R.id.iv_img), 4);
                helper.setText(R.id.tv_title, item.getVod_name());
                helper.setText(R.id.tv_count, item.getVod_remarks());
            }
        };

        rvList.getRecyclerView().setAdapter(baseQuickAdapter);

        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoEntity item = (VideoEntity) adapter.getItem(position);
            PlayActivity.start(ScheduleActivity.this, item.getVod_id());
        });

        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 without the loading indicator.
                page = 1;
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                // The next page number is worked out from the adapter's current contents by
                // HttpObserver.nextPage.
                page = HttpObserver.nextPage(baseQuickAdapter);
                requestData(false);
            }

            @Override
            public void onReRequest() {
                // Retry goes through loadData, so it restarts at page 1 and shows the loading
                // indicator.
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(ToggleState toggleState) {
        Log.e("tidewren", "onSkinChanged:" + toggleState.enabled);
        dateAdapter.notifyDataSetChanged();
    }
}
