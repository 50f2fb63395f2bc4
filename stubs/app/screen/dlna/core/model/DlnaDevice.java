package app.screen.dlna.core.model;

import lib.upnp.core.model.meta.UpnpDevice;

/**
 * Stand-in for the casting library's discovered renderer (not served by any registry).
 */
public class DlnaDevice {
    public final UpnpDevice device;

    public DlnaDevice(UpnpDevice device) {
        this.device = device;
    }

    public String getName() {
        return device.friendlyName;
    }
}
