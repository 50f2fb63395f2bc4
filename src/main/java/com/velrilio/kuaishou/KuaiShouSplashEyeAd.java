/*
 * Shows a Kuaishou splash ad as a small floating window after the splash screen and relays its
 * events. show stores the WM listener and computes a default window rectangle when none is given.
 * It then creates an SDK listener that sends clicks to the adapter and sends skip or end as
 * onAdDismiss(true), and asks the SDK to show the mini window; a Throwable becomes
 * onAdDismiss(false). destroy drops both listeners, detaches and clears splashView, and releases
 * the SDK ad, so a later show displays nothing. setSplashView supplies the view that getSplashView
 * returns and destroy removes.
 */
package com.velrilio.kuaishou;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.splash.IWMSplashEyeAd;
import com.velrilio.sdk.splash.WMSplashEyeAdListener;

public class KuaiShouSplashEyeAd implements IWMSplashEyeAd {

    public WMSplashEyeAdListener mSplashEyeAdListener;
    public KsSplashScreenAd.SplashScreenAdInteractionListener listener;
    public View splashView;
    public KsSplashScreenAd splashAD;

    public WMCustomSplashAdapter mAdAdapter;

    public KuaiShouSplashEyeAd(WMCustomSplashAdapter mAdAdapter, KsSplashScreenAd ksSplashScreenAd) {
        this.mAdAdapter = mAdAdapter;
        this.splashAD = ksSplashScreenAd;
    }

    @Override
    public void destroy() {
        try {
            mSplashEyeAdListener = null;
            // The view is removed from its parent so that it leaves the layout, not just this
            // reference.
            if (splashView != null) {
                if (splashView.getParent() != null) {
                    ((ViewGroup) splashView.getParent()).removeView(splashView);
                }
                splashView = null;
            }

            splashAD = null;
            listener = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public WMSplashEyeAdListener getSplashEyeAdListener() {
        return mSplashEyeAdListener;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public int[] getSuggestedSize(Context context) {
        return null;
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    public void setSplashView(View splashView) {
        this.splashView = splashView;
    }

    @Override
    public void show(Context context, Rect floatRect, WMSplashEyeAdListener listener) {
        try {
            mSplashEyeAdListener = listener;
            // The default window is a quarter of the screen width, with a 9:16 ratio, at the right
            // edge, with its bottom at 83% of the height. For a 1080x1920 screen it spans left 810
            // to right 1080 and top 1113 to bottom 1593, since 270*16/9 = 480.
            if (floatRect == null) {
                floatRect = new Rect();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();

                floatRect.right = dm.widthPixels;
                floatRect.left = dm.widthPixels - dm.widthPixels / 4;
                floatRect.bottom = (int) (dm.heightPixels * 0.83f);
                floatRect.top = floatRect.bottom - dm.widthPixels / 4 * 16 / 9;
            }
            // With no SDK ad, for example after destroy, nothing is shown and no callback fires.
            if (splashAD != null) {
                this.listener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdShowError(int i, String s) {
                    }

                    @Override
                    public void onAdShowStart() {
                    }

                    @Override
                    public void onAdClicked() {
                        //开屏界面点击
                        if (mAdAdapter != null) {
                            mAdAdapter.callSplashAdClick();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        //开屏界面跳过
                        if (mSplashEyeAdListener != null) {
                            // Skipping and the normal end both report onAdDismiss(true). The
                            // listener field is read when the event arrives, so after destroy
                            // clears it the event is dropped.
                            mSplashEyeAdListener.onAdDismiss(true);
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        //开屏界面结束消失
                        if (mSplashEyeAdListener != null) {
                            mSplashEyeAdListener.onAdDismiss(true);
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }
                };
                splashAD.showSplashMiniWindowIfNeeded(context, this.listener, floatRect);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure while preparing or showing the window is reported as onAdDismiss(false),
            // provided a listener was stored before the failure.
            if (this.mSplashEyeAdListener != null) {
                mSplashEyeAdListener.onAdDismiss(false);
            }
        }
    }
}
