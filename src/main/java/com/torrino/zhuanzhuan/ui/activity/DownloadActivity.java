/*
 * Lists cached downloads grouped by movie, one row per DownloadManager.TaskGroup, and refreshes
 * the whole list every 500 ms. Each row takes its cover and title from the group's first task.
 * getDesc folds all of the group's tasks into a status label, a summary line and an average
 * progress. Tapping a row opens DownloadTaskActivity for that movie's id. loadData uses
 * baseQuickAdapter, so it depends on initViews having created it.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.download.DownloadTask;

import app.download.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    public BaseQuickAdapter<DownloadManager.TaskGroup, BaseViewHolder> baseQuickAdapter;

    @Override
    public int getResId() {
        return R.layout.activity_download;
    }

    @Override
    public void initViews() {
        setTitle("缓存管理");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter = new BaseQuickAdapter<DownloadManager.TaskGroup, BaseViewHolder>(R.layout.layout_download_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, DownloadManager.TaskGroup item) {
                List<DownloadTask> tasks = item.getTasks();
                // Returns before tasks.get(0) and getDesc, both of which need at least one task.
                if (tasks.isEmpty()) return;
                DownloadTask firstTask = tasks.get(0);
                GlideUtils.showImageViewToRound(DownloadActivity.this, 0,
                        firstTask.getMoviesCover(),
                        (ImageView) helper.getView(R.id.iv_img), 5);

                helper.setText(R.id.tv_title, firstTask.getMovieName());
                // desc is {short status label, summary line with task count, average progress as
                // text}.
                String[] desc = getDesc(tasks);

                helper.setText(R.id.tv_desc, desc[1]);
                helper.setText(R.id.tv_status, desc[0]);
                // desc[2] is the mean of getCurrentProgress over the tasks, scaled by 100 for the
                // bar: tasks at 0.3 and 0.6 give 0.45, so 45.
                double process = Double.parseDouble(desc[2]);
                ProgressBar pbDownload = helper.<ProgressBar>getView(R.id.pb_download);
                pbDownload.setProgress((int) (process * 100));
                // The status color is reset on every bind because rows are recycled; only the
                // failed label is then turned red.
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(DownloadActivity.this, R.color.tColor_comment_name));
                if (TextUtils.equals("缓存异常", desc[0])) {
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#D85A50"));
                }
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DownloadManager.TaskGroup taskGroup = (DownloadManager.TaskGroup) adapter.getItem(position);
                List<DownloadTask> tasks = taskGroup.getTasks();
                // Same guard as in convert: an empty group has no first task to take a movie id
                // from.
                if (tasks == null || tasks.isEmpty()) return;
                int movieId = tasks.get(0).getMovieId();
                DownloadTaskActivity.start(DownloadActivity.this, movieId);
            }
        });
    }


    @Override
    public void loadData() {
        // Fills the list at once, since interval waits 500 ms before its first tick.
        baseQuickAdapter.setNewData(DownloadManager.getInstance().getTaskGroups());
        // Every tick reloads all groups from DownloadManager and replaces the adapter data
        // wholesale.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, List<DownloadManager.TaskGroup>>() {
                    @Override
                    public List<DownloadManager.TaskGroup> apply(Long aLong) throws Exception {
                        return DownloadManager.getInstance().getTaskGroups();
                    }
                })
                .compose(new HttpTransformer<List<DownloadManager.TaskGroup>>(this))
                .subscribe(new Consumer<List<DownloadManager.TaskGroup>>() {
                    @Override
                    public void accept(List<DownloadManager.TaskGroup> downloadTasks) throws Exception {
                        baseQuickAdapter.setNewData(downloadTasks);
                        // The empty and content states are switched only on ticks, not on the
                        // direct fill above.
                        if (downloadTasks.isEmpty()) {
                            showEmpty();
                        } else {
                            showContent();
                        }
                    }
                });
    }

    /**
     * Finds the highest status code among the tasks and counts how many tasks have exactly that
     * code. The code picks the label: 1 or more is downloading, 0 paused, -1 done, -2 failed, -3
     * queued. So a downloading task outranks a paused one, and a queued task ranks lowest.
     * Example: statuses 0, 2, 2 give maxStatus 2 and count 2, so the summary is "正在缓存  2个视频".
     * Statuses 1 and 2 give maxStatus 2 but count 1, because only exact matches are counted.
     */
    private String[] getDesc(List<DownloadTask> tasks) {
        // -100 is below every status handled here, so the first task always sets maxStatus and
        // resets count to 1.
        int maxStatus = -100;
        double process = 0;
        int count = 0;
        String status = "";
        for (DownloadTask task : tasks) {
            int downloadStatus = task.getDownloadStatus();
            if (downloadStatus > maxStatus) {
                count = 1;
                maxStatus = downloadStatus;
            } else if (downloadStatus == maxStatus) {
                count++;
            }
            process += task.getCurrentProgress();
        }

        StringBuilder statusDesc = new StringBuilder();
        // A maxStatus matching no branch leaves status empty and the summary as just the count
        // suffix.
        if (maxStatus >= 1) {
            statusDesc.append("正在缓存");
            status = "缓存中";
        } else if (maxStatus == 0) {
            statusDesc.append("暂停缓存");
            status = "暂停中";
        } else if (maxStatus == -1) {
            statusDesc.append("缓存完成");
            status = "已完成";
        } else if (maxStatus == -2) {
            statusDesc.append("缓存失败");
            status = "缓存异常";
        } else if (maxStatus == -3) {
            statusDesc.append("排队中");
            status = "排队中";
        }

        statusDesc.append("  ").append(count).append("个视频");
        // Progress is returned as a string and parsed back with Double.parseDouble in convert; the
        // division is in double, so 0.9 over 2 tasks gives 0.45.
        return new String[]{status, statusDesc.toString(), process / tasks.size() + ""};
    }
}
