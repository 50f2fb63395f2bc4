/*
 * Callback contract only, with no default bodies, so an implementer must provide every method. The
 * lists of sources and players come paired with a current position, while episode lists arrive
 * either with a source-visibility flag or alone. Other methods report single values such as
 * progress, duration, speed, volume and buffer percent, plus start, pause, stop, completion and
 * error transitions. The interface itself fixes no calling thread and no order between these
 * callbacks.
 */
package app.player;

import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.lornerel.lib.screening.DLNAPlayer;

import java.util.List;

/**
 * Receives playback state changes from the player: sources, episodes, progress, the current episode
 * and DLNA casting.
 */
public interface PlayerListener {
    void onSourcesLoaded(List<MovieSourceEntity> sources, int currentSourcePosition);

    void onEpisodesLoaded(List<EpisodesEntity> episodes, boolean sourceVisibility);

    void onPlayersLoaded(List<PlayerBean> players, int currentPlayerPosition);

    void onTitleChanged(String currentEpisodeTitle);

    void onUrlChanged(String url);

    void onEpisodeSelected(EpisodesEntity currentEpisode);

    void onNextClick();

    void onSpeedChanged(float currentSpeed);

    void onAspectRatioChanged(int aspectRatio);

    void onSeek(long currentPosition);

    void onProgressChanged(long currentPosition);

    void onStart();

    void onPause();

    void onStop();

    void onEpisodeListChanged(List<EpisodesEntity> episodes);

    void onBufferProgress(int percent);

    void onVolumeChanged(int currentVolume);

    void onLoadingChanged(boolean loading);

    void onDurationChanged(long duration);

    void onEpisodeIndexChanged(int episodeIndex);

    void onDlnaDeviceSelected(String name, DLNAPlayer player);

    void onError(String message);

    void onComplete();
}
