/*
 * A Scroller that ignores any duration passed by the caller and runs every scroll for mDuration
 * milliseconds, which defaults to 1500.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * @description 以固定时长滚动的 Scroller
 */

public class FixedSpeedScroller extends Scroller {

  public int mDuration = 1500;

  public FixedSpeedScroller(Context context) {
    super(context);
  }


  public FixedSpeedScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }


  public int getmDuration() {
    return mDuration;
  }

  public void setmDuration(int mDuration) {
    this.mDuration = mDuration;
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    // The duration argument is discarded. A value set through setmDuration applies only to scrolls
    // started after that call.
    super.startScroll(startX, startY, dx, dy, mDuration);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy) {
    super.startScroll(startX, startY, dx, dy, mDuration);
  }
}
