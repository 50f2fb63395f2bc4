/*
 * Wraps one string; the two-argument constructor discards its int argument.
 */
package app.event;

public class TextHolder {
    public String text;

    public TextHolder(String message) {
        this.text = message;
    }

    public TextHolder(String message, int ignored) {
        this.text = message;
    }
}
