package app.state;

/**
 * Day (enabled) or night mode switch, posted on EventBus.
 */
public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
