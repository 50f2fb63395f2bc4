package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Stand-in for the shizhefei ScrollBar (not served by any registry): the mark a tab strip draws at
 * its selected tab.
 */
public interface ScrollBar {

    enum Gravity {
        BOTTOM
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    /** Draws the bar for the selected tab, whose bounds are given. */
    void draw(Canvas canvas, Rect tab);
}
