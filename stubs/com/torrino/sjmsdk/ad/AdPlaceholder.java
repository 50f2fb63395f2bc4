package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Part of the SJM ad stand-in: the placeholder ad view, its timings and the empty-id error.
 */
final class AdPlaceholder {
    static final long LOAD_MS = 300;
    static final long SHOW_MS = 3000;
    static final int ERROR_NO_AD_ID = 40001;
    static final int ERROR_NOT_LOADED = 40002;

    private AdPlaceholder() {
    }

    /** The error for a null or empty ad id, else null. */
    static SjmAdError checkId(String adId) {
        return TextUtils.isEmpty(adId) ? new SjmAdError(ERROR_NO_AD_ID, "ad id is empty") : null;
    }

    static SjmAdError notLoaded() {
        return new SjmAdError(ERROR_NOT_LOADED, "ad not loaded");
    }

    static TextView create(Context context, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF5C6BC0);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        view.setOnClickListener(onClick);
        return view;
    }

    /** Covers the activity's content with the placeholder. */
    static TextView showOver(Activity activity, View.OnClickListener onClick) {
        TextView view = create(activity, onClick);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
