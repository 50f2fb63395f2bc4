package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the shizhefei DrawableBar (not served by any registry): a drawable of
 * getWidth x getHeight, centred on the selected tab along the edge its gravity names.
 */
public class DrawableBar implements ScrollBar {

    protected final Drawable drawable;
    protected final Gravity gravity;

    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this.drawable = ContextCompat.getDrawable(context, drawableId);
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : tabWidth;
    }

    @Override
    public void draw(Canvas canvas, Rect tab) {
        int width = getWidth(tab.width());
        int height = getHeight(tab.height());
        int left = tab.centerX() - width / 2;
        // Gravity.BOTTOM: along the tab's bottom edge.
        drawable.setBounds(left, tab.bottom - height, left + width, tab.bottom);
        drawable.draw(canvas);
    }
}
