package com.garleria.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garleria.base.status.StatusViewContainer;
import com.garleria.base.utils.DisplayUtil;

/**
 * The frame of a base screen or fragment: a status-bar strip, an action bar slot and the body,
 * which holds the content from getResId(), wrapped in a status container once one is set.
 */
public class ScreenFrame extends LinearLayout {

    public final View statusBar;
    public final FrameLayout actionBarSlot;
    public final FrameLayout body;
    private View content;
    private StatusViewContainer statusViewContainer;
    private boolean statusBarDarkMode;

    public ScreenFrame(Context context) {
        super(context);
        setOrientation(VERTICAL);
        statusBar = new View(context);
        statusBar.setBackgroundColor(Color.WHITE);
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getBarHeight(context)));
        actionBarSlot = new FrameLayout(context);
        actionBarSlot.setVisibility(GONE);
        addView(actionBarSlot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        body = new FrameLayout(context);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setContent(View view) {
        content = view;
        body.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return content;
    }

    public void setStatusContainer(StatusViewContainer container) {
        statusViewContainer = container;
        body.removeAllViews();
        container.setContentView(content);
        body.addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public StatusViewContainer getStatusViewContainer() {
        return statusViewContainer;
    }

    public void setActionBar(Actionbar actionbar) {
        actionBarSlot.removeAllViews();
        actionbar.setBackgroundColor(Color.WHITE);
        actionBarSlot.addView(actionbar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Dark status-bar icons (for light backgrounds) or back to light ones.
     */
    public void setStatusBarDarkMode(Window window, boolean dark) {
        statusBarDarkMode = dark;
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public boolean isStatusBarDarkMode() {
        return statusBarDarkMode;
    }

    /**
     * Lets the window draw under a transparent status bar; the strip of this frame fills its place.
     */
    public static void drawUnderStatusBar(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
