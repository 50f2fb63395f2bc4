package app.screen.dlna.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.screen.dlna.core.listener.DeviceListListener;
import app.screen.dlna.core.listener.DlnaConnectionListener;
import app.screen.dlna.core.model.DlnaDevice;
import lib.upnp.core.model.meta.UpnpDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the casting library's discovery manager (not served by any registry): no network
 * search; the device list holds one stand-in renderer, found as soon as a search runs. Answers
 * arrive on the main looper.
 */
public class DlnaManager {
    private static final String RENDERER_NAME = "Stand-in renderer";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DeviceListListener> listeners = new ArrayList<>();
    private final List<DlnaDevice> devices = new ArrayList<>();
    private boolean searching;

    public void init(Context context, DlnaConnectionListener listener) {
        handler.post(listener::onConnected);
    }

    public void register(DeviceListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(DeviceListListener listener) {
        listeners.remove(listener);
    }

    public void search(int seconds) {
        searching = true;
        handler.post(this::found);
    }

    public void start() {
        search(0);
    }

    public void stop() {
        searching = false;
    }

    public void destroy() {
        searching = false;
        listeners.clear();
        devices.clear();
    }

    private void found() {
        if (!searching) {
            return;
        }
        if (devices.isEmpty()) {
            devices.add(new DlnaDevice(new UpnpDevice(RENDERER_NAME)));
        }
        for (DeviceListListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceListChanged(new ArrayList<>(devices));
        }
    }
}
