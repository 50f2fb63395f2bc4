package com.garleria.base.status;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleria.base.R;

/**
 * Holds a screen's content and switches between it and the loading, empty and error views, or a
 * status view a screen adds under its own type.
 */
public class StatusViewContainer extends FrameLayout {

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_ERROR = 3;

    protected View contentView;
    private final SparseArray<View> statusViews = new SparseArray<>();
    private final SparseArray<Integer> statusLayouts = new SparseArray<>();
    private String errorText;
    private String emptyText;
    private int emptyImgRes = R.drawable.base_img_empty;
    private int current = TYPE_CONTENT;

    public StatusViewContainer(Context context) {
        this(context, null);
    }

    public StatusViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusLayouts.put(TYPE_LOADING, R.layout.base_status_loading);
        statusLayouts.put(TYPE_EMPTY, R.layout.base_status_message);
        statusLayouts.put(TYPE_ERROR, R.layout.base_status_message);
    }

    /**
     * Puts the screen's content into this container.
     */
    public void setContentView(View content) {
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        contentView = content;
        attachContent(content);
    }

    protected void attachContent(View content) {
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Registers a status view for a type of the caller's own.
     */
    public void addStatusView(int type, int layoutRes) {
        statusLayouts.put(type, layoutRes);
        View old = statusViews.get(type);
        if (old != null) {
            removeView(old);
            statusViews.remove(type);
        }
    }

    public void show(int type) {
        current = type;
        View shown = type == TYPE_CONTENT ? null : statusView(type);
        for (int i = 0; i < statusViews.size(); i++) {
            View v = statusViews.valueAt(i);
            v.setVisibility(v == shown ? VISIBLE : GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(type == TYPE_CONTENT ? VISIBLE : INVISIBLE);
        }
    }

    public int getCurrentType() {
        return current;
    }

    private View statusView(int type) {
        View view = statusViews.get(type);
        if (view == null) {
            Integer layout = statusLayouts.get(type);
            view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            statusViews.put(type, view);
            addView(view);
            view.setOnClickListener(v -> onStatusClick(type));
        }
        if (type == TYPE_EMPTY || type == TYPE_ERROR) {
            ImageView img = view.findViewById(R.id.base_status_img);
            TextView text = view.findViewById(R.id.base_status_text);
            if (type == TYPE_EMPTY) {
                img.setImageResource(emptyImgRes);
                text.setText(emptyText != null ? emptyText : getContext().getString(R.string.base_empty));
            } else {
                img.setImageResource(R.drawable.base_img_error);
                text.setText(errorText != null ? errorText : getContext().getString(R.string.unknown_error));
            }
        }
        return view;
    }

    /**
     * A click on a status view; the swipe container hands it on to its listener.
     */
    protected void onStatusClick(int type) {
    }

    public void showContent() {
        show(TYPE_CONTENT);
    }

    public void showLoading() {
        show(TYPE_LOADING);
    }

    public void showEmpty() {
        show(TYPE_EMPTY);
    }

    public void showError() {
        show(TYPE_ERROR);
    }

    public void setErrorText(String text) {
        errorText = text;
    }

    public void setEmptyText(String text) {
        emptyText = text;
    }

    public void setEmptyImgRes(int resId) {
        emptyImgRes = resId;
    }
}
