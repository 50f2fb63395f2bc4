package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Floating window content: a drag moves the window it is attached to, a tap without a drag calls
 * the OnClickViewListener. Children keep their own taps.
 */
public class FloatView extends FrameLayout {
    public OnClickViewListener onClickViewListener;
    public final int touchSlop;
    public float downX, downY;
    public int startX, startY;
    public boolean dragging;

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
                }
                if (dragging && getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                    params.x = startX + (int) (ev.getRawX() - downX);
                    params.y = startY + (int) (ev.getRawY() - downY);
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && onClickViewListener != null) {
                    onClickViewListener.onClickView();
                }
                break;
        }
        return true;
    }

    public final void onDown(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        dragging = false;
        if (getLayoutParams() instanceof WindowManager.LayoutParams) {
            startX = ((WindowManager.LayoutParams) getLayoutParams()).x;
            startY = ((WindowManager.LayoutParams) getLayoutParams()).y;
        }
    }

    public interface OnClickViewListener {
        void onClickView();
    }
}
