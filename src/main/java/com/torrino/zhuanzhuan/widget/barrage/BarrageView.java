/*
 * Shows scrolling comment text over a video player: each comment is a TextView child that moves
 * from the right edge to past the left edge. A BarrageManager fills the pending list, and player
 * seeks move entries near the new position from that list onto the screen. Views come from a
 * shared pool and return to it when their scroll ends or when clearAll runs. Each view's tag holds
 * its running ValueAnimator, which pause, resume, the popup buttons and clearAll all use. The
 * constructor registers a player listener with the shared PlayManagerProvider, so release must be
 * called to unregister it.
 */
package com.torrino.zhuanzhuan.widget.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;
import com.garleria.base.BaseActivity;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.SPUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;

import app.player.PlayManagerProvider;
import app.player.NoOpPlayerListener;
import app.play.core.ui.barrage.BarrageManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BarrageView extends FrameLayout {

    public static final String TAG = BarrageView.class.getSimpleName();
    /**
     * Pending comments not yet shown: replaced as a whole when a load finishes, shrunk as seeks
     * dispatch entries, and emptied by clearAll.
     */
    public List<BarrageEntity> episodeBarrages = new ArrayList<>();
    /**
     * Pool of finished TextViews; every access synchronizes on the list itself.
     */
    public final List<TextView> recycledViews = new ArrayList<>();

    //是否横屏
    public boolean landscape;

    //弹窗显示的点赞，复制，举报按钮View
    public LinearLayoutCompat popContainer;
    /**
     * Inflated once in the constructor; heartView is the like button, whose selected state
     * setIsZan sets.
     */
    public View popView, heartView;

    public int textSizeSp = 14;//字体大小
    public float barrageAlpha = 1.0f;//透明度
    /**
     * Replaced in the constructor by the stored speed setting, e.g. speed 3 gives (5 - 3) * 4 *
     * 1000 = 8000 ms.
     */
    public int durationMillis = 10 * 1000;//弹幕速度
    public boolean barrageEnabled;//弹幕显隐开关
    //弹幕显示区域  0:1/4 1:1/2 2:3/4 3:满屏不重叠 4:满屏
    public int displayPlace = 0;
    /**
     * Last value passed to applyPause; the popup handlers check it so they don't restart a comment
     * while playback is paused.
     */
    public boolean paused = false;

    //点选中的弹幕
    @Nullable
    public TextView selectedBarrageView;

    //弹幕 View 对应的对象
    public Map<TextView, BarrageEntity> viewEntityMap = new HashMap<>();

    //回调点赞，复制，举报弹窗点击事件
    public BarragePopClickListener clickListener;

    /**
     * Whole seconds from the last seek, reset to 0 by clearAll.
     */
    public long currentSecond;//当前值

    public BarrageManager barrageManager;

    public BarrageView(@NonNull Context context) {
        this(context, null);
    }

    public NoOpPlayerListener playerListener;

    public BarrageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a BaseActivity or this cast throws. Loaded comments replace the
        // pending list.
        barrageManager = new BarrageManager(((BaseActivity) context));
        barrageManager.setListener(new BarrageManager.BarrageListener() {
            @Override
            public void onBarragesLoaded(List<BarrageEntity> barrages) {
                setEpisodeBarrages(barrages);
            }
        });

        // Kept in a field so release can remove the same instance from the shared provider.
        playerListener = new NoOpPlayerListener() {
            @Override
            public void onBufferProgress(int percent) {
                // 只有值为 2004 时恢复弹幕，其余情况暂停
                applyPause(percent != 2004);
            }

            @Override
            public void onEpisodeSelected(EpisodesEntity episodesEntity) {
                // Both an episode change and a progress change drop all shown and pending
                // comments.
                clearAll();
            }

            @Override
            public void onSeek(long timems) {
                // The only path here that puts new comments on screen.
                dispatchBarragesAt(timems);
            }

            @Override
            public void onProgressChanged(long current) {
                clearAll();
            }
        };
        PlayManagerProvider.getInstance().addListener(playerListener);

        // The stored size is offset by 9, so the default stored 9 gives 18 sp.
        textSizeSp = 9 + SPUtils.getInstance().getInt("KEY_BARRAGE_SIZE", 9);
        barrageAlpha = SPUtils.getInstance().getFloat("KEY_BARRAGE_ALPHA", 1f);
        // Higher speed settings give shorter durations: 1 gives 16000 ms, 3 gives 8000 ms, 4 gives
        // 4000 ms.
        durationMillis = (5 - SPUtils.getInstance().getInt("KEY_BARRAGE_SPEED", 3)) * 4 * 1000;
        // Defaults to region 2, the top three quarters.
        displayPlace = SPUtils.getInstance().getInt("KEY_BARRAGE_DISPLAY", 2);

        popView = View.inflate(getContext(), R.layout.layout_barrage_pop, null);
        popContainer = popView.findViewById(R.id.ll_pop_content);
        // A tap on the popup background closes it and, unless playback is paused, resumes the
        // selected comment's animator. Either way the selection is cleared. The catch keeps a
        // missing animator from crashing the click.
        popView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopView();
                if (selectedBarrageView != null) {
                    if (!paused) {
                        try {
                            ((ValueAnimator) selectedBarrageView.getTag()).resume();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    selectedBarrageView = null;
                }
            }
        });
        heartView = popView.findViewById(R.id.iv_heart);
        // Liking keeps the popup open and the selection set, so copy or report can still follow.
        heartView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && selectedBarrageView != null) {
                    clickListener.onLike(viewEntityMap.get(selectedBarrageView));
                }
            }
        });
        // Copy closes the popup and restores the comment the same way as the background tap.
        popView.findViewById(R.id.iv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && selectedBarrageView != null) {
                    clickListener.onCopy(viewEntityMap.get(selectedBarrageView));
                    dismissPopView();
                    if (!paused) {
                        ((ValueAnimator) selectedBarrageView.getTag()).resume();
                    }
                    selectedBarrageView = null;
                }
            }
        });
        popView.findViewById(R.id.iv_jubao).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && selectedBarrageView != null) {
                    clickListener.onReport(viewEntityMap.get(selectedBarrageView));
                }
            }
        });

    }

    /**
     * Clears and refills in place, so the list object itself never changes.
     */
    private void setEpisodeBarrages(List<BarrageEntity> barrages) {
        episodeBarrages.clear();
        episodeBarrages.addAll(barrages);
    }

    /**
     * Visibility follows barrageEnabled, so a hidden comment still scrolls and still counts as a
     * child in overlap checks.
     */
    private void setUpBarrageText(final TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setVisibility(barrageEnabled ? VISIBLE : GONE);
        // Position is computed on the main thread and then the animation starts. Before layout
        // the view width and height are both 0.
        Observable.just(textView)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TextView, TextView>() {
                    @Override
                    public TextView apply(TextView textView) throws Exception {
                        // Used only for the log line below.
                        int[] ii = measureTextSize(textView.getText().toString());
                        int viewWidth = getWidth();
                        float randomY = randomY(viewWidth);
                        Log.i(TAG, "sendBarrage.Y:" + randomY + "_" + new Gson().toJson(ii));
                        Log.i(TAG, "=====================================");
                        // Starting at X equal to this view's width puts the text just beyond the
                        // right edge.
                        textView.setX(viewWidth);
                        textView.setY(randomY);

                        return textView;
                    }
                })
                .subscribe(new Consumer<TextView>() {
                    @Override
                    public void accept(TextView view) throws Exception {
                        startScrollAnimation(view);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, e.g. the IllegalArgumentException randomY raises
                        // when the view has no height yet; that comment is then never animated.
                        Log.e(TAG, "setUpBarrageText failed", throwable);
                    }
                });
    }

    /**
     * The duration scales with (screen width + text width) / (screen width + 100dp). For example,
     * a 1080 px screen at density 3 with 300 px of text gives 1380 / 1380 = 1, so the duration
     * equals durationMillis; longer text gets a longer run at the same pixel speed.
     */
    public final void startScrollAnimation(final TextView textView) {
        int textWidth = measureTextSize(textView.getText().toString())[0];
        //保持滚动速度不变，按文本宽度换算动画时长
        float scale = (DisplayUtil.getScreenWidth(getContext()) + textWidth)
                / (float) (DisplayUtil.getScreenWidth(getContext()) + DisplayUtil.dip2px(getContext(), 100));
        Log.e(TAG, "textView:" + textView.getText() + "," + textView.getX() + "," + -textWidth);
        // With no target object this is a plain ValueAnimator. It runs from the current X to minus
        // the text width, so the text fully leaves the left edge before it ends; the update
        // listener applies X.
        ValueAnimator animator = ObjectAnimator.ofFloat(textView.getX(), -textWidth);
        animator.setDuration((long) (scale * durationMillis));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                textView.setX(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A normal finish detaches the view, clears its tag and returns it to the pool.
                removeView(textView);
                textView.setTag(null);
                recycleTextView(textView);
            }
        });
        // A reused view may still carry an earlier animator; it is cancelled before the new one
        // takes the tag.
        if (textView.getTag() != null) {
            ((ValueAnimator) textView.getTag()).cancel();
            textView.setTag(null);
        }
        textView.setTag(animator);
        try {
            // The view is detached from any earlier parent first, because addView rejects a view
            // that already has a parent. A parent of another type makes the cast throw, and the
            // catch below logs it.
            BarrageView parentView = (BarrageView) textView.getParent();
            if (parentView != null) {
                parentView.removeView(textView);
            }
            addView(textView);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing stops every child that carries an animator. Resuming skips the selected comment, so
     * it stays still while its popup is open.
     */
    public final void applyPause(boolean pause) {
        paused = pause;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ValueAnimator) {
                if (pause) {
                    ((ValueAnimator) tag).pause();
                } else if (child != selectedBarrageView) {//除了选中的，其他的重新开始
                    ((ValueAnimator) tag).resume();
                }
            }
        }
    }

    /**
     * Takes views from the front of the pool. A pooled view that is still attached is dropped from
     * the pool, and the next one is tried through recursion, which the reentrant lock permits. An
     * empty pool yields a new TextView.
     */
    public final TextView obtainTextView() {
        synchronized (recycledViews) {
            if (recycledViews.isEmpty()) {
                return new TextView(getContext());
            } else {
                TextView textView = recycledViews.remove(0);
                if (textView.getParent() != null) {
                    return obtainTextView();
                }
                return textView;
            }
        }
    }

    /**
     * Each field a pooled view may carry is reset here: layout size, style, text, padding and
     * background. Size, alpha and speed changes therefore apply only to comments created
     * afterwards.
     */
    public final TextView createTextView(@NonNull BarrageEntity entity) {
        TextView textView = obtainTextView();
        int color = Color.WHITE;
        Log.i(TAG, "color:" + color);
        Log.i(TAG, "textSizeSp:" + textSizeSp);
        Log.i(TAG, "alpha:" + barrageAlpha);
        Log.i(TAG, "displayPlace:" + displayPlace);
        Log.i(TAG, "content:" + entity.getContent());
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        textView.setMaxLines(1);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(color);
        textView.setTextSize(textSizeSp);
        textView.setAlpha(barrageAlpha);
        textView.setText(entity.getContent());

        int padding = DisplayUtil.dip2px(getContext(), 3);
        int paddingLR = DisplayUtil.dip2px(getContext(), 14);
        textView.setPadding(paddingLR, padding, paddingLR, padding);
        // The viewer's own comments get a bordered background; other comments clear any border
        // left on a pooled view.
        if (UserManager.get().getUserId() == entity.getUser_id()) {
            textView.setBackgroundResource(R.drawable.shape_radius100_border_fff);
        } else {
            textView.setBackgroundDrawable(null);
        }
        viewEntityMap.put(textView, entity);
        return textView;
    }

    public void setOrientation(boolean landscape) {
        this.landscape = landscape;
    }

    public void setOnBarragePopClickListener(BarragePopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Applies to the current children now; new comments read the flag in setUpBarrageText.
     */
    public void setBarrageEnable(boolean enable) {
        this.barrageEnabled = enable;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /**
     * Only comments created after this call use the new alpha.
     */
    public void setBarrageAlpha(float alpha) {
        barrageAlpha = alpha;
        Log.i(TAG, "setBarrageAlpha:" + barrageAlpha);
    }

    public void setTextSizeSp(int sp) {
        this.textSizeSp = sp;
        Log.i(TAG, "setTextSizeSp:" + textSizeSp);
    }

    public void setIsZan(boolean isZan) {
        if (heartView != null) {
            heartView.setSelected(isZan);
        }
    }

    /**
     * 设置弹幕速度
     */
    public void setDuration(int duration) {
        // Same formula as the constructor, e.g. 2 gives 12000 ms.
        this.durationMillis = (5 - duration) * 4 * 1000;
        Log.i(TAG, "setDuration:" + durationMillis);
    }

    /**
     * 设置显示位置
     */
    public void setDisplayPlace(int place) {
        this.displayPlace = place;
        Log.i(TAG, "setDisplayPlace:" + displayPlace);
    }

    /**
     * 释放
     */
    public void release() {
        // After this the view receives no more player events.
        if (barrageManager != null) {
            barrageManager.release();
        }
        PlayManagerProvider.getInstance().removeListener(playerListener);
    }

    /**
     * 获取指定文本的高度
     */
    public final int measureTextHeight(String text) {
        // This Paint keeps its default text size, so the result does not follow textSizeSp. The
        // pixel bounds are then passed through dip2px.
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int height = rect.height();
        return DisplayUtil.dip2px(getContext(), height);
    }

    /**
     * 获取指定文本的宽高
     */
    public final int[] measureTextSize(String text) {
        // Returns {width, height}. textSizeSp is given to the Paint as raw pixels and the bounds
        // are passed through dip2px.
        int[] textSize = new int[2];
        Paint paint = new Paint();
        paint.setTextSize(textSizeSp);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        textSize[0] = DisplayUtil.dip2px(getContext(), rect.width());
        textSize[1] = DisplayUtil.dip2px(getContext(), rect.height());
        return textSize;
    }

    /**
     * Also empties the pending list and resets currentSecond, so a later seek only shows comments
     * loaded after this call.
     */
    public final void clearAll() {
        int childCount = getChildCount();
        // Animators are cancelled before removal. Their end listeners are dropped first, so each
        // view is recycled only here, once, and removed by removeAllViews below.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                Object tag = child.getTag();
                if (tag instanceof ValueAnimator) {
                    ((ValueAnimator) tag).removeAllListeners();
                    ((ValueAnimator) tag).cancel();
                    child.setTag(null);
                    recycleTextView((TextView) child);
                }
            }
        }
        removeAllViews();
        selectedBarrageView = null;
        currentSecond = 0;
        episodeBarrages.clear();
    }

    /**
     * No duplicate check; callers must add each view once per lifetime on screen.
     */
    public final void recycleTextView(TextView textView) {
        synchronized (recycledViews) {
            recycledViews.add(textView);
        }
    }

    /**
     * 随机生成 Y 轴的坐标
     */
    public final float randomY(int viewWidth) {
        // The usable band is the height minus one text height minus 10dp. For example, a height of
        // 600 with text 30 and 5dp = 15 gives 540: region 0 picks from [0,135), region 1 from
        // [0,270), region 2 from [0,405), and regions 3 and 4 from [0,540). Unknown regions return
        // 0. A band of 0 or less makes nextInt throw.
        Random random = new Random();
        int viewHeight = getHeight();
        int unpaddingMinY = DisplayUtil.dip2px(getContext(), 5);
        int unpaddingMaxY = viewHeight - measureTextHeight("12") - unpaddingMinY * 2;
        switch (displayPlace) {
            case 0:
                return random.nextInt(unpaddingMaxY / 4);
            case 1:
                return random.nextInt(unpaddingMaxY / 2);
            case 2:
                return random.nextInt(unpaddingMaxY / 4 * 3);
            case 3:
                // Full-screen without overlap: retry until a Y is found whose top and bottom
                // points miss every child TextView. After unpaddingMaxY tries the last Y is used
                // even if it overlaps.
                int nextInt = random.nextInt(unpaddingMaxY);
                boolean b = isOverlapping(viewWidth, nextInt);
                for (int tries = 1; b && tries < unpaddingMaxY; tries++) {
                    Log.i(TAG, "isAllInView:false");
                    nextInt = random.nextInt(unpaddingMaxY);
                    b = isOverlapping(viewWidth, nextInt);
                }
                if (!b) {
                    Log.i(TAG, "isAllInView:true");
                }
                return nextInt;
            case 4:
                return random.nextInt(unpaddingMaxY);
            default:
                break;
        }
        return 0;
    }

    /**
     * 关闭弹幕点击弹窗
     */
    public void dismissPopView() {
        // Removing a view that is not a child has no effect, so repeat calls do nothing.
        removeView(popView);
    }

    /**
     * Tests two points in column x: the top y, and a point one text height plus 10dp lower.
     * randomY passes this view's width, so it asks whether any TextView child covers the entry
     * column at those heights.
     */
    public final boolean isOverlapping(int x, int y) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View view = this.getChildAt(i);
            if (view instanceof TextView) {
                int unpaddingMinY = DisplayUtil.dip2px(getContext(), 5);
                boolean pointInView = isPointInView(view, x, y);
                boolean pointInView1 = isPointInView(view, x, y + measureTextHeight("12") + unpaddingMinY * 2);
                Log.i(TAG, "pointInView:" + pointInView);
                Log.i(TAG, "pointInView1:" + pointInView1);
                if (pointInView || pointInView1) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Compares against the child's on-screen position and measured size, with edges counted as
     * inside. In portrait, DisplayUtil.getBarHeight is subtracted from the top; landscape uses the
     * raw value.
     */
    public final boolean isPointInView(View view, int x, int y) {
        //获取view的坐标范围
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);
        int viewLeft = viewCoords[0];
        int viewTop = viewCoords[1];
        viewTop -= landscape ? 0 : DisplayUtil.getBarHeight(getContext());
        int viewRight = viewLeft + view.getMeasuredWidth();
        int viewBottom = viewTop + view.getMeasuredHeight();
        Log.i(TAG, "x:" + x + ", y:" + y + ",width:" + view.getMeasuredWidth() + ",height:" + view.getMeasuredHeight());
        Log.i(TAG, "left:" + viewLeft + ", top:" + viewTop + ", right:" + viewRight + ", bottom:" + viewBottom);

        //判断点是否在view的坐标范围内
        return y >= viewTop && y <= viewBottom && x >= viewLeft && x <= viewRight;
    }

    /**
     * Iterates over a copy so entries can be removed from the pending list during the loop.
     * Seeking to 61500 ms gives second 61, so entries timed 59 to 63 are shown; each is shown only
     * once because it is removed.
     */
    public final void dispatchBarragesAt(long timems) {
        currentSecond = timems / 1000;
        List<BarrageEntity> tobeRemoved = new ArrayList<>();
        tobeRemoved.addAll(episodeBarrages);
        for (BarrageEntity barrageEntity : tobeRemoved) {
            long target = barrageEntity.getJu_time();
            if (Math.abs(target - currentSecond) <= 2) {
                episodeBarrages.remove(barrageEntity);
                setUpBarrageText(createTextView(barrageEntity));
            }
        }
    }

    /**
     * Shows the comment at once, whatever the playback time, without adding it to the pending
     * list.
     */
    public void addBarrage(@NonNull BarrageEntity barrageEntity) {
        TextView textView = createTextView(barrageEntity);
        setUpBarrageText(textView);
    }

    /**
     * Each callback receives the entity mapped to the selected view; like and report leave the
     * popup open, and copy closes it.
     */
    public interface BarragePopClickListener {
        void onLike(BarrageEntity entity);

        void onReport(BarrageEntity entity);

        void onCopy(BarrageEntity entity);
    }
}
