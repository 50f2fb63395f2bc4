/*
 * FloatView subclass that holds a TXCloudVideoView inflated from layout_play_float.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torrino.zhuanzhuan.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class FloatPlayView extends FloatView {

    public TXCloudVideoView videoView;

    public FloatPlayView(Context context) {
        this(context, null);
    }

    public FloatPlayView(Context context, AttributeSet attrs) {
        // Passes -1 as the style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public FloatPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_play_float, this);
        // The cast needs video_view in the layout to be a TXCloudVideoView.
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }
}
