package app.screen.dlna.core.listener;

import app.screen.dlna.core.model.DlnaDevice;

import java.util.List;

/**
 * Stand-in for the casting library's discovery callback (not served by any registry).
 */
public interface DeviceListListener {

    void onDeviceListChanged(List<DlnaDevice> deviceList);
}
