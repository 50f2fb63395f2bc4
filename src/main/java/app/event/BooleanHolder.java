/*
 * Mutable wrapper around one boolean, passed around as an event payload.
 */
package app.event;

public class BooleanHolder {
    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
