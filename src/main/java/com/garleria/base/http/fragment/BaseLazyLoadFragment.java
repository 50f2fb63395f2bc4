/*
 * Builds a fragment base whose first data load waits for onFragmentFirstVisible rather than for
 * view setup. bindViews installs the swipe status container and an action bar that starts hidden,
 * binds ButterKnife and runs the init hooks, but does not call loadData. Status-view taps, refresh
 * and load-more are forwarded to overridable hooks that default to reloading. Lifecycle callbacks
 * push FragmentEvents into a BehaviorSubject that backs the RxLifecycle transformers. EventBus
 * registration follows isRegisterEventBus between bindViews and onDestroyView.
 */
package com.garleria.base.http.fragment;

import android.app.Activity;
import android.content.Intent;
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
 * 支持懒加载
 * <p>
 * Fragment基类
 * 带了复杂的加载状态
 */
public abstract class BaseLazyLoadFragment extends MultifunctionalLazyLoadFragment implements View.OnClickListener, LifecycleProvider<FragmentEvent> {

    /**
     * Null until bindViews binds views, hence the check in unbindButterKnife.
     */
    public Unbinder unbinder;
    /**
     * Assigned in bindViews; helpers without a null check throw NullPointerException if called
     * before it.
     */
    public Actionbar actionBar;


    public static <T extends BaseLazyLoadFragment> T newInstans(Class clazz) {
        return newInstans(null, clazz);
    }

    /**
     * Builds the fragment reflectively through its no-arg constructor and sets bundle as
     * arguments. Returns null when clazz is not a BaseLazyLoadFragment or construction fails; the
     * exception is printed and swallowed.
     */
    public static <T extends BaseLazyLoadFragment> T newInstans(Bundle bundle, Class clazz) {
        T fragmentBase = null;
        try {
            Object fragment = clazz.newInstance();
            if (fragment instanceof BaseLazyLoadFragment) {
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
        // Pushed after super; a stream bound from here on with bindToLifecycle ends at
        // DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    /**
     * 初始化界面
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        SwipeStatusViewContainer swipeStatusViewContainer = new SwipeStatusViewContainer(getContext());
        // Empty, error and temp taps go to onEmpty, onReTry and onTemp, while refresh and
        // load-more keep their names.
        swipeStatusViewContainer.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onEmptyClick() {
                BaseLazyLoadFragment.this.onEmpty();
            }

            @Override
            public void onErrorClick() {
                BaseLazyLoadFragment.this.onReTry();
            }

            @Override
            public void onTempClick() {
                BaseLazyLoadFragment.this.onTemp();
            }

            @Override
            public void onRefresh() {
                BaseLazyLoadFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                BaseLazyLoadFragment.this.onLoadMore();
            }
        });
        // Through the override below, an existing swipe container's listener would replace the one
        // just set.
        setStatusContainer(swipeStatusViewContainer);
        actionBar = new Actionbar(getContext());
        setActionBar(actionBar);
        setActionBarBackgroudColor(ContextCompat.getColor(getContext(), R.color.white));
        setStatusBarBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        hideActionBar();
        // In this method only back, title, right text and right image get this fragment as click
        // listener; the close icon is not wired here.
        actionBar.getIvBack().setOnClickListener(this);
        actionBar.getTvTitle().setOnClickListener(this);
        actionBar.getTvRight().setOnClickListener(this);
        actionBar.getTvRighImg().setOnClickListener(this);
        actionBar.getTvRighImg().setVisibility(View.GONE);
        actionBar.getTvRight().setVisibility(View.GONE);
        // Binding happens before initViewsBeforeShow and initViews, so bound fields are ready in
        // both.
        ButterKnifeInit(getContentView());
        initViewsBeforeShow();
        hideStatusBar();
        initViews();
        // The isRegistered check keeps a repeated bindViews from registering twice, which EventBus
        // rejects.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        // super runs first, then the initial loadData; in this class this is the only call that
        // starts the first load.
        super.onFragmentFirstVisible();
        loadData();
    }

    /**
     * Return true to be registered in bindViews and unregistered in onDestroyView; it must give
     * the same answer both times.
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        // This and the next five helpers forward only to a SwipeStatusViewContainer and do nothing
        // for any other container type.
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
     * Makes the right text visible, then sets it; needs actionBar from bindViews.
     */
    public void setRightText(String btnTitle) {
        showRightText();
        actionBar.getTvRight().setText(btnTitle);
    }

    public void showRightText() {
        actionBar.getTvRight().setVisibility(View.VISIBLE);
    }

    public void hideRightText() {
        actionBar.getTvRight().setVisibility(View.GONE);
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
     * Retry, empty, temp and refresh all default to calling loadData again.
     */
    public void onReTry() {
        loadData();
    }

    public void onEmpty() {
        loadData();
    }

    public void onTemp() {
        loadData();
    }

    public void onRefresh() {
        loadData();
    }

    /**
     * Empty by default; a subclass that enables load-more must override it.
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

    public abstract void loadData();

    public abstract void initViews();

    public void initViewsBeforeShow() {
    }

    public void startNext(Class clazz) {
        startNext(null, clazz);
    }

    public void startNext(Bundle bundle, Class clazz) {
        Intent intent = new Intent(getContext(), clazz);
        // A null bundle adds no extras.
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
        // The result returns to this fragment's onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }

    public Actionbar getActionBar() {
        return actionBar;
    }

    public void setTitle(String title) {
        // Ignored before bindViews; setTitleWidth runs after the text changes so the title can be
        // refitted.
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

    public void showActionBarBottomLine() {
        // The null check makes this a no-op before bindViews.
        if (actionBar != null) {
            actionBar.findViewById(R.id.action_bar_bottom_line).setVisibility(View.VISIBLE);
        }
    }

    public void setTitleSize(float size) {
        // size is in raw pixels: 36f means 36 px, not 36 sp.
        if (actionBar != null) {
            ((TextView) actionBar.findViewById(R.id.tv_actionbar_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void setStatusContainer(StatusViewContainer statusContainer) {
        // If both the old and new containers are swipe containers, the new one takes over the old
        // OnLoadListener, replacing its own.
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
        // hide() exposes only the Observable side, so callers cannot emit lifecycle events.
        return lifecycleSubject.hide();
    }

    /**
     * Binds the given source to the fragment lifecycle; the source is
     * unsubscribed at the lifecycle event matching the one it was bound in.
     */
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The end event is picked from the latest event held by the BehaviorSubject. No method in
        // this class pushes RESUME or PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * Binds the given source to the fragment lifecycle; the source is
     * unsubscribed when the given event occurs.
     */
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Ends the source when event is pushed, whatever the current state is.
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

    @CallSuper
    @Override
    public void onStop() {
        // STOP is pushed before super, so bound streams end before the superclass stops.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike the STOP, DESTROY and DETACH handlers, DESTROY_VIEW is pushed after super.
        // ButterKnife is then unbound, and EventBus is unregistered only if isRegisterEventBus is
        // true.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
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
        // Dispatches on view id; clicks from views not listed here are ignored.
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
     * Empty default; override to handle the close icon.
     */
    public void clickClose(View v) {
    }
}
