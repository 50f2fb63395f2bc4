/*
 * Lock toggle overlay for the player. Tapping the lock icon flips its selected state, which is the
 * lock state, reports the new value to an optional callback and starts a 3-second timer. When the
 * timer fires while still locked, the icon hides. While locked, the view consumes every touch, and
 * each touch re-shows the icon and restarts the timer. setVisibility then leaves the container
 * alone and changes only the icon.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrino.baozi.cy.R;

import app.avatar.Callback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PlayLockView extends LinearLayoutCompat {

    @BindView(R.id.iv_lock)
    public ImageView ivLock;
    /**
     * Optional; receives the lock state after each toggle.
     */
    public Callback<Boolean> onLockCallBack;
    /**
     * Pending hide timer; each notifyLock disposes it and replaces it.
     */
    public Disposable subscribe;

    public PlayLockView(@NonNull Context context) {
        this(context, null);
    }

    public PlayLockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayLockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_lock, this);
        ButterKnife.bind(this);
        setClickable(true);
    }

    /**
     * The icon's selected flag is the only lock state kept.
     */
    public boolean isLocked() {
        return ivLock.isSelected();
    }

    @OnClick({R.id.iv_lock})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lock:
                ivLock.setSelected(!ivLock.isSelected());
                if (onLockCallBack != null) {
                    onLockCallBack.onCallBack(ivLock.isSelected());
                }
                notifyLock();
                break;
        }
    }

    private void notifyLock() {
        // Cancelling the old timer lets only the latest one hide the icon. For example, touches at
        // 0 s and 2 s hide it at 5 s, not at 3 s.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        ivLock.setVisibility(VISIBLE);
        // timer emits on RxJava's computation scheduler, so results are moved to the main thread
        // before views are changed.
        subscribe = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The state is checked when the timer fires, so unlocking within the 3
                        // seconds keeps the icon visible.
                        if (ivLock.isSelected()) {
                            ivLock.setVisibility(GONE);
                        }
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ivLock.isSelected()) {
            notifyLock();
        }
        // Returning true while locked consumes the gesture, so views below get nothing; unlocked
        // touches pass through.
        return ivLock.isSelected();
    }

    @Override
    public void setVisibility(int visibility) {
        // While locked, a call such as hiding the controls with GONE keeps the container visible
        // and hides only the icon.
        if (!ivLock.isSelected()) {
            super.setVisibility(visibility);
        }
        ivLock.setVisibility(visibility);
    }

    public void setOnLockCallBack(Callback<Boolean> onLockCallBack) {
        this.onLockCallBack = onLockCallBack;
    }

}
