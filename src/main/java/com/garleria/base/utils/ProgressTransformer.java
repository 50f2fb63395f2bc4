package com.garleria.base.utils;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a progress dialog from subscription until the request ends. The request itself runs on
 * the io scheduler and the dialog on the main thread, whichever transformers follow. Raw, so that
 * it composes into any request chain whatever type argument the caller names.
 */
public class ProgressTransformer {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ObservableTransformer applyProgressBar(Activity activity) {
        DialogUtils dialogUtils = new DialogUtils();
        return (ObservableTransformer) upstream -> ((Observable) upstream)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> dialogUtils.showProgress(activity, false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(dialogUtils::dismissProgress);
    }
}
