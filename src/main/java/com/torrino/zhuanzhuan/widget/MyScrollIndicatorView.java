package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * Tab strip of the player lines on the video page (declared in fragment_play_detail).
 */
public class MyScrollIndicatorView extends ScrollIndicatorView {

    public MyScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
