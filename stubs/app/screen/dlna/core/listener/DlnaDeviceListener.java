package app.screen.dlna.core.listener;

import app.screen.dlna.core.model.DlnaDevice;

/**
 * Stand-in for the casting library's device connection callback (not served by any registry).
 */
public interface DlnaDeviceListener {

    void onConnect(DlnaDevice device, int errorCode);

    void onDisconnect(DlnaDevice device, int errorCode, int serviceUsage);
}
