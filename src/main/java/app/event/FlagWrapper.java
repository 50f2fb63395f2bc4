/*
 * Mutable boolean wrapper with a getter, used as an event payload.
 */
package app.event;

public class FlagWrapper {
    public boolean flag;

    public FlagWrapper(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
