/*
 * Base screen that gives subclasses a title bar, a pull-to-refresh status container and
 * RxLifecycle events. bindViews registers the activity with the stack manager and installs a
 * SwipeStatusViewContainer whose listener forwards refresh, load-more and status-page clicks to
 * overridable hooks. It then builds the Actionbar, routes its clicks through onClickListener,
 * binds ButterKnife and runs initViewsBeforeShow, initViews and loadData in that order. Lifecycle
 * callbacks push ActivityEvent values into lifecycleSubject so streams can be tied to this screen.
 * onDestroy undoes the stack registration and the optional EventBus registration.
 */
package com.garleria.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.TextViewCompat;

import butterknife.ButterKnife;

import com.garleria.base.manager.ActivityStackManager;
import com.garleria.base.status.StatusViewContainer;
import com.garleria.base.status.SwipeStatusViewContainer;
import com.garleria.base.widget.Actionbar;
import com.garleria.base.widget.swipe.OnLoadListener;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseActivity extends MultifunctionalActivity implements View.OnClickListener, LifecycleProvider<ActivityEvent> {
    /**
     * Set in bindViews; most title-bar helpers below dereference it without a null check, so they
     * must only run after bindViews.
     */
    public Actionbar actionBar;

    public void ButterKnifeInit() {
        // Binds annotated fields against getContentView() rather than the window; bindViews calls
        // it after the status container and action bar are installed.
        ButterKnife.bind(this, getContentView());
    }

    @Override
    public void bindViews(Bundle bundle) {
        // Added here and removed in onDestroy, so each bound activity stays in the shared stack
        // for its whole lifetime.
        ActivityStackManager.getInstance().addActivity(this);
        SwipeStatusViewContainer swipeStatusViewContainer = new SwipeStatusViewContainer(this);
        // Each callback only delegates to the same-named method on this activity, so subclasses
        // override those methods instead of touching the container.
        swipeStatusViewContainer.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onRefresh() {
                BaseActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                BaseActivity.this.onLoadMore();
            }

            @Override
            public void onErrorClick() {
                BaseActivity.this.onErrorClick();
            }

            @Override
            public void onEmptyClick() {
                BaseActivity.this.onEmptyClick();
            }

            @Override
            public void onTempClick() {
                BaseActivity.this.onTempClick();
            }
        });
        // Goes through this class's setStatusContainer override, which lets a later replacement
        // swipe container take over this listener.
        setStatusContainer(swipeStatusViewContainer);
        actionBar = new Actionbar(this);
        setActionBar(actionBar);
        showActionBar();
        // All five title-bar views share one listener that dispatches by view id to the click*
        // hooks.
        actionBar.getIvBack().setOnClickListener(onClickListener);
        actionBar.getIvClose().setOnClickListener(onClickListener);
        actionBar.getTvTitle().setOnClickListener(onClickListener);
        actionBar.getTvRight().setOnClickListener(onClickListener);
        actionBar.getTvRighImg().setOnClickListener(onClickListener);
        // Runs before the init hooks so bound fields are ready when initViewsBeforeShow and
        // initViews read them.
        ButterKnifeInit();
        actionBar.getTvRighImg().setVisibility(View.GONE);// 先隐藏右边图片
        actionBar.getTvRight().setVisibility(View.GONE);// 先隐藏右边文字
        initViewsBeforeShow();//在显示之前的操作
        initViews();          //初始化控件
        loadData();           //加载数据
        // Registration comes last, after loadData; the isRegistered check avoids the error
        // EventBus raises when the same subscriber registers twice.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 初始化
     */
    public abstract void initViews();

    /**
     * Called once during setup and again by default from onRefresh, onErrorClick, onEmptyClick and
     * onTempClick, so it must tolerate repeated calls.
     */
    public abstract void loadData();

    //是否绑定EventBus
    public boolean isRegisterEventBus() {
        // Returning true makes bindViews register with the default EventBus and onDestroy
        // unregister; both read this method, so its value should not change for an instance.
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // The default refresh just repeats the initial load; onLoadMore does nothing unless
        // overridden.
        loadData();
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
    }

    /**
     * 错误页面点击
     */
    public void onErrorClick() {
        loadData();
    }

    /**
     * 空页面点击
     */
    public void onEmptyClick() {
        loadData();
    }

    /**
     * Temp页面点击
     */
    public void onTempClick() {
        loadData();
    }

    /**
     * 请求数据
     *
     * @param loadMore 是否是加载更多
     */
    public void requestData(boolean loadMore, int pageNo) {

    }

    /**
     * 启动Activity不带参数
     *
     * @param c 需要启动的Activity
     */
    public void startNext(Class<?> c) {
        // Passing null makes the two-argument overload skip putExtras, so the intent carries only
        // the target class.
        startNext(null, c);
    }


    /**
     * 启动Activity带参数
     *
     * @param bundle 需要带进下一个界面的bundle
     * @param c      需要启动的Activity
     */
    public void startNext(Bundle bundle, Class<?> c) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * 启动Activity带参数
     *
     * @param bundle 需要带进下一个界面的bundle
     * @param c      需要启动的Activity
     */
    public void startNext(Bundle bundle, Class<?> c, int requestCode) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动Activity不带参数
     *
     * @param c 需要启动的Activity
     */
    public void startNext(Class<?> c, int requestCode) {
        // Delegates with a null bundle, so no extras are attached.
        startNext(null, c, requestCode);
    }


    /**
     * 登录
     */
    public void onLogin() {


    }

    /**
     * 隐藏返回按钮
     */
    public void hideBackBtn() {
        // Only hides the view; its click routing stays in place if it is shown again.
        actionBar.getIvBack().setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏关闭图片
     *
     * @param isShow
     */
    public void hideOrShowCloseImg(boolean isShow) {
        if (isShow) {
            actionBar.getIvClose().setVisibility(View.VISIBLE);
        } else {
            actionBar.getIvClose().setVisibility(View.GONE);
        }

    }

    /**
     * 设置返回按钮图片
     *
     * @param resId
     */
    public void setBackImageRes(int resId) {
        actionBar.getIvBack().setImageResource(resId);
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    @Override
    public void setTitle(int resId) {
        actionBar.getTvTitle().setText(resId);
        // Called after each text change so Actionbar can size the title for the new text;
        // setTitle(String) does the same.
        actionBar.setTitleWidth();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        actionBar.getTvTitle().setText(title);
        actionBar.setTitleWidth();
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    @Override
    public void setTitleColor(@ColorInt int color) {
        // Unlike the other title-bar setters, this one checks for null, so it is harmless before
        // bindViews; the title view is looked up by id inside the Actionbar.
        if (actionBar != null) {
            TextView textView = actionBar.findViewById(R.id.tv_actionbar_title);
            textView.setTextColor(color);
        }
    }


    /**
     * 点击标题
     *
     * @param view
     */
    public void clickTitle(View view) {
    }

    /**
     * 请求关闭
     *
     * @param view
     */
    public void clickClose(View view) {
        // Close and back both just finish this activity; override either to intercept it.
        finish();
    }

    /**
     * 请求返回
     *
     * @param view
     */
    public void clickBack(View view) {
        finish();
    }


    /**
     * 显示右边文字
     */
    public void showRightText() {
        actionBar.getTvRight().setVisibility(View.VISIBLE);
    }


    public void hideRightText() {
        actionBar.getTvRight().setVisibility(View.GONE);
    }

    /**
     * 设置右边文字
     *
     * @param title
     */
    public void setRightText(String title) {
        // Setting the text also makes the view visible, so a separate showRightText call is not
        // needed.
        actionBar.getTvRight().setVisibility(View.VISIBLE);
        actionBar.getTvRight().setText(title);
    }

    /**
     * 设置right textview 颜色
     *
     * @param resId
     */
    public void setRightTextColor(int resId) {
        // The value goes straight to setTextColor, so it must be a resolved color int such as
        // 0xFF333333, not a color resource id.
        actionBar.getTvRight().setTextColor(resId);
    }


    /**
     * 点击右边文字
     *
     * @param view
     */
    public void clickRightText(View view) {
    }

    /**
     * 显示右边图片
     */
    public void showRightImg() {
        actionBar.getTvRighImg().setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右边图片
     */
    public void hideRightImg() {
        actionBar.getTvRighImg().setVisibility(View.GONE);
    }

    /**
     * 设置右边图片
     *
     * @param resId
     */
    public void setRightImageRes(int resId) {
        // Shown before the image is set, so calling this alone is enough to display the right
        // image.
        showRightImg();
        actionBar.getTvRighImg().setImageResource(resId);
    }

    /**
     * 点击右边图片
     *
     * @param view
     */
    public void clickRightImg(View view) {
    }

    /**
     * 点击右边图片2
     *
     * @param view
     */
    public void clickRightImg2(View view) {
    }


    public void initViewsBeforeShow() {

    }

    public Actionbar getActionBarView() {
        return actionBar;
    }

    /**
     * Ids that match none of the branches fall through with no action.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                clickBack(v);
            } else if (id == R.id.iv_close) {
                clickClose(v);
            } else if (id == R.id.tv_actionbar_title) {
                clickTitle(v);
            } else if (id == R.id.tv_right) {
                clickRightText(v);
            } else if (id == R.id.tv_righ_img) {
                clickRightImg(v);
            }
        }
    };

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // When the container is not the swipe type the call is a silent no-op; the same guard
        // covers loadComplete, both enable setters and the no-more-data calls.
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {// 只有当配置下拉刷新时才会生效
            SwipeStatusViewContainer swipeStatusViewContainer = (SwipeStatusViewContainer) getStatusViewContainer();
            swipeStatusViewContainer.autoRefresh();
        }
    }


    @Override
    public void setStatusContainer(StatusViewContainer statusViewContainer) {
        // When one swipe container replaces another, the new one takes over the old one's
        // listener, so refresh and status clicks keep reaching this activity's hooks.
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer && statusViewContainer instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) statusViewContainer).setOnLoadListener(((SwipeStatusViewContainer) getStatusViewContainer()).getOnLoadListener());
        }
        // The listener is copied before super runs, while getStatusViewContainer still returns the
        // old container.
        super.setStatusContainer(statusViewContainer);
    }

    /**
     * 加载完成
     */
    public void loadComplete() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {// 只有当配置下拉刷新时才会生效
            SwipeStatusViewContainer swipeStatusViewContainer = (SwipeStatusViewContainer) getStatusViewContainer();
            swipeStatusViewContainer.loadComplete();
        }
    }

    /**
     * 设置是否具有刷新功能
     *
     * @param enabled true 可以刷新  false 不可以刷新
     */
    public void setEnableRefresh(boolean enabled) {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {// 只有当配置下拉刷新时才会生效
            SwipeStatusViewContainer swipeStatusViewContainer = (SwipeStatusViewContainer) getStatusViewContainer();
            swipeStatusViewContainer.setEnableRefresh(enabled);
        }
    }

    /**
     * 设置是否具有加载更多功能
     *
     * @param enabled true 可以加载更多  false 不可以加载更多
     */
    public void setEnableLoadMore(boolean enabled) {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {// 只有当配置下拉刷新时才会生效
            SwipeStatusViewContainer swipeStatusViewContainer = (SwipeStatusViewContainer) getStatusViewContainer();
            swipeStatusViewContainer.setEnableLoadMore(enabled);
        }
    }

    /**
     * 隐藏文本下面的分割线
     */
    public void hideActionBarBottomLine() {
        actionBar.getActionBarBottomLine().setVisibility(View.GONE);
    }

    /**
     * 显示文本下面的分割线
     */
    public void showActionBarBottomLine() {
        actionBar.getActionBarBottomLine().setVisibility(View.VISIBLE);
    }

    /**
     * 显示 * 暂无数据
     */
    public void finishLoadMoreWithNoMoreData() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {// 只有当配置下拉刷新时才会生效
            SwipeStatusViewContainer swipeStatusViewContainer = (SwipeStatusViewContainer) getStatusViewContainer();
            swipeStatusViewContainer.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 重置没有更多数据
     */
    public void resetNoMoreData() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {// 只有当配置下拉刷新时才会生效
            SwipeStatusViewContainer swipeStatusViewContainer = (SwipeStatusViewContainer) getStatusViewContainer();
            swipeStatusViewContainer.resetNoMoreData();
        }
    }

    /**
     * 设置字体风格
     *
     * @param type 风格
     */
    public void setTextAppearance(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Applied only on API 23 and above; on older versions the call does nothing.
            TextViewCompat.setTextAppearance(actionBar.getTvTitle(), type);
        }
    }

    /**
     * 关闭应用内字体大小设置
     *
     * @return 资源
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any scale other than 1, for example 1.3 from a large-text system setting, resets the
        // configuration to its defaults, whose fontScale is 1, so text keeps its designed size;
        // this check runs on every getResources call.
        if (resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration configuration = new android.content.res.Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 当配置发生改变
     *
     * @param newConfig 新配置
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // Calls getResources to reapply the reset before super handles the new configuration.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so bindToLifecycle can see
     * which phase the activity is in when a stream subscribes.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @CheckResult
    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes only the Observable side, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The bound stream ends the first time the given event is emitted, whatever phase it was
        // subscribed in.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity pairs the latest event with its counterpart: a stream subscribed after
        // RESUME ends at PAUSE, after START at STOP, and after CREATE at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME are emitted after super, while PAUSE, STOP and DESTROY are
        // emitted before super, so bound streams end before the framework tears the screen down.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Leaves the shared stack before super.onDestroy, matching the add in bindViews.
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
        // Unregisters only under the same condition used for registration in bindViews.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    static {
        // The static initializer runs once when the class loads, before any instance exists, so
        // AppCompat can use vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
