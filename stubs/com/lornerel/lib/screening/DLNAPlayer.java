package com.lornerel.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.screen.dlna.core.listener.DlnaDeviceListener;
import app.screen.dlna.core.model.DlnaDevice;
import app.screen.dlna.core.model.DlnaPlayInfo;
import dlna.screen.api.action.listener.ProjectionListener;

/**
 * Stand-in for the casting library's player (not served by any registry): keeps the connected
 * renderer, the media sent to it and its transport state (stopped / playing / paused, last seek
 * target); every call answers through the listener passed, on the main looper. Sends nothing over
 * the network.
 */
public class DLNAPlayer {
    public static final int CONNECT_INFO_CONNECT_SUCCESS = 100000;
    // UPnP AVTransport error "transition not available"
    private static final int ERROR_TRANSITION = 701;
    private static final int STOPPED = 0, PLAYING = 1, PAUSED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DlnaDeviceListener connectListener;
    private DlnaDevice device;
    private DlnaPlayInfo dataSource;
    private int state = STOPPED;
    private String seekTarget;

    public DLNAPlayer(Context context) {
    }

    public void setConnectListener(DlnaDeviceListener connectListener) {
        this.connectListener = connectListener;
    }

    public void connect(final DlnaDevice device) {
        this.device = device;
        state = STOPPED;
        handler.post(() -> {
            if (connectListener != null) {
                connectListener.onConnect(device, CONNECT_INFO_CONNECT_SUCCESS);
            }
        });
    }

    public void setDataSource(DlnaPlayInfo dataSource) {
        this.dataSource = dataSource;
    }

    public void start(final ProjectionListener listener) {
        final String problem = device == null ? "no device connected"
                : dataSource == null || TextUtils.isEmpty(dataSource.url) ? "no media to cast" : null;
        if (problem == null) {
            state = PLAYING;
        }
        final DlnaDevice target = device;
        handler.post(() -> {
            if (problem == null) {
                listener.onSuccess(target.device);
            } else {
                listener.onFailure(target == null ? null : target.device, ERROR_TRANSITION, problem);
            }
        });
    }

    public void play(ProjectionListener listener) {
        control("Play", state != STOPPED, PLAYING, listener);
    }

    public void pause(ProjectionListener listener) {
        control("Pause", state == PLAYING, PAUSED, listener);
    }

    public void seekTo(String time, ProjectionListener listener) {
        if (state != STOPPED) {
            seekTarget = time;
        }
        control("Seek", state != STOPPED, state, listener);
    }

    public void stop(final ProjectionListener listener) {
        final DlnaDevice target = device;
        final boolean ok = target != null;
        state = STOPPED;
        handler.post(() -> {
            if (ok) {
                listener.onSuccess(target.device);
            } else {
                listener.onFailure(null, ERROR_TRANSITION, "no device connected");
            }
        });
    }

    public void destroy() {
        device = null;
        dataSource = null;
        connectListener = null;
        state = STOPPED;
    }

    private void control(final String action, final boolean allowed, int next, final ProjectionListener listener) {
        final DlnaDevice target = device;
        if (allowed) {
            state = next;
        }
        handler.post(() -> {
            if (allowed) {
                listener.onSuccess(target.device);
            } else {
                listener.onFailure(target == null ? null : target.device, ERROR_TRANSITION, action + " not available");
            }
        });
    }
}
