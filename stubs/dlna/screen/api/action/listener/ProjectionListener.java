package dlna.screen.api.action.listener;

import lib.upnp.core.model.meta.UpnpDevice;

/**
 * Stand-in for the casting library's stop callback (not served by any registry).
 */
public interface ProjectionListener {

    void onSuccess(UpnpDevice device);

    void onFailure(UpnpDevice device, int errorCode, String errorMessage);
}
