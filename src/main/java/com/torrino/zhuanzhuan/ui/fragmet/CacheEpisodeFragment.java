/*
 * Shows the player's episode list as a two-column grid, split into tabs of 50 once it is longer,
 * and lets the user queue episodes for offline download. A PlayerListener added in initViews and
 * removed in onDestroy rebuilds the tabs when the list changes and highlights the playing episode.
 * A tap on one entry goes through ItemClickListener, PermissionObserver and DownloadRunnable and
 * ends in downloadSingle. The all button queues the page now shown through downloadAll. Both paths
 * pass through download, which checks login, VIP status and the Wi-Fi setting before running the
 * task. onMovieDetailsChanged must supply the video detail first, since every task takes its name
 * and picture.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.NetUtils;
import com.garleria.base.utils.ToastUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.ui.activity.DownloadActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.MovieCountAdapter;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;

import app.download.DownloadManager;
import app.player.NoOpPlayerListener;
import app.player.PlayManagerProvider;
import app.player.PlayerListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheEpisodeFragment extends BaseFragment {
    @BindView(R.id.ll_count)
    public LinearLayoutCompat llCount;

    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    /**
     * Holds the page currently shown; downloadAll queues exactly its data.
     */
    public MovieCountAdapter movieCountAdapter;
    /**
     * Kept in a field so onDestroy removes the same instance that initViews added.
     */
    public PlayerListener onPlayCallBack;
    /**
     * When true, each page copy is reversed before it reaches the adapter.
     */
    public boolean isReverse = false;
    /**
     * Supplies the name and picture for every download task; item taps return early while it is
     * null.
     */
    public VideoEntity detail;

    public static CacheEpisodeFragment newInstance() {
        return new CacheEpisodeFragment();
    }

    @Override
    public void initViews() {
        // 选择列表
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        movieCountAdapter = new MovieCountAdapter(false, true);
        rvList.setAdapter(movieCountAdapter);

        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onEpisodeIndexChanged(int Index) {
                // Index addresses the player's full list, not the shown page, so the entity is
                // taken from the full list.
                movieCountAdapter.setCurrentItem(PlayManagerProvider.getInstance().getEpisodesOrEmpty().get(Index));
            }

            @Override
            public void onEpisodeListChanged(List<EpisodesEntity> episodes) {
                // A new list rebuilds the tabs and the page from scratch.
                setEpisodesList(episodes);
            }

            @Override
            public void onUrlChanged(String url) {
            }
        };

        // Taps do not download directly: the listener asks for storage permission first and ends
        // in downloadSingle.
        movieCountAdapter.setOnItemClickListener(new ItemClickListener(this));
        // Added only after the adapter exists, because each callback uses it.
        PlayManagerProvider.getInstance().addListener(onPlayCallBack);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_cache_episode;
    }

    @OnClick({R.id.iv_introduce_close, R.id.tv_all, R.id.tv_check})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The host must be PlayActivity for this cast; index 0 returns to its first fragment.
            case R.id.iv_introduce_close:
                ((PlayActivity) getActivity()).showFragmentByIndex(0);
                break;
            case R.id.tv_all:
                // RxPermissions emits true only when both storage permissions are granted; a
                // refusal shows a toast and stops.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (!aBoolean) {
                                    ToastUtils.show("获取权限失败，无法下载");
                                    return;
                                }
                                // download applies the login, VIP and network checks before
                                // downloadAll runs.
                                download(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAll();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.tv_check:
                startNext(DownloadActivity.class);
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the player from calling into this fragment's views after
        // destruction.
        PlayManagerProvider.getInstance().removeListener(onPlayCallBack);
    }

    public void onMovieDetailsChanged(VideoEntity detail) {
        this.detail = detail;
    }

    public void setEpisodesList(List<EpisodesEntity> episodesList) {
        // A list of 50 or fewer needs no tabs; the adapter gets a copy, not the caller's list.
        if (episodesList.size() <= 50) {

            llCount.setVisibility(View.GONE);
            List<EpisodesEntity> data = new ArrayList<>(episodesList);
            movieCountAdapter.setNewData(data);

        } else {
            // 如果选集数超过50，每50个一分组
            llCount.setVisibility(View.VISIBLE);
            // Old tabs are removed first; otherwise a second list would append its tabs beside
            // them.
            llCount.removeAllViews();

            int count = 0;
            int pageSize = 50;
            // Ceiling division: 101 entries give 101/50 = 2, plus one for the remainder, so 3
            // pages.
            count = episodesList.size() / pageSize;
            if (episodesList.size() % pageSize > 0) {
                count++;
            }

            // 将数据分割，每50个加入list
            List<List<EpisodesEntity>> data = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                List<EpisodesEntity> temp = new ArrayList<>();
                // The last page ends at the list size: with 101 entries, page 2 covers index 100
                // only.
                int end = (i + 1) * pageSize > episodesList.size() ? episodesList.size() : (i + 1) * pageSize;
                temp.addAll(episodesList.subList(i * pageSize, end));
                data.add(temp);
            }

            int current = 0;
            for (int i = 0; i < data.size(); i++) {
                List<EpisodesEntity> item = data.get(i);
                TextView textView = (TextView) View.inflate(getContext(), R.layout.layout_episode_item, null);
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getContext(), 50));
                textView.setLayoutParams(layoutParams);
                int minIndex = i * pageSize;
                int maxIndex = i * pageSize + item.size();
                // Labels are one-based and inclusive, so that last page reads "101-101".
                textView.setText((minIndex + 1) + "-" + (maxIndex));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < llCount.getChildCount(); j++) {
                            llCount.getChildAt(j).setSelected(false);
                        }
                        v.setSelected(true);
                        // Copied so that reversing never changes the page list held in the tag.
                        List<EpisodesEntity> selectList = new ArrayList<>((List<EpisodesEntity>) v.getTag());
                        if (isReverse) {
                            Collections.reverse(selectList);
                        }
                        movieCountAdapter.setNewData(selectList);
                    }
                });

                // The playing index is made one-based to match the labels, and the page whose
                // range holds it becomes current.
                int currentIndex = PlayManagerProvider.getInstance().getEpisodeIndex() + 1;
                if (currentIndex >= minIndex + 1 && currentIndex <= maxIndex) {
                    current = i;
                }

                textView.setTag(item);
                llCount.addView(textView);
            }

            // current stays 0 when no page matched, so the first tab is selected in that case.
            llCount.getChildAt(current).setSelected(true);

            // 当切换时显示当前位置的选集列表
            List<EpisodesEntity> selectList = new ArrayList<>((List<EpisodesEntity>) llCount.getChildAt(current).getTag());
            if (isReverse) {
                Collections.reverse(selectList);
            }
            movieCountAdapter.setNewData(selectList);
        }
    }

    private void downloadAll() {
        // Only the entries now in the grid are queued, which is the selected page when the list is
        // paged.
        List<EpisodesEntity> data = movieCountAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            EpisodesEntity episodesEntity = data.get(i);
            // The video id must parse as an int; each task combines the video's name and picture
            // with the episode's own fields.
            DownloadManager.getInstance().addTask(Integer.parseInt(episodesEntity.getVideo_id()),
                    detail.getVod_name(), detail.getVod_pic(),
                    episodesEntity.getJuName(), episodesEntity.getJu_id(),
                    episodesEntity.getPlyer()
            );
        }
        // Rebinds all rows after the tasks are added.
        movieCountAdapter.notifyDataSetChanged();
    }

    /**
     * Queues the tapped entry if the player's list holds an entry with the same ju id and that
     * entry is not already queued.
     */
    final void downloadSingle(BaseQuickAdapter adapter, int possition) {
        EpisodesEntity item = (EpisodesEntity) adapter.getItem(possition);
        List<EpisodesEntity> episodes = PlayManagerProvider.getInstance().getEpisodesOrEmpty();
        for (int j = 0; j < episodes.size(); j++) {
            if (episodes.get(j).getJu_id() == item.getJu_id()) {
                if (!DownloadManager.getInstance().hasEpisode(item)) {
                    DownloadManager.getInstance().addTask(Integer.parseInt(item.getVideo_id()),
                            detail.getVod_name(), detail.getVod_pic(),
                            item.getJuName(), item.getJu_id(),
                            item.getPlyer()
                    );
                    // Rebinds only the tapped row.
                    movieCountAdapter.notifyItemChanged(possition);
                } else {
                    ToastUtils.show("该剧集已在缓存列表中");
                }
                // Stops at the first match; when no entry matches, nothing is queued and no
                // message shows.
                return;
            }
        }
    }

    /**
     * The gate for every download: a user who is not logged in or not VIP returns without running
     * action; otherwise action runs now or after a confirm dialog.
     */
    final void download(Runnable action) {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        if (!((UserInfoEntity) UserManager.get().getUserInfo()).isVip()) {
            ToastUtils.show("您当前不是会员无法下载");
            return;
        }

        // When the setting allows downloads off Wi-Fi, or Wi-Fi is connected, action runs without
        // asking.
        Boolean noWifiDownload = SettingConfigsUtils.isNoWifiDownload();
        boolean wifiConnected = NetUtils.isWifiConnected(getContext());

        if (!noWifiDownload && !wifiConnected) {
            new AlertDialog.Builder(getContext()).setMessage("当前为非wifi网络，是否继续缓存？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog, and action is dropped.
                            dialog.dismiss();
                        }
                    }).setPositiveButton("缓存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    action.run();
                }
            }).create().show();
            return;
        }
        action.run();
    }
}
