package dlna.listener;

import upnp.action.Invocation;

/**
 * Stand-in for the casting library's control callback (not served by any registry): the answer to
 * play, pause and seek.
 */
public interface ProjectionListener {

    void onSuccess(Invocation invocation);

    void onFailure(Invocation invocation, int errorCode, String errorMsg);
}
