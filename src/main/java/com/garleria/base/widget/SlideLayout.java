/*
 * A swipeable row. The content view fills the row, and the menu view is placed just past its right
 * edge, so scrolling the layout left by up to menuWidth reveals the menu. onMeasure records the
 * sizes used by onLayout and by touch handling. onInterceptTouchEvent takes over horizontal drags
 * from child views. On release, the row settles open or closed through the Scroller, which
 * computeScroll advances one frame at a time. The listener hears about each press, open and close.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.garleria.base.R;

public class SlideLayout extends LinearLayout {

  /**
   * startX follows the last move so each scroll step is incremental. downX and downY stay at the
   * press point to measure direction and total travel.
   */
  public float startX, startY;
  public float downX, downY;
  /**
   * This is the signed horizontal distance from the press point, and it is read on release to
   * choose between open and close.
   */
  public float moveX;
  public View contentView, menuView;


  public Scroller scroller;

  public int viewHeight;

  public int contentWidth;
  public int menuWidth;

  public SlideLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);

  }


  public void closeMenu() {
    int toX = 0 - getScrollX();
    scroller.startScroll(getScrollX(), getScrollY(), toX, getScrollY());
    // Invalidating the view triggers computeScroll, which drives the animation that startScroll
    // set up.
    invalidate();

    // The listener is called when the closing animation starts, not when it ends.
    if (onStateChangeListener != null) {
      onStateChangeListener.onClose(this);
    }
  }

  @Override
  public void computeScroll() {
    super.computeScroll();

    // While the animation runs, each frame scrolls to the current offset and invalidates again.
    // The loop stops when computeScrollOffset returns false.
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      invalidate();
    }
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // The inflated children must include views with the ids content and menu. onMeasure and
    // onLayout dereference both without a null check.
    contentView = findViewById(R.id.content);
    menuView = findViewById(R.id.menu);

  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startX = ev.getX();
        startY = ev.getY();
        downX = startX;
        downY = startY;

        // onMove fires on every press, before it is known whether the user will drag.
        if (onStateChangeListener != null) {
          onStateChangeListener.onMove(this);
        }

        break;

      case MotionEvent.ACTION_MOVE:
        float endX = ev.getX();
        float endY = ev.getY();
        float dx = Math.abs(endX - downX);
        float dy = Math.abs(endY - downY);

        // The gesture is taken from the children only when horizontal travel exceeds vertical
        // travel and is more than 6px. Mostly vertical drags go back to the default handling.
        if (dx > dy) {
          if (dx > 6) {
            return true;
          }
        }
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // The menu sits outside the visible width. Example: with contentWidth 1080 and menuWidth 200,
    // it spans 1080 to 1280 and is fully shown at scroll 200.
    menuView.layout(contentWidth, 0, contentWidth + menuWidth, viewHeight);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewHeight = getMeasuredHeight();
    contentWidth = contentView.getMeasuredWidth();
    menuWidth = menuView.getMeasuredWidth();

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startX = event.getX();
        startY = event.getY();
        downX = startX;
        downY = startY;

        break;
      case MotionEvent.ACTION_MOVE:
        float endX = event.getX();
        float endY = event.getY();
        float offsetX = endX - startX;
        // Moving the finger left gives a negative offsetX, which increases the scroll. Example:
        // scroll 50 with a move of -30 gives 80. The result is clamped to the range 0 to
        // menuWidth.
        int toScroll = (int) (getScrollX() - offsetX);
        if (toScroll < 0) {
          toScroll = 0;
        }
        if (toScroll > menuWidth) {
          toScroll = menuWidth;
        }

        System.out.println("toScroll-->" + toScroll + "-->" + getScrollX());
        scrollTo(toScroll, getScrollY());
        // startX is reset so the next move scrolls only by the distance since this event.
        startX = event.getX();

        float subX = Math.abs(event.getX() - downX);
        float subY = Math.abs(event.getY() - downY);
        if (subX > subY) {
          if (subX > 6) {
            // Once a horizontal swipe is recognised, parent views stop intercepting the rest of
            // the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
          }
        }

        moveX = endX - downX;
        break;
      case MotionEvent.ACTION_UP:

        if (moveX < 0) {

          // A leftward swipe opens the menu when more than a fifth of it is showing. Example: with
          // menuWidth 200, the integer threshold is 40, so scroll 50 opens and scroll 30 closes.
          if (getScrollX() > menuWidth / 5) {

            openMenu();
          } else {
            closeMenu();
          }

        } else if (moveX > 0) {
          // A rightward swipe closes the menu when more than a fifth of it is hidden. Example:
          // scroll 170 leaves 30 hidden, which is not more than 40, so the menu opens. When moveX
          // is 0, neither branch runs.
          if ((menuWidth - getScrollX()) > menuWidth / 5) {
            closeMenu();
          } else {
            openMenu();
          }
        }

        break;

    }
    // Returning true keeps the rest of the gesture coming to this view.
    return true;

  }

  public void openMenu() {
    int toX = menuWidth - getScrollX();
    scroller.startScroll(getScrollX(), getScrollY(), toX, getScrollY());
    invalidate();
    if (onStateChangeListener != null) {
      onStateChangeListener.onOpen(this);
    }
  }

  public OnStateChangeListener onStateChangeListener;

  public interface OnStateChangeListener {
    void onOpen(SlideLayout layout);

    void onClose(SlideLayout layout);

    void onMove(SlideLayout layout);

  }

  /**
   * A null listener is ignored, so this method cannot clear a listener that is already set.
   */
  public void setOnStateChangeListener(OnStateChangeListener listener) {
    if (listener != null) {
      onStateChangeListener = listener;
    }
  }
}
