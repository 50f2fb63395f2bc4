/*
 * Speed selector whose container children are TextView labels such as "1.5X". A tap strips "X"
 * from the label, parses the rest and asks the PlayManager for that speed. The manager's
 * speed-changed event then selects each child whose label contains the new speed. setPlayDelegate
 * wires both directions and must run before destroy.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrino.baozi.cy.R;

import app.player.PlayManager;
import app.player.NoOpPlayerListener;
import app.player.PlayerListener;

public class PlayMultipleView extends BaseControlView {
    @BindView(R.id.ll_container)
    public LinearLayoutCompat llContainer;
    /**
     * Set by setPlayDelegate; clicks and destroy use it.
     */
    public PlayManager playDelegate;
    /**
     * Created in setPlayDelegate, so it stays null until then.
     */
    public PlayerListener onPlayCallBack;

    public PlayMultipleView(@NonNull Context context) {
        this(context, null);
    }

    public PlayMultipleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayMultipleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy() {
        playDelegate.removeListener(onPlayCallBack);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_mutiple, this);
        ButterKnife.bind(this);
    }

    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onSpeedChanged(float speed) {
                for (int i = 0; i < llContainer.getChildCount(); i++) {
                    // Every child must be a TextView. Matching uses contains: speed 1.5f gives
                    // "1.5", which matches "1.5X", while 1.0f gives "1.0", which matches "1.0X"
                    // but not "1X".
                    llContainer.getChildAt(i).setSelected(((TextView) llContainer.getChildAt(i)).getText().toString().contains(String.valueOf(speed)));
                }
            }
        };
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            llContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = ((TextView) v).getText().toString();
                    // "1.5X" becomes "1.5" and then 1.5f. Any other text left after removing "X",
                    // such as a lowercase "x", makes parseFloat throw NumberFormatException.
                    playDelegate.setSpeed(Float.parseFloat(text.replace("X", "")));
                }
            });
        }
        // Registered after the click listeners are set, so speed events update labels that are
        // already wired.
        playDelegate.addListener(onPlayCallBack);
    }
}
