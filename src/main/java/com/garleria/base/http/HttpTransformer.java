/*
 * Composes the threading and lifecycle wiring that request streams share: subscription and
 * disposal on the IO scheduler, delivery on the Android main thread, and disposal when the bound
 * BaseFragment, BaseLazyLoadFragment or BaseActivity reaches DESTROY. The provider passed to the
 * constructor decides which bindUntilEvent is used.
 */
package com.garleria.base.http;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.http.fragment.BaseLazyLoadFragment;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HttpTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        if (lifecycleProvider == null) {
            return null;
        }
        if (lifecycleProvider instanceof BaseFragment) {
            BaseFragment currentFragment = (BaseFragment) lifecycleProvider;
            // The three branches differ only in the provider type and the event; main-thread
            // delivery is what lets HttpObserver update views and show toasts.
            return upstream.subscribeOn(Schedulers.io())
                    .compose(currentFragment.bindUntilEvent(FragmentEvent.DESTROY))
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (lifecycleProvider instanceof BaseLazyLoadFragment) {
            BaseLazyLoadFragment currentFragment = (BaseLazyLoadFragment) lifecycleProvider;
            return upstream.subscribeOn(Schedulers.io())
                    .compose(currentFragment.bindUntilEvent(FragmentEvent.DESTROY))
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (lifecycleProvider instanceof BaseActivity) {
            BaseActivity currentActivity = (BaseActivity) lifecycleProvider;
            return upstream.subscribeOn(Schedulers.io())
                    .compose(currentActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else
            return null;
    }

    /**
     * Set by the constructor and read each time apply is called.
     */
    public LifecycleProvider lifecycleProvider;

    public HttpTransformer(LifecycleProvider provider) {
        lifecycleProvider = provider;
    }

}
