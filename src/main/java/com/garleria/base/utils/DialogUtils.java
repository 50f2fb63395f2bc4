package com.garleria.base.utils;

import android.app.Activity;

import com.garleria.base.R;
import com.garleria.base.widget.dialog.CustomProgressDialog;

/**
 * Shows and dismisses one modal progress dialog.
 */
public class DialogUtils {

    private CustomProgressDialog progressDialog;

    public void showProgress(Activity activity, boolean cancelable) {
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new CustomProgressDialog.Builder(activity)
                .cancelTouchOutside(cancelable)
                .setTheme(R.style.dialog)
                .build();
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
