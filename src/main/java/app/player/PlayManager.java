/*
 * Drives one TXVodPlayer and keeps the whole playback state in public fields: the video, its
 * player groups, episodes, sources, the selected indices, progress, duration and a status code.
 * Each change is broadcast to the registered PlayerListener objects. openPlayer or selectPlayerAt
 * loads the episode list for one player group through loadEpisodes, which can start an episode
 * through playEpisodeAt. selectEpisode fetches the stream sources of an episode and hands one to
 * selectSource, which sets the Referer header and calls preparePlayer to start the stream. Player
 * events handled in initListener update progress and duration, schedule a delayed history save and
 * advance to the next episode. addListener replays the current state to a newcomer through
 * syncListener, and reset clears the per-video state before another video is opened.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.manager.ActivityStackManager;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DateUtil;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.SPUtils;
import com.garleria.base.utils.Utils;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.utils.AES256Encryption;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.lornerel.lib.screening.DLNAPlayer;

import app.avatar.HistoryManager;
import dlna.screen.api.action.listener.ProjectionListener;
import lib.upnp.core.model.meta.UpnpDevice;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PlayManager {

    /**
     * Created once in the constructor and reused for every episode and source; callers stop it
     * with stopPlay(true) before switching.
     */
    public final TXVodPlayer vodPlayer;

    public List<EpisodesEntity> episodes;
    public List<MovieSourceEntity> sources;
    public List<PlayerBean> playerBeans;
    public VideoEntity video;

    /**
     * -1 means no episode is chosen: getCurrentEpisode returns null, syncListener skips
     * onEpisodeIndexChanged, and an autoPlay load starts at index 0.
     */
    public int episodeIndex = -1;
    /**
     * Index into playerBeans, which openPlayer fills from video.getPlayer(); reset sets it to -1.
     */
    public int playerIndex;

    /**
     * Last code passed to dispatchStatus; pause stores 3001, which togglePlayback reads as paused,
     * and reset sets -1.
     */
    public int status;

    /**
     * Kept when a new episode loads its sources, so selectEpisode reuses the same position if the
     * new list is long enough.
     */
    public int sourceIndex = -1;//播放源索引
    public float speed = 1;
    // 弹幕开关
    public boolean barrageEnabled = true;
    /**
     * 投屏逻辑
     */
    public boolean casting = false;

    /**
     * Milliseconds, as read from the player's progress event; seekTo divides by 1000 before
     * seeking.
     */
    public long progress;
    public long duration;
    public String playUrl;
    public int renderMode = 1;

    public final AudioManager audioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
    /**
     * Each change is broadcast by walking this list in insertion order; addListener keeps entries
     * unique.
     */
    public List<PlayerListener> listeners = new ArrayList<>();
    public String referer;

    /**
     * Handle of the pending delayed history save; saveHistory disposes it so that only the last
     * save requested within one second runs.
     */
    public Disposable historyDisposable;
    public String remarks;
    public DLNAPlayer dlnaPlayer;
    public Disposable requestDisposable;

    public PlayManager() {
        // Reads the flag under the same key that setBarrageEnabled writes, defaulting to enabled.
        barrageEnabled = SPUtils.getInstance().getBoolean("barrageEnable", true);
        vodPlayer = new TXVodPlayer(Utils.getContext());
        // Installed once here; the same listener object serves every later stream on vodPlayer.
        initListener();
    }

    public long getProgress() {
        return progress;
    }

    public EpisodesEntity getCurrentEpisode() {
        // An index below zero or above the last is rejected.
        if (getEpisodesOrEmpty().isEmpty() || episodeIndex < 0) {
            return null;
        }
        // Example: with 3 episodes, index 3 gives 2 < 3 and returns null, while index 2 returns
        // the last episode.
        if (getEpisodesOrEmpty().size() - 1 < episodeIndex) {
            return null;
        }
        return getEpisodesOrEmpty().get(episodeIndex);
    }

    public VideoEntity getVideo() {
        return video;
    }

    public List<PlayerBean> getPlayerBeans() {
        return playerBeans;
    }

    public PlayerBean getCurrentPlayer() {
        // Only the upper bound is checked; a null list or an index past the end gives null.
        if (playerBeans != null && playerBeans.size() - 1 >= playerIndex) {
            return playerBeans.get(playerIndex);
        }
        return null;
    }

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public int getStatus() {
        return status;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public final void loadEpisodes(VideoEntity video, PlayerBean playerBean, boolean autoPlay) {
        // Listeners hear about the player groups before the request starts, using whatever
        // playerBeans currently holds.
        for (PlayerListener listener : listeners) {
            listener.onPlayersLoaded(playerBeans, playerIndex);
        }
        // Asks for page 1 with size 5000 so most lists arrive in one response; results are
        // observed on the main thread, where the fields below are written and the listeners are
        // called.
        Observable observable = RetrofitManager.getInstance().create(HttpService.class).getMoviesPlayersEpisodes(1, 5000, video.getVod_id(), playerBean.getCode())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new HttpObserver<ListRoot<EpisodesEntity>>() {
            @Override
            public void onSuccess(Root<ListRoot<EpisodesEntity>> root) {
                episodes = root.getData().getList();
                remarks = video.getVod_remarks();
                for (PlayerListener listener : listeners) {
                    listener.onEpisodesLoaded(episodes, autoPlay);
                    listener.onEpisodeListChanged(episodes);
                    listener.onUrlChanged(remarks);
                }
                // When the server's count exceeds the first page, the rest is fetched from page 2
                // into a copy, so the list the listeners already hold is not changed; on
                // completion, episodes is replaced and onEpisodeListChanged fires again.
                if (root.getData().getCount() > episodes.size()) {
                    EpisodeFetcher.fetchAll(new ArrayList<>(episodes), 2, video.getVod_id(), playerBean.getCode(), new EpisodeFetcher.EpisodeCallback() {
                        @Override
                        public void onEpisodesLoaded(List<EpisodesEntity> allEpisodes) {
                            episodes = allEpisodes;
                            for (PlayerListener listener : listeners) {
                                listener.onEpisodeListChanged(episodes);
                            }
                        }
                    });
                }
                // Passing autoPlay true keeps the stored progress and bypasses playEpisodeAt's
                // same-index return, so the current episode restarts and the 2013 event handler
                // can seek back to the old position.
                if (autoPlay) {
                    // Uses the episodeIndex already held, or the first episode when it is -1
                    // after reset.
                    playEpisodeAt(Math.max(episodeIndex, 0), autoPlay);
                    return;
                }

            }
        });
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public float getSpeed() {
        return speed;
    }

    public String getReferer2() {
        return referer;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public long getDuration() {
        return duration;
    }

    public List<EpisodesEntity> getEpisodesOrEmpty() {
        // A null list yields a new empty list on each call, so adding to the result never changes
        // episodes.
        return episodes == null ? new ArrayList<>() : episodes;
    }

    /**
     * Returns true only for the nine listed codes, which initListener treats as fatal: it stops
     * playback and reports the code through onError. Any other code returns false and goes on to
     * normal event handling.
     */
    public final boolean handleError(int event) {
        // 需要终止播放的错误码
        switch (event) {
            case -6004:
            case -2301:
            case -2306:
            case -2305:
            case -6010:
            case -6009:
            case -6008:
            case -6007:
            case -6006:
                break;
            default:
                //未在列表中的错误码直接返回
                return false;
        }
        Log.e("PlayManager", "ErrorStatus:" + event);
        return true;
    }

    public boolean isCasting() {
        return casting;
    }

    /**
     * Replays the current state to one listener so that one added mid-playback matches the others;
     * null is ignored, duration is sent only when non-zero, and the episode index only when set.
     */
    public final void syncListener(PlayerListener listener) {
        if (listener != null) {
            if (duration != 0) {
                listener.onDurationChanged(duration);
            }
            listener.onTitleChanged(DateUtil.getTimeForMill(progress));
            listener.onSeek(progress);
            listener.onBufferProgress(status);
            if (episodes != null) {
                listener.onEpisodeListChanged(episodes);
            }
            listener.onUrlChanged(remarks);
            if (episodeIndex != -1) {
                listener.onEpisodeIndexChanged(episodeIndex);
            }
            if (playerBeans != null) {
                listener.onPlayersLoaded(playerBeans, playerIndex);
            }
            // Whole percentage of progress over duration: progress 30000 and duration 120000 ms
            // give 25.
            listener.onAspectRatioChanged((int) ((progress / (double) duration) * 100));
            if (sources != null) {
                listener.onSourcesLoaded(sources, sourceIndex);
            }
            listener.onSpeedChanged((float) speed);
            listener.onVolumeChanged((audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
            // The barrage flag travels through onLoadingChanged, as it does in setBarrageEnabled.
            listener.onLoadingChanged(barrageEnabled);
        }
    }

    public final void dispatchStatus(int progress) {
        // Stored so that syncListener and togglePlayback see the latest code, then forwarded
        // through onBufferProgress; pause passes 3001 and the player event handler passes 2004.
        status = progress;
        for (PlayerListener listener : listeners) {
            listener.onBufferProgress(progress);
        }
    }

    public void pause() {
        vodPlayer.pause();
        dispatchStatus(3001);
    }

    public void selectEpisode(int currentEpisodeIndex) {
        // 校验索引边界
        if (episodes == null || episodes.size() - 1 < currentEpisodeIndex) {
            return;
        }
        // The index is set before the request, so it already points at the new episode while the
        // sources load.
        this.episodeIndex = currentEpisodeIndex;
        EpisodesEntity episodesEntity = episodes.get(currentEpisodeIndex);

        fetchSources(Integer.valueOf(episodesEntity.getVideo_id()), episodesEntity.getPlyer(), episodesEntity.getJu_id())
                .subscribe(new HttpObserver<List<MovieSourceEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        for (PlayerListener listener : listeners) {
                            listener.onError("url is empty");
                        }
                    }

                    @Override
                    public void onSuccess(Root<List<MovieSourceEntity>> data) {
                        sources = data.getData();

                        if (sources == null || sources.isEmpty()) {
                            // With no source list, the response's own url is played directly;
                            // listeners get a null list and the episode index.
                            if (!TextUtils.isEmpty(data.getUrl())) {
                                for (PlayerListener listener : listeners) {
                                    listener.onSourcesLoaded(null, currentEpisodeIndex);
                                }
                                preparePlayer(data.getUrl());
                                return;
                            } else {
                                for (PlayerListener listener : listeners) {
                                    listener.onError("url is empty");
                                }
                            }

                            return;
                        }

                        // Choice order: the previous sourceIndex if the new list is long enough,
                        // else the first source named exactly 1080P, else index 0. Example:
                        // sourceIndex 2 with two new sources fails the range check and falls
                        // through to the name search.
                        if (sourceIndex >= 0 && sourceIndex < sources.size()) {
                            selectSource(sourceIndex);
                            return;
                        }

                        for (int i = 0; i < sources.size(); i++) {
                            if (TextUtils.equals("1080P", sources.get(i).getName())) {
                                selectSource(i);
                                return;
                            }
                        }

                        selectSource(0);
                    }
                });
    }

    public void selectPlayer(VideoEntity video, int playerIndex) {
        openPlayer(video, playerIndex, false);
    }

    /**
     * 打开播放器
     */
    public void openPlayer(VideoEntity video, int playerIndex, boolean autoFirst) {
        // Both fields are written before validation, so a failed call still leaves the new video
        // and index in place.
        this.playerIndex = playerIndex;
        this.video = video;
        // Example: two player groups and playerIndex 2 give 1 < 2, so listeners get an error and
        // nothing loads.
        if (video == null || video.getPlayer() == null || video.getPlayer().size() - 1 < playerIndex) {
            for (PlayerListener listener : listeners) {
                listener.onError("播放组列表为空");
            }
            return;
        }
        this.playerBeans = video.getPlayer();
        PlayerBean playerBean = playerBeans.get(playerIndex);
        loadEpisodes(video, playerBean, autoFirst);
    }

    public void playEpisode(int index) {
        playEpisodeAt(index, false);
    }

    public void playEpisodeAt(int index, boolean autoPlay) {
        // A manual switch starts from zero, while an automatic one keeps the position to be
        // restored later.
        if (!autoPlay) {
            this.progress = 0;
        }
        // Choosing the episode already playing does nothing except the progress reset above.
        if (index == episodeIndex && !autoPlay) {
            return;
        }
        // An index past the end reports onEpisodeSelected(null) and leaves episodeIndex unchanged.
        if (episodes == null || episodes.size() - 1 < index) {
            for (PlayerListener listener : listeners) {
                listener.onEpisodeSelected(null);
            }
            return;
        }
        // The old stream is stopped and its frame cleared before the index moves; startEpisode
        // only notifies listeners and does not fetch sources.
        vodPlayer.stopPlay(true);
        episodeIndex = index;
        startEpisode(episodes.get(index));
    }

    public void preparePlayer(String url) {
        // If decryption throws, url keeps the value passed in, and that value is played.
        try {
            url = AES256Encryption.decrypt(url);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("PlayManager", "preparePlayer:" + url);
        playUrl = url;
        // While casting, the stream is loaded without starting local playback.
        vodPlayer.setAutoPlay(!casting);
        vodPlayer.startVodPlay(playUrl);
        // Each listener gets both onStart and onComplete once the stream is requested.
        for (PlayerListener listener : listeners) {
            listener.onStart();
            listener.onComplete();
        }
    }

    public void removeListener(PlayerListener listenerProxy) {
        listeners.remove(listenerProxy);
    }

    public void startCasting(String url, DLNAPlayer dlnaEntity) {
        dlnaPlayer = dlnaEntity;
        // Local playback is paused first, setting status 3001; casting is set only after listeners
        // have been told about the device.
        pause();
        for (PlayerListener listener : listeners) {
            listener.onDlnaDeviceSelected(url, dlnaPlayer);
        }
        casting = true;
    }

    public void stopCasting() {
        // Local playback resumes before the device is told to stop; both stop callbacks are empty,
        // and the fields are cleared without waiting for them.
        resume();
        for (PlayerListener listener : listeners) {
            listener.onStop();
        }
        if (dlnaPlayer != null) {
            dlnaPlayer.stop(new ProjectionListener() {
                @Override
                public void onFailure(@Nullable UpnpDevice device, int errorCode, @Nullable String errorMessage) {

                }

                @Override
                public void onSuccess(@Nullable UpnpDevice device) {

                }
            });
        }
        casting = false;
        dlnaPlayer = null;
    }

    public void seekTo(long progress) {
        // The player seeks in seconds: 90500 ms becomes 90 by integer division.
        vodPlayer.seek(progress / 1000);
        this.progress = progress;
        for (PlayerListener listener : listeners) {
            listener.onProgressChanged(progress);
        }
    }

    /**
     * 根据百分比跳转
     *
     * @param percent 百分比
     */
    public void seekToPercent(long percent) {
        // Example: percent 25 with duration 120000 ms gives 30000, then 30 seconds; the progress
        // field is not updated here.
        long position = (long) ((percent / 100.0) * duration) / 1000; // 根据百分比计算目标秒数
        vodPlayer.seek(position);
        for (PlayerListener listener : listeners) {
            listener.onProgressChanged(position);
        }
    }

    public void setBarrageEnabled(boolean barrageEnabled) {
        // Persisted first under the key the constructor reads, so a new PlayManager picks up the
        // choice.
        SPUtils.getInstance().put("barrageEnable", barrageEnabled);
        this.barrageEnabled = barrageEnabled;
        for (PlayerListener listener : listeners) {
            listener.onLoadingChanged(this.barrageEnabled);
        }
    }

    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
        for (PlayerListener listener : listeners) {
            listener.onEpisodeIndexChanged(episodeIndex);
        }
    }

    public final void startEpisode(EpisodesEntity episode) {
        // Each listener gets onEpisodeSelected then onComplete; the index set by playEpisodeAt is
        // then re-broadcast through setEpisodeIndex.
        for (PlayerListener listener : listeners) {
            listener.onEpisodeSelected(episode);
            listener.onComplete();
        }
        setEpisodeIndex(episodeIndex);
    }

    public void addListener(PlayerListener playerListener) {
        // A listener already present is not added twice, but it is synced again.
        if (!listeners.contains(playerListener)) {
            listeners.add(playerListener);
        }
        syncListener(playerListener);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        vodPlayer.setRate(speed);
        for (PlayerListener listener : listeners) {
            listener.onSpeedChanged(speed);
        }
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        vodPlayer.setRenderMode(renderMode);
    }


    public final void initListener() {
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                // Fatal codes are handled first and end processing of the event.
                if (handleError(event)) {
                    vodPlayer.stopPlay(true); // true是清除屏幕上一副图像
                    for (PlayerListener listener : listeners) {
                        listener.onError(String.valueOf(event));
                    }
                    return;
                }
                Log.e("PlayManager", "onPlayEvent:" + event);
                if (event == 2005) {
                    param.getInt("EVT_PLAYABLE_DURATION_MS");
                    // Progress and duration arrive in milliseconds; each such event also schedules
                    // a history save, which saveHistory debounces to one second.
                    progress = param.getInt("EVT_PLAY_PROGRESS_MS"); // 当前视频播放进度
                    duration = param.getInt("EVT_PLAY_DURATION_MS"); // 当前视频总时长
                    saveHistory();
                    for (PlayerListener listener : listeners) {
                        listener.onSeek(progress);
                        listener.onTitleChanged(DateUtil.getTimeForMill(progress));
                        listener.onAspectRatioChanged((int) ((progress / (double) duration) * 100));
                        listener.onDurationChanged(duration);
                    }

                } else if (event == 2007) {
                    for (PlayerListener listener : listeners) {
                        listener.onComplete();
                    }
                } else if (event == 2014) {
                    for (PlayerListener listener : listeners) {
                        listener.onNextClick();
                    }

                } else if (event == 2013) {
                    for (PlayerListener listener : listeners) {
                        listener.onPause();
                    }
                    // After this event the stored progress, if any, is sought again, restoring the
                    // position kept by an autoPlay restart.
                    if (progress != 0) {
                        seekTo(progress);
                    }
                } else if (event == 2006) {
                    // Advances only with auto-next enabled and a next episode present. Example: 10
                    // episodes at index 9 give 10 > 9, so playback stops; otherwise playEpisode
                    // starts the next one from zero.
                    if (!SettingConfigsUtils.isAutoNext() || episodeIndex + 1 > episodes.size() - 1) {
                        vodPlayer.stopPlay(true); // true是清除屏幕上一副图像
                        return;
                    }
                    playEpisode(episodeIndex + 1);
                } else if (event == 2004) {
                    dispatchStatus(event);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                bundle.getInt("NET_SPEED");
            }
        });
    }

    public void setVolume(int volume) {
        // Flag 0 sets the music stream volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        for (PlayerListener listener : listeners) {
            listener.onVolumeChanged(volume);
        }
    }

    public void takeSnapshot() {
        // The frame is saved through the activity on top of the stack when the snapshot callback
        // fires.
        vodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bitmap) {
                DisplayUtil.saveImageToGallery(ActivityStackManager.getInstance().getTopActivity(), bitmap);
            }
        });
    }

    public void resume() {
        vodPlayer.resume();
    }

    public void togglePlayback() {
        // Only status 3001, stored by pause, counts as paused; any other status pauses.
        if (status == 3001) {
            resume();
        } else {
            pause();
        }
    }

    /*** 保存历史记录*/
    public final void saveHistory() {

        // A save still waiting from an earlier progress event is cancelled, so frequent events
        // lead to one save after a one-second quiet period.
        if (historyDisposable != null && !historyDisposable.isDisposed()) {
            historyDisposable.dispose();
        }

        if (!UserManager.get().isLogin() && getCurrentEpisode() == null) {
            return;
        }
        // Without a current episode there is nothing to record.
        if (getCurrentEpisode() == null) {
            return;
        }
        HistoryEntity historyEntity = new HistoryEntity();
        historyEntity.setEnd_time(progress);
        // Remaining time: duration 120000 and progress 30000 ms store 90000.
        historyEntity.setRelease_time(duration - progress);
        historyEntity.setPlayer(getCurrentEpisode().getPlyer());
        historyEntity.setDrama(getCurrentEpisode().getDrama());
        historyEntity.setVod_remarks(video.getVod_remarks());
        historyEntity.setVod_id(video.getVod_id());
        historyEntity.setName(video.getVod_name());
        historyEntity.setPic(video.getVod_pic());
        // The entity is filled now, so the delayed save stores the values from scheduling time,
        // not firing time.
        Observable observable = Observable.timer(1000, TimeUnit.MILLISECONDS);
        observable.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the handle lets the next saveHistory call cancel this timer.
                historyDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                HistoryManager.saveHistory(historyEntity);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void setPlayerView(TXCloudVideoView playerPanel) {
        // Attaching a view also forces render mode 1, replacing any mode set earlier.
        vodPlayer.setPlayerView(playerPanel);
        vodPlayer.setRenderMode(1);
        renderMode = 1;
    }

    /**
     * 选择资源
     */
    public void selectSource(int selectIndex) {
        // 校验索引边界
        if (sources == null || sources.size() - 1 < selectIndex) {
            return;
        }
        this.sourceIndex = selectIndex; // 更新当前选中索引
        for (PlayerListener listener : listeners) {
            listener.onSourcesLoaded(sources, selectIndex);
        }
        MovieSourceEntity entity = sources.get(selectIndex);
        //创建 config 配置信息
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        Map<String, String> headers = new HashMap<>();
        mPlayConfig.setMaxBufferSize(10); // 缓存大小设置

        // A missing header object or blank referer still sends a Referer header, with an empty
        // value, and clears referer.
        if (entity.getHeaders() == null || TextUtils.isEmpty(entity.getHeaders().getReferer())) {
            headers.put("Referer", "");
            referer = "";
        } else {
            headers.put("Referer", entity.getHeaders().getReferer());
            referer = entity.getHeaders().getReferer();
        }
        mPlayConfig.setHeaders(headers);
        vodPlayer.setConfig(mPlayConfig);
        // The config is applied before preparePlayer starts the stream.
        preparePlayer(entity.getUrl());
    }

    public void selectSourceAt(int sourceIndex) {
        selectSource(sourceIndex);
    }

    public void selectPlayerAt(int playerIndex) {
        // Unlike openPlayer, this keeps the current video and loads with autoPlay, so playback
        // continues at the kept episode index.
        if (playerBeans == null || playerBeans.size() - 1 < playerIndex) {
            return;
        }
        this.playerIndex = playerIndex;
        loadEpisodes(video, playerBeans.get(playerIndex), true);
    }

    public void nextPlayer() {
        // Nothing happens with fewer than two player groups.
        if (video == null || video.getPlayer() == null || video.getPlayer().isEmpty() || video.getPlayer().size() == 1) {
            return;
        }
        int nextPlayer = playerIndex + 1;
        // Wraps around: with 3 groups at index 2, 3 becomes 0. selectPlayer then loads without
        // autoPlay.
        if (nextPlayer >= video.getPlayer().size()) {
            nextPlayer = nextPlayer % video.getPlayer().size();
        }
        selectPlayer(video, nextPlayer);
    }

    public void reset() {
        // Clears per-video state and stops playback; listeners, video, speed, render mode and the
        // barrage flag are kept.
        episodeIndex = -1;
        duration = 0; // 当前视频总时长
        progress = 0;
        status = -1;
        episodes = null;
        remarks = "";
        playerBeans = null;
        playerIndex = -1;
        sources = null;
        sourceIndex = -1;
        playUrl = "";
        casting = false;

        vodPlayer.stopPlay(true);

        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    public Observable<Root<List<MovieSourceEntity>>> fetchSources(int videoId, String player, int jumpId) {
        // Returns a cold observable: the request starts only when subscribed, runs on an IO thread
        // and delivers on the main thread.
        return RetrofitManager.getInstance().create(HttpService.class).getIndex(videoId, player, jumpId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public List<MovieSourceEntity> getSourceList() {
        return sources;
    }

    /**
     * True once a stream url has been prepared (what a cast sends).
     */
    public boolean isReady() {
        return !TextUtils.isEmpty(playUrl);
    }
}
