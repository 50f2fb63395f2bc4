package module.switcher.core;

import androidx.fragment.app.Fragment;

/**
 * A fragment page of a SwitcherHelper.
 */
public class SwitcherPage implements SwitcherTab {

    /** Hidden pages are hidden through the fragment manager (the default). */
    public static final int HIDE_MODE_FRAGMENT = 1;
    /** Hidden pages only have their view gone; the fragment stays shown to its manager. */
    public static final int HIDE_MODE_VIEW = 2;

    private final Fragment fragment;
    private final int position;
    private int hideMode = HIDE_MODE_FRAGMENT;

    SwitcherPage(Fragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public Fragment getFragment() {
        return fragment;
    }

    int getPosition() {
        return position;
    }

    public void setHideMode(int hideMode) {
        this.hideMode = hideMode;
    }

    int getHideMode() {
        return hideMode;
    }
}
