package lib.upnp.core.model.meta;

/**
 * Stand-in for the casting library's UPnP device (not served by any registry): a renderer known by
 * its friendly name.
 */
public class UpnpDevice {
    public final String friendlyName;

    public UpnpDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }
}
