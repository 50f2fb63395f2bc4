/*
 * Implements PlayerListener with an empty body in each override, so an instance can be registered
 * where a listener is required, or subclassed to override only the callbacks that matter; the
 * notes below say what PlayManager passes to some of them.
 */
package app.player;

import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.lornerel.lib.screening.DLNAPlayer;

import java.util.List;

/**
 * 空实现，所有方法为空，实现 PlayerListener 接口
 */
public class NoOpPlayerListener implements PlayerListener {
    @Override
    public void onStart() {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onPause() {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onEpisodesLoaded(List<EpisodesEntity> episodes, boolean autoPlay) {
        // 空实现，无需业务逻辑
    }

    /**
     * PlayManager passes the current progress formatted by DateUtil.getTimeForMill.
     */
    @Override
    public void onTitleChanged(String title) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onComplete() {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onStop() {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onPlayersLoaded(List<PlayerBean> players, int playerIndex) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onDurationChanged(long duration) {
        // 空实现，无需业务逻辑
    }

    /**
     * PlayManager passes a status code here: the stored status, 3001 from pause, or 2004 from a
     * player event.
     */
    @Override
    public void onBufferProgress(int progress) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onDlnaDeviceSelected(String deviceId, DLNAPlayer player) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onEpisodeSelected(EpisodesEntity episode) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onSpeedChanged(float speed) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onVolumeChanged(int volume) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onSeek(long position) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onEpisodeIndexChanged(int episodeIndex) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onError(String msg) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onNextClick() {
        // 空实现，无需业务逻辑
    }

    /**
     * From selectSource the second argument is the chosen source index; when the server sent no
     * source list, sources is null and the episode index is passed instead.
     */
    @Override
    public void onSourcesLoaded(List<MovieSourceEntity> sources, int currentEpisodeIndex) {
        // 空实现，无需业务逻辑
    }

    /**
     * PlayManager passes progress as a whole percentage of duration; for example, 30000 of 120000
     * ms gives 25.
     */
    @Override
    public void onAspectRatioChanged(int aspectRatio) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onProgressChanged(long progress) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onEpisodeListChanged(List<EpisodesEntity> episodes) {
        // 空实现，无需业务逻辑
    }

    @Override
    public void onUrlChanged(String remarks) {
        // 空实现，无需业务逻辑
    }

    /**
     * PlayManager sends its barrage flag through this callback, from syncListener and
     * setBarrageEnabled.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        // 空实现，无需业务逻辑
    }
}
