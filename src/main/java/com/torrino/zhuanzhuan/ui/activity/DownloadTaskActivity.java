/*
 * Shows the download tasks of one movie, whose id arrives as the "movieId" extra put by start, and
 * reloads them from DownloadManager every second. Outside edit mode, a tap starts or pauses a
 * task, or plays a finished file. In edit mode, a tap toggles the task's isSelected flag, and the
 * bar offers select-all and delete of the selected tasks. The right title button flips
 * isEditModel, which convert reads to show checkboxes. notifyCheckChanged recounts the flags
 * stored on the tasks to keep the bar labels current.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.utils.Utils;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.download.DownloadTask;

import app.download.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadTaskActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.cardview)
    public CardView llEdit;
    @BindView(R.id.tv_all)
    public TextView tvAll;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;

    public BaseQuickAdapter<DownloadTask, BaseViewHolder> baseQuickAdapter;
    /**
     * Read by convert and the item click listener; only clickRightText changes it.
     */
    public boolean isEditModel;
    /**
     * -1 when the activity was opened without the "movieId" extra.
     */
    public int movieId;


    @Override
    public int getResId() {
        return R.layout.activity_download_task;
    }

    @Override
    public void initViews() {
        setTitle("缓存管理");
        setRightText("编辑");
        movieId = getIntent().getIntExtra("movieId", -1);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter = new BaseQuickAdapter<DownloadTask, BaseViewHolder>(R.layout.layout_download_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, DownloadTask item) {
                GlideUtils.showImageViewToRound(DownloadTaskActivity.this, 0, item.getMoviesCover(),
                        (ImageView) helper.getView(R.id.iv_img), 5);
                helper.setText(R.id.tv_title, item.getMovieName());
                helper.setText(R.id.tv_desc, item.getEpisodesName());
                helper.setText(R.id.tv_speed, item.getCurrentSpeed());
                ProgressBar pbDownload = helper.<ProgressBar>getView(R.id.pb_download);
                pbDownload.setProgress((int) (item.getCurrentProgress() * 100));
                int downloadStatus = item.getDownloadStatus();

                String statusDesc = "";
                // The speed text and status color are reset on every bind because rows are
                // recycled. Only the downloading and completed states with a known total size show
                // the text again.
                helper.setVisible(R.id.tv_speed, false);
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(DownloadTaskActivity.this, R.color.tColor_comment_name));
                if (downloadStatus >= 1) {
                    statusDesc = "缓存中：" + (int) (item.getCurrentProgress() * 100) + "%";
                    if (item.getTotalSize() != 0) {
                        helper.setVisible(R.id.tv_speed, true);
                        // Shows downloaded over total size: a total of 1048576 at progress 0.5
                        // passes 524288 and 1048576 to getPrintSize.
                        helper.setText(R.id.tv_speed,
                                Utils.getPrintSize((long) (item.getTotalSize() * item.getCurrentProgress()))
                                        + "/" + Utils.getPrintSize(item.getTotalSize()));
                    }
                } else if (downloadStatus == 0) {
                    statusDesc = "暂停中";
                } else if (downloadStatus == -1) {
                    statusDesc = "已完成";
                    if (item.getTotalSize() != 0) {
                        helper.setVisible(R.id.tv_speed, true);
                        helper.setText(R.id.tv_speed,
                                Utils.getPrintSize(item.getTotalSize()));
                    }
                } else if (downloadStatus == -2) {
                    statusDesc = "缓存异常";
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#D85A50"));
                } else if (downloadStatus == -3) {
                    statusDesc = "排队中";
                }
                helper.setText(R.id.tv_status, statusDesc);
                // The checkbox is visible only in edit mode and gone otherwise, so it takes no
                // space outside edit mode.
                helper.setGone(com.kwad.sdk.R.id.checkbox, isEditModel);
                CheckBox checkBox = helper.getView(com.kwad.sdk.R.id.checkbox);
                // The checkbox only mirrors the task's isSelected flag; the flag on the task is
                // what selection, select-all and delete read.
                checkBox.setChecked(item.isSelected);
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DownloadTask downloadTask = (DownloadTask) adapter.getItem(position);
                if (isEditModel) {
                    // Selection lives on the task object, so it survives rebinding until a poll
                    // replaces the list with new objects.
                    downloadTask.isSelected = !downloadTask.isSelected;
                    adapter.notifyItemChanged(position);
                    notifyCheckChanged();
                } else {
                    int downloadStatus = downloadTask.getDownloadStatus();
                    // Failed or paused tasks are started, queued or downloading (1 to 3) tasks are
                    // paused, and a finished task is played from its file. Any other code does
                    // nothing.
                    switch (downloadStatus) {
                        case -2:
                        case 0: {
                            downloadTask.start();
                            break;
                        }
                        case -3:
                        case 1:
                        case 2:
                        case 3: {
                            downloadTask.pause();
                            break;
                        }
                        case -1: {
                            Log.e("devuser", "点击了！" + downloadTask.getEpisodesName());
                            PlayLocalActivity.start(DownloadTaskActivity.this, downloadTask.getMovieName() + " " + downloadTask.getEpisodesName(), downloadTask.getFilePath());
                            break;
                        }
                    }
                }
            }
        });
        rvList.setAdapter(baseQuickAdapter);
    }


    @Override
    public void loadData() {
        // Fills the list at once, since interval waits a full second before its first tick.
        baseQuickAdapter.setNewData(DownloadManager.getInstance().getTasksForMovie(movieId));
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, List<DownloadTask>>() {
                    @Override
                    public List<DownloadTask> apply(Long aLong) throws Exception {
                        // Each tick reloads this movie's tasks, so the list follows
                        // DownloadManager rather than the adapter's copy.
                        return DownloadManager.getInstance().getTasksForMovie(movieId);
                    }
                })
                .compose(new HttpTransformer<List<DownloadTask>>(this))
                .subscribe(new Consumer<List<DownloadTask>>() {
                    @Override
                    public void accept(List<DownloadTask> downloadTasks) throws Exception {
                        baseQuickAdapter.setNewData(downloadTasks);
                        if (downloadTasks.isEmpty()) {
                            showEmpty();
                        } else {
                            showContent();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_all, R.id.tv_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all: {
                checkAll();
                break;
            }
            case R.id.tv_delete: {
                delete();
                break;
            }
        }
    }

    private void checkAll() {
        List<DownloadTask> data = baseQuickAdapter.getData();
        for (DownloadTask datum : data) {
            // The current tvAll text decides the action: "全选" selects every task, any other text
            // clears them. The text is read before notifyCheckChanged updates it.
            datum.isSelected = TextUtils.equals(tvAll.getText(), "全选");
        }
        baseQuickAdapter.notifyDataSetChanged();
        notifyCheckChanged();
    }

    private void delete() {
        List<DownloadTask> data = baseQuickAdapter.getData();
        for (DownloadTask datum : data) {
            if (datum.isSelected) {
                // Only DownloadManager is told here; the rows go away when the next poll reloads
                // the list.
                DownloadManager.getInstance().removeTask(datum);
            }
        }
        // Toggles edit mode, just as tapping the right title button does.
        clickRightText(null);
    }

    public static void start(Context mContext, int movieId) {
        Intent intent = new Intent(mContext, DownloadTaskActivity.class);
        // The key must match the one initViews reads, or movieId falls back to -1.
        intent.putExtra("movieId", movieId);
        mContext.startActivity(intent);
    }

    private void notifyCheckChanged() {
        List<DownloadTask> data = baseQuickAdapter.getData();
        int count = 0;
        for (DownloadTask datum : data) {
            if (datum.isSelected) {
                count++;
            }
        }
        // With 3 tasks and 2 selected this shows "全选" and "删除（2）". An empty list counts as all
        // selected, since 0 equals 0.
        tvAll.setText(count == data.size() ? "取消全选" : "全选");
        tvDelete.setText(count == 0 ? "删除" : "删除（" + count + "）");
        // Delete cannot be clicked while nothing is selected.
        tvDelete.setClickable(count != 0);
    }

    @Override
    public void clickRightText(View view) {
        // notifyDataSetChanged below makes convert rerun, so the checkboxes appear or vanish with
        // the new mode.
        isEditModel = !isEditModel;
        setRightText(isEditModel ? "取消" : "编辑");
        llEdit.setVisibility(isEditModel ? View.VISIBLE : View.GONE);
        baseQuickAdapter.notifyDataSetChanged();
    }
}
