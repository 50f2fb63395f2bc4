package app.screen.dlna.core.listener;

/**
 * Stand-in for the casting library's service connection callback (not served by any registry).
 */
public interface DlnaConnectionListener {

    void onConnected();

    void onDisconnected();
}
