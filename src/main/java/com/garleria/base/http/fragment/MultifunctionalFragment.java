package com.garleria.base.http.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garleria.base.status.IStatusViewContainer;
import com.garleria.base.status.StatusViewContainer;
import com.garleria.base.widget.Actionbar;
import com.garleria.base.widget.ScreenFrame;

/**
 * Base of the app's fragments: the same frame as a MultifunctionalActivity (status-bar strip,
 * action bar slot, content of getResId()), with bindViews called once the view is created.
 */
public abstract class MultifunctionalFragment extends Fragment implements IStatusViewContainer {

    private ScreenFrame frame;

    public abstract int getResId();

    public void bindViews(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        frame = new ScreenFrame(getContext());
        frame.setContent(inflater.inflate(getResId(), frame.body, false));
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        return frame == null ? null : frame.getStatusViewContainer();
    }

    /**
     * Registers a status view of the fragment's own type; show(type) shows it.
     */
    public void addStatusView(int type, int layoutRes) {
        getStatusViewContainer().addStatusView(type, layoutRes);
    }

    public void show(int type) {
        getStatusViewContainer().show(type);
    }

    public void showContent() {
        getStatusViewContainer().showContent();
    }

    public void showEmpty() {
        getStatusViewContainer().showEmpty();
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

    public void setActionBarBackgroudColor(int color) {
        frame.actionBarSlot.getChildAt(0).setBackgroundColor(color);
    }

    public void hideStatusBar() {
        frame.statusBar.setVisibility(View.GONE);
    }

    public void setStatusBarBackgroundColor(int color) {
        frame.statusBar.setBackgroundColor(color);
    }

    public void setStatusBarDarkMode() {
        frame.setStatusBarDarkMode(getActivity() == null ? null : getActivity().getWindow(), true);
    }

    public void restoreStatusBarMode() {
        frame.setStatusBarDarkMode(getActivity() == null ? null : getActivity().getWindow(), false);
    }

    /**
     * Whether this fragment asked for dark status-bar icons, so its host can restore them when
     * the fragment is shown again.
     */
    public boolean isStatusBarDarkMode() {
        return frame != null && frame.isStatusBarDarkMode();
    }
}
