package upnp.action;

/**
 * Stand-in for the casting library's UPnP action invocation (not served by any registry): the
 * name of the action sent to the renderer (Play, Pause, Seek).
 */
public class Invocation {
    public final String action;

    public Invocation(String action) {
        this.action = action;
    }
}
