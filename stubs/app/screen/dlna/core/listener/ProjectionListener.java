package app.screen.dlna.core.listener;

import lib.upnp.core.model.meta.UpnpDevice;

/**
 * Stand-in for the casting library's cast callback (not served by any registry): the answer to
 * starting a cast.
 */
public interface ProjectionListener {

    void onProjectionSucceeded(UpnpDevice device);

    void onProjectionFailed(UpnpDevice device, int errorCode, String errorMessage);
}
