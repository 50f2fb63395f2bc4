package com.garleria.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garleria.base.status.IStatusViewContainer;
import com.garleria.base.status.StatusViewContainer;
import com.garleria.base.widget.Actionbar;
import com.garleria.base.widget.ScreenFrame;

/**
 * Base of the app's screens: lays out a status-bar strip, an action bar slot and the content of
 * getResId(), then calls bindViews. The content can be wrapped in a status container.
 */
public abstract class MultifunctionalActivity extends AppCompatActivity implements IStatusViewContainer {

    private ScreenFrame frame;

    public abstract int getResId();

    /**
     * Called once the content view is in place.
     */
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenFrame.drawUnderStatusBar(getWindow());
        frame = new ScreenFrame(this);
        frame.setContent(LayoutInflater.from(this).inflate(getResId(), frame.body, false));
        setContentView(frame);
        bindViews(savedInstanceState);
    }

    public View getContentView() {
        return frame.getContent();
    }

    public void setStatusContainer(StatusViewContainer statusViewContainer) {
        frame.setStatusContainer(statusViewContainer);
    }

    @Override
    public StatusViewContainer getStatusViewContainer() {
        return frame.getStatusViewContainer();
    }

    public void setActionBar(Actionbar actionbar) {
        frame.setActionBar(actionbar);
    }

    public void showActionBar() {
        frame.actionBarSlot.setVisibility(View.VISIBLE);
    }

    public void hideActionBar() {
        frame.actionBarSlot.setVisibility(View.GONE);
    }

    public void setActionBarBackgroundColor(int color) {
        frame.actionBarSlot.getChildAt(0).setBackgroundColor(color);
    }

    public void showStatusBar() {
        frame.statusBar.setVisibility(View.VISIBLE);
    }

    public void hideStatusBar() {
        frame.statusBar.setVisibility(View.GONE);
    }

    public void setStatusBarBackgroundColor(int color) {
        frame.statusBar.setBackgroundColor(color);
    }

    public void setStatusBarDarkMode() {
        frame.setStatusBarDarkMode(getWindow(), true);
    }

    public void restoreStatusBarMode() {
        frame.setStatusBarDarkMode(getWindow(), false);
    }

    public void showContent() {
        getStatusViewContainer().showContent();
    }

    public void showEmpty() {
        getStatusViewContainer().showEmpty();
    }

    public void showError() {
        getStatusViewContainer().showError();
    }
}
