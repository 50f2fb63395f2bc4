/*
 * Shows a playback-failure overlay with change-source, retry and report actions, driven by a
 * listener registered on a PlayManager. The listener hides the overlay when playback starts and
 * shows it on an error. It also records the last seek position, so an episode change triggered by
 * a button resumes there. The static isRetry flag is set by the change-source and retry buttons
 * and cleared on the next episode change or in destroy; PlayPermissionView reads it to skip its
 * gate. setPlayDelegate must run before any click or destroy, because every action goes through
 * playDelegate.
 */
package com.torrino.zhuanzhuan.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.ToastUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.widget.dialog.ChooseSourceDialog;

import app.play.core.event.ReloadSourcesEvent;
import app.player.PlayManager;
import app.player.NoOpPlayerListener;
import app.player.PlayerListener;
import com.trello.rxlifecycle3.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PlayErrorView extends LinearLayoutCompat {


    /**
     * Written into the report text right after the title and episode, inside the book-title
     * brackets.
     */
    public int moviesId;
    @BindView(R.id.tv_change_source)
    public TextView tvChangeSource;
    @BindView(R.id.tv_retry)
    public TextView tvRetry;
    @BindView(R.id.tv_report_error)
    public TextView tvReportError;
    @BindView(R.id.tv_play_error_title)
    public TextView tvPlayErrorTitle;
    /**
     * Built once in initViews; the same instance is added in setPlayDelegate and removed in
     * destroy, so replacing it would leave the old one registered.
     */
    public PlayerListener onPlayCallBack;
    public PlayManager playDelegate;
    /**
     * Last position reported by onSeek. Zero means nothing was recorded, and onEpisodeIndexChanged
     * then skips seeking. It is not reset after seeking, so a later retry resumes at the same
     * value unless a newer seek arrives.
     */
    public long mDuration;
    /**
     * Static, so every instance in the process shares one value.
     */
    public static boolean isRetry;
    /**
     * When true, retry re-prepares the current URL instead of going through sources and episodes,
     * and isRetry stays untouched.
     */
    public boolean isPlayLocal;

    public PlayErrorView(@NonNull Context context) {
        this(context, null);
    }

    public PlayErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Clears the shared retry flag as well, so a later episode change does not seek for the
     * next view; fails if setPlayDelegate was never called.
     */
    public void destroy() {
        playDelegate.removeListener(onPlayCallBack);
        isRetry = false;
    }

    public void initViews() {
        // The layout must be inflated into this view before binding, because the bound ids are
        // looked up in this hierarchy.
        View.inflate(getContext(), R.layout.layout_play_error, this);
        ButterKnife.bind(this);
        // Being clickable makes the overlay consume touches, so controls beneath it do not react
        // while it is shown.
        setClickable(true);
        onPlayCallBack = new NoOpPlayerListener() {

            @Override
            public void onStart() {
                setVisibility(GONE);
            }

            @Override
            public void onSeek(long mDuration) {
                Log.e("player_debug", "onSeek:" + mDuration);
                PlayErrorView.this.mDuration = mDuration;
            }

            @Override
            public void onEpisodeIndexChanged(int episodeIndex) {
                if (mDuration != 0 && isRetry) {
                    // Only a change made by the change-source or retry buttons resumes at the
                    // stored value, and the flag is cleared after any episode change so later
                    // changes do not seek.
                    playDelegate.seekTo(mDuration);
                }
                isRetry = false;
            }

            @Override
            public void onError(String errorMsg) {
                setVisibility(VISIBLE);
                List<PlayerBean> playerBeans = playDelegate.getPlayerBeans();
                // Null and empty lists both hide change-source; only a non-empty player list shows
                // it.
                tvChangeSource.setVisibility(playerBeans == null || playerBeans.isEmpty() ? GONE : VISIBLE);
            }

            @Override
            public void onEpisodeListChanged(List<EpisodesEntity> episodeslist) {
                // A non-null list is expected. An empty episode list leaves nothing to play, so
                // the overlay shows; any other list hides it.
                if (episodeslist.isEmpty()) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        };
    }

    @OnClick({R.id.tv_change_source, R.id.tv_retry, R.id.tv_report_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_source:
                // Set before the dialog opens, so the episode change that follows a source pick
                // seeks to mDuration and PlayPermissionView plays without gating.
                isRetry = true;

                new ChooseSourceDialog(getContext()).show();
                break;
            case R.id.tv_retry:
                if (isPlayLocal) {
                    playDelegate.preparePlayer(playDelegate.getPlayUrl());
                } else {
                    isRetry = true;
                    // Recovery goes one level deep at a time. With no sources it posts
                    // ReloadSourcesEvent for another subscriber; with sources but no episodes it
                    // reloads episodes for the current video and player; otherwise it re-selects
                    // the current episode index.
                    List<MovieSourceEntity> list = playDelegate.getSourceList();
                    if (list == null || list.isEmpty()) {
                        EventBus.getDefault().post(new ReloadSourcesEvent());
                    } else if (playDelegate.getEpisodesOrEmpty().isEmpty()) {
                        playDelegate.loadEpisodes(playDelegate.getVideo(), playDelegate.getCurrentPlayer(), false);
                    } else {
                        playDelegate.selectEpisode(playDelegate.getEpisodeIndex());
                    }
                }
                break;
            case R.id.tv_report_error:
                reportError();
                break;
        }
    }

    private void reportError() {
        VideoEntity videoEntity = playDelegate.getVideo();
        EpisodesEntity episodesEntity = playDelegate.getCurrentEpisode();
        PlayerBean playerBean = playDelegate.getCurrentPlayer();
        // Example: video "X", episode drama "第1集", moviesId 42 and player "A" give "《X
        // 第1集42》[源：A]请修复". With a null video, episode and player the text becomes
        // "《42》[源数据为空]请修复".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("《");
        if (videoEntity != null) {
            stringBuilder.append(videoEntity.getVod_name());
        }
        if (episodesEntity != null) {
            stringBuilder.append(" ");
            stringBuilder.append(episodesEntity.getDrama());
        }
        stringBuilder.append(moviesId);
        stringBuilder.append("》");
        if (playerBean != null) {
            stringBuilder.append("[源：");
            stringBuilder.append(playerBean.getName());
            stringBuilder.append("]");
        } else {
            stringBuilder.append("[源数据为空");
            stringBuilder.append("]");
        }
        stringBuilder.append("请修复");
        // The context must be an Activity that also implements LifecycleProvider, or these casts throw
        // ClassCastException.
        RetrofitManager.getInstance().create(HttpService.class).reportError(stringBuilder.toString())
                .compose(ProgressTransformer.applyProgressBar((Activity) getContext()))
                .compose(new HttpTransformer<>((LifecycleProvider) getContext()))
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(Root<String> root) {
                        // The toast appears only on success; this observer overrides no other
                        // callback.
                        ToastUtils.show("报错信息已提交");
                    }
                });
    }

    public void setMovieId(int movie_id) {
        this.moviesId = movie_id;
    }

    /**
     * The delegate stored here is the one that every click, callback and destroy uses.
     */
    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        playDelegate.addListener(onPlayCallBack);
    }

    /**
     * Setting this back to false shows the report button again but leaves the title text as set.
     */
    public void setPlayLocal(boolean playLocal) {
        isPlayLocal = playLocal;
        tvReportError.setVisibility(isPlayLocal ? GONE : VISIBLE);
        if (isPlayLocal) {
            tvPlayErrorTitle.setText("加载失败，请点击重试");
        }
    }
}
