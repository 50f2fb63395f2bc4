/*
 * Builds a fragment base that wraps the content in a swipe-capable status container and adds an
 * action bar that starts hidden. Status-view taps, refresh and load-more are routed to overridable
 * hooks, most of which default to calling loadData. bindViews runs setup in a fixed order:
 * container, action bar, view binding, the subclass init hooks, then the first loadData. It then
 * sets the completion flag and fires the single stored creation listener. Each lifecycle callback
 * pushes its FragmentEvent into a BehaviorSubject so RxLifecycle transformers can end
 * subscriptions at the matching teardown event.
 */
package com.garleria.base.http.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.status.StatusViewContainer;
import com.garleria.base.status.SwipeStatusViewContainer;
import com.garleria.base.widget.Actionbar;
import com.garleria.base.widget.swipe.OnLoadListener;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * <p>
 * Fragment基类
 * 带了复杂的加载状态
 * 内容布局由SwipeStatusViewContainer包裹
 */
public abstract class BaseFragment extends MultifunctionalFragment implements View.OnClickListener, LifecycleProvider<FragmentEvent> {

    /**
     * Set by ButterKnifeInit and null until bindViews runs, which is why unbindButterKnife checks
     * it.
     */
    public Unbinder unbinder;
    /**
     * Created in bindViews; any action-bar helper without a null check needs bindViews to have run
     * first.
     */
    public Actionbar actionBar;
    /**
     * A single slot shared by doOnInitFinish and setOnFragmentCreateCompleteListener: a later set
     * replaces an earlier one, and it is not cleared after it fires.
     */
    public CreateCompleteListener mListener;
    /**
     * Becomes true at the end of setup in bindViews, after the first loadData; nothing here resets
     * it.
     */
    public boolean isInitFinish = false;

    public static <T extends BaseFragment> T newInstans(Class clazz) {
        return newInstans(null, clazz);
    }

    /**
     * Builds the fragment reflectively through its no-arg constructor and attaches bundle as
     * arguments; a null bundle is allowed. Returns null instead of throwing when clazz is not a
     * BaseFragment or instantiation fails, and the exception is only printed. The cast to T is
     * unchecked, so a mismatched T fails at the caller's assignment.
     */
    public static <T extends BaseFragment> T newInstans(Bundle bundle, Class clazz) {
        T fragmentBase = null;
        try {
            Object fragment = clazz.newInstance();
            if (fragment instanceof BaseFragment) {
                fragmentBase = (T) fragment;
                fragmentBase.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentBase;
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushed after super, so a stream bound with bindToLifecycle from here on ends at
        // DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    /**
     * 初始化界面
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The listener forwards each container event to the overridable hooks below, so subclasses
        // override those hooks rather than touching the container.
        SwipeStatusViewContainer swipeStatusViewContainer = new SwipeStatusViewContainer(getContext());
        swipeStatusViewContainer.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onEmptyClick() {
                BaseFragment.this.onEmptyClick();
            }

            @Override
            public void onErrorClick() {
                BaseFragment.this.onErrorClick();
            }

            @Override
            public void onTempClick() {
                BaseFragment.this.onTempClick();
            }

            @Override
            public void onRefresh() {
                BaseFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                BaseFragment.this.onLoadMore();
            }
        });
        // Passes through the setStatusContainer override: if a SwipeStatusViewContainer is already
        // installed, its listener replaces the one just set.
        setStatusContainer(swipeStatusViewContainer);
        actionBar = new Actionbar(getContext());
        setActionBar(actionBar);
        setActionBarBackgroudColor(ContextCompat.getColor(getContext(), R.color.white));
        setStatusBarBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        hideActionBar();
        // All five action-bar views share this fragment as click listener; onClick tells them
        // apart by view id.
        actionBar.getIvBack().setOnClickListener(this);
        actionBar.getIvClose().setOnClickListener(this);
        actionBar.getTvTitle().setOnClickListener(this);
        actionBar.getTvRight().setOnClickListener(this);
        actionBar.getTvRighImg().setOnClickListener(this);
        // The right-side image and text start hidden; setRightText and showRightImg make them
        // visible.
        actionBar.getTvRighImg().setVisibility(View.GONE);
        actionBar.getTvRight().setVisibility(View.GONE);
        // Binds ButterKnife fields against the content view, so bound fields are ready before
        // initViewsBeforeShow and initViews run.
        ButterKnifeInit(getContentView());
        initViewsBeforeShow();
        hideStatusBar();
        initViews();
        // The first data load runs synchronously here, before isInitFinish is set.
        loadData();
        isInitFinish = true;
        // Fires a listener that was stored before setup finished.
        if (mListener != null) {
            mListener.onCreateComplete();
        }
        // The isRegistered check keeps a repeated bindViews from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * fragment创建完毕的回调
     */
    public void doOnInitFinish(CreateCompleteListener listener) {
        // After setup the listener runs at once and is not stored. Before setup it is stored for
        // bindViews to fire, and a null listener clears any stored one.
        if (isInitFinish) {
            if (listener != null) {
                listener.onCreateComplete();
            }
        } else {
            mListener = listener;
        }
    }

    public void setOnFragmentCreateCompleteListener(CreateCompleteListener listener) {
        mListener = listener;
    }

    public interface CreateCompleteListener {
        void onCreateComplete();
    }

    /**
     * Return true to be registered in bindViews and unregistered in onDestroyView. Both read this,
     * so it must give the same answer for the fragment's whole life.
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * This and the next five helpers act only when the current container is a
     * SwipeStatusViewContainer; with any other container they silently do nothing.
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).setEnableLoadMore(enableLoadMore);
        }
    }

    public void setEnableRefresh(boolean enableLREfresh) {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).setEnableRefresh(enableLREfresh);
        }
    }

    public void autoRefresh() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).autoRefresh();
        }
    }

    public void resetNoMoreData() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).resetNoMoreData();
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).finishLoadMoreWithNoMoreData();
        }
    }

    public void loadComplete() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).loadComplete();
        }
    }


    /**
     * Also makes the right text visible. Like the other action-bar helpers with no null check, it
     * throws NullPointerException before bindViews.
     */
    public void setRightText(String btnTitle) {
        showRightText();
        actionBar.getTvRight().setText(btnTitle);
    }

    public void showRightText() {
        actionBar.getTvRight().setVisibility(View.VISIBLE);
    }

    public void setRightImageRes(int resId) {
        actionBar.getTvRighImg().setImageResource(resId);
    }

    public void showRightImg() {
        actionBar.getTvRighImg().setVisibility(View.VISIBLE);
    }

    public void ButterKnifeInit(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    public void unbindButterKnife() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Error, empty and temp taps and pull-to-refresh all default to a full reload through
     * loadData.
     */
    public void onErrorClick() {
        loadData();
    }

    public void onEmptyClick() {
        loadData();
    }

    public void onTempClick() {
        loadData();
    }

    public void onRefresh() {
        loadData();
    }

    /**
     * Empty by default, so load-more does nothing unless a subclass overrides it.
     */
    public void onLoadMore() {
    }

    public void clickBack(View view) {
    }

    public void clickTitle(View view) {
    }

    public void clickRightText(View view) {
    }

    public void clickRightImg(View view) {
    }

    public void clickRightImg2(View view) {
    }

    public void hideBackBtn() {
        actionBar.getIvBack().setVisibility(View.GONE);
    }

    public void hideOrShowCloseImg(boolean show) {
        if (show) {
            actionBar.getIvClose().setVisibility(View.VISIBLE);
        } else {
            actionBar.getIvClose().setVisibility(View.GONE);
        }
    }

    public abstract void loadData();

    public abstract void initViews();

    public void initViewsBeforeShow() {
    }

    public void startNext(Class clazz) {
        startNext(null, clazz);
    }

    /**
     * A null bundle adds no extras; the activity is launched from this fragment.
     */
    public void startNext(Bundle bundle, Class clazz) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startNextRequest(Class clazz, int requestCode) {
        startNext(null, clazz, requestCode);
    }

    public void startNext(Bundle bundle, Class clazz, int requestCode) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this fragment's onActivityResult under requestCode.
        startActivityForResult(intent, requestCode);
    }

    public Actionbar getActionBar() {
        return actionBar;
    }

    /**
     * The null check makes calls before bindViews a no-op; setTitleWidth runs after the text
     * changes so the action bar can refit the title.
     */
    public void setTitle(String title) {
        if (actionBar != null) {
            ((TextView) actionBar.findViewById(R.id.tv_actionbar_title)).setText(title);
            actionBar.setTitleWidth();
        }
    }

    public void setTitle(int resId) {
        if (actionBar != null) {
            ((TextView) actionBar.findViewById(R.id.tv_actionbar_title)).setText(resId);
            actionBar.setTitleWidth();
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (actionBar != null) {
            ((TextView) actionBar.findViewById(R.id.tv_actionbar_title)).setTextColor(color);
        }
    }

    /**
     * Unlike showActionBarBottomLine there is no null check, so a call before bindViews throws
     * NullPointerException.
     */
    public void hideActionBarBottomLine() {
        actionBar.getActionBarBottomLine().setVisibility(View.GONE);
    }

    public void showActionBarBottomLine() {
        if (actionBar != null) {
            actionBar.findViewById(R.id.action_bar_bottom_line).setVisibility(View.VISIBLE);
        }
    }

    public void setTitleSize(float size) {
        // size is in raw pixels, not sp: 48f gives a 48 px title whatever the user's font scale.
        if (actionBar != null) {
            ((TextView) actionBar.findViewById(R.id.tv_actionbar_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 设置title字体appearance样式  会覆盖已经设置的属性好好考虑
     * @param resid styleID
     */
    public void settTitleTextAppearance(int resid) {
        // Below API 23 this does nothing; on newer versions the appearance overrides any colour or
        // size set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TextViewCompat.setTextAppearance(actionBar.getTvTitle(), resid);
        }
    }

    @Override
    public void setStatusContainer(StatusViewContainer statusContainer) {
        // When both the old and new containers are swipe containers, the old OnLoadListener is
        // moved onto the new one, so swapping keeps the same callbacks; otherwise the new
        // container keeps its own.
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer && statusContainer instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) statusContainer).setOnLoadListener(((SwipeStatusViewContainer) getStatusViewContainer()).getOnLoadListener());
        }
        super.setStatusContainer(statusContainer);
    }

    // ============ RxLifecycle Utils ============

    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Returns an Observable that emits the lifecycle events of the fragment.
     */
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        // hide() stops callers from casting back to the subject and emitting events themselves.
        return lifecycleSubject.hide();
    }

    /**
     * Binds the given source to the fragment lifecycle; the source is
     * unsubscribed at the lifecycle event matching the one it was bound in.
     */
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The end event is picked from the subject's latest value: bound after START the stream
        // ends at STOP, after RESUME at PAUSE. This works because BehaviorSubject keeps the last
        // event.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * Binds the given source to the fragment lifecycle; the source is
     * unsubscribed when the given event occurs.
     */
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Ends the source when event is emitted, whatever the current state is.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }


    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pause, stop, destroy-view, destroy and detach push their event before calling super, so
        // bound streams end before the superclass tears down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        // Runs after super.onDestroyView. EventBus is unregistered only when isRegisterEventBus is
        // true, matching the registration in bindViews.
        unbindButterKnife();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // The ids are compared with an if/else chain; a click on any other view that uses this
        // listener is ignored.
        int id = v.getId();
        if (R.id.iv_back == id) {
            clickBack(v);
        } else if (R.id.iv_close == id) {
            clickClose(v);
        } else if (R.id.tv_actionbar_title == id) {
            clickTitle(v);
        } else if (R.id.tv_right == id) {
            clickRightText(v);
        } else if (R.id.tv_righ_img == id) {
            clickRightImg(v);
        }
    }

    /**
     * Empty default for the close icon; override to react to it.
     */
    public void clickClose(View v) {

    }
}
