package com.garleria.base.utils;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Shows a progress dialog from subscription until the request ends. Raw, so that it composes into
 * any request chain whatever type argument the caller names.
 */
public class ProgressTransformer {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ObservableTransformer applyProgressBar(Activity activity) {
        DialogUtils dialogUtils = new DialogUtils();
        return (ObservableTransformer) upstream -> ((Observable) upstream)
                .doOnSubscribe(d -> dialogUtils.showProgress(activity, false))
                .doFinally(dialogUtils::dismissProgress);
    }
}
