package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.base.util.UrlCheck;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent's LiteAV VOD player (not served by any registry): keeps the player's state
 * (url, prepared / playing / paused / stopped, position on the main looper's clock, rate, render
 * mode, auto play, config) and fires the play events the app listens for, in a real player's order:
 * prepared, begin, progress every 500 ms, end; an error when the url is blank or its host can't be
 * reached. Decodes and renders nothing: every stream plays as a clip of DURATION_MS.
 */
public class TXVodPlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;
    private static final long DURATION_MS = 10 * 60 * 1000;
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private String url;
    private boolean autoPlay = true;
    private float rate = 1;
    private int renderMode;
    // wantPlay: playback asked for (auto play or resume) and not paused since
    private boolean prepared, playing, ended, wantPlay;
    // position in ms at uptime `since`; it advances by rate while playing
    private long position, since;
    // bumped on every start and stop, so answers for an older url are dropped
    private int session;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = currentPosition();
            Bundle param = new Bundle();
            param.putInt("EVT_PLAY_PROGRESS_MS", (int) now);
            param.putInt("EVT_PLAY_DURATION_MS", (int) DURATION_MS);
            param.putInt("EVT_PLAYABLE_DURATION_MS", (int) DURATION_MS);
            if (now >= DURATION_MS) {
                position = DURATION_MS;
                playing = false;
                ended = true;
                int current = session;
                fire(PLAY_EVT_PLAY_PROGRESS, param);
                if (current == session && ended) {
                    fire(PLAY_EVT_PLAY_END, new Bundle());
                }
                return;
            }
            fire(PLAY_EVT_PLAY_PROGRESS, param);
            if (playing) {
                handler.removeCallbacks(tick);
                handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView playerView) {
        this.playerView = playerView;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRate(float rate) {
        position = currentPosition();
        since = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    public void startVodPlay(String url) {
        stopPlay(true);
        this.url = url;
        wantPlay = autoPlay;
        final int current = session;
        UrlCheck.check(url, handler, problem -> {
            if (current != session) {
                return;
            }
            if (problem != null) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", problem);
                fire(PLAY_ERR_NET_DISCONNECT, param);
                return;
            }
            prepared = true;
            fire(PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            if (current == session && wantPlay) {
                play();
            }
        });
    }

    public void pause() {
        wantPlay = false;
        if (playing) {
            position = currentPosition();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        wantPlay = true;
        play();
    }

    /**
     * Moves to the given second; a seek back from the end makes the clip playable again.
     */
    public void seek(float seconds) {
        position = Math.max(0, Math.min(DURATION_MS, (long) (seconds * 1000)));
        since = SystemClock.uptimeMillis();
        ended = position >= DURATION_MS;
    }

    public void stopPlay(boolean clearLastFrame) {
        session++;
        handler.removeCallbacks(tick);
        prepared = false;
        playing = false;
        ended = false;
        position = 0;
    }

    /**
     * Hands back a plain black bitmap the size of the player view (the stand-in has no frames).
     */
    public void snapshot(final TXLivePlayer.ITXSnapshotListener snapshotListener) {
        int width = playerView == null ? 0 : playerView.getWidth();
        int height = playerView == null ? 0 : playerView.getHeight();
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        handler.post(() -> snapshotListener.onSnapshot(bitmap));
    }

    private void play() {
        if (!prepared || playing || ended) {
            return;
        }
        playing = true;
        since = SystemClock.uptimeMillis();
        int current = session;
        fire(PLAY_EVT_PLAY_BEGIN, new Bundle());
        if (current == session && playing) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
        }
    }

    private long currentPosition() {
        if (!playing) {
            return position;
        }
        long played = (long) ((SystemClock.uptimeMillis() - since) * rate);
        return Math.min(DURATION_MS, position + played);
    }

    private void fire(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
