/*
 * Splash screen that waits one second and then either opens MainActivity at once or loads a splash
 * ad into rlContainer. A 5-second RxJava timer started alongside is a fallback that moves on if
 * nothing else has. When the ad shows, the timer is cancelled, so the ad's error, dismiss,
 * tick-over or timeout callback decides when to leave. loadData fetches the system config and
 * stores the ad config through ADUtils. Every exit goes through startMainActivity, which disposes
 * the timer before it opens MainActivity and finishes.
 */
package com.torrino.zhuanzhuan;

import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.torrino.baozi.cy.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAd;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.zhuanzhuan.entity.ADConfigEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.utils.SystemConfigUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    public static final String TAG = "SplashActivity";

    @BindView(R.id.rl_container)
    public FrameLayout rlContainer;

    /**
     * Handle to the 5-second fallback timer. It is disposed when the ad shows or when the activity
     * leaves for MainActivity, so after either event the timer cannot start MainActivity again.
     */
    public Disposable subscribe;

    @Override
    public void initViews() {
        getContentView().setBackgroundColor(ContextCompat.getColor(this, com.garleria.base.R.color.transparent));
        hideActionBar();

        // postDelayed on the container runs this Runnable on the main thread after 1000 ms.
        rlContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ADUtils.isShowSplashAd()) {
                    startMainActivity();
                    return;
                }

                SjmSplashAd sjmSplashAd = new SjmSplashAd(SplashActivity.this, new SjmSplashAdListener() {
                    @Override
                    public void onSjmAdClicked() {

                    }

                    @Override
                    public void onSjmAdShow() {
                        // Once the ad is visible, the fallback timer is cancelled, so only the
                        // ad's own callbacks end the splash from here on.
                        if (subscribe != null) {
                            subscribe.dispose();
                        }
                    }

                    @Override
                    public void onSjmAdError(SjmAdError error) {
                        // startMainActivity calls finish, so this check stops a second launch if
                        // another path has already left the splash. The same guard repeats in each
                        // terminal callback below.
                        if (!isFinishing() && !isDestroyed()) {
                            rlContainer.removeAllViews();
                            startMainActivity();
                        }
                    }

                    @Override
                    public void onSjmAdDismissed() {
                        if (!isFinishing() && !isDestroyed()) {
                            rlContainer.removeAllViews();
                            startMainActivity();
                        }
                    }

                    @Override
                    public void onSjmAdTickOver() {
                        if (!isFinishing() && !isDestroyed()) {
                            rlContainer.removeAllViews();
                            startMainActivity();
                        }
                    }

                    @Override
                    public void onSjmAdLoadTimeOut() {
                        if (!isFinishing() && !isDestroyed()) {
                            rlContainer.removeAllViews();
                            startMainActivity();
                        }
                    }

                    @Override
                    public void onSjmAdLoaded() {

                    }
                },ADUtils.getSplashAdId(),5);
                sjmSplashAd.fetchAndShowIn(rlContainer);
            }
        }, 1000);

        // Observable.timer emits on RxJava's computation scheduler by default, so this consumer
        // calls startMainActivity off the main thread after 5000 ms.
        subscribe = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startMainActivity();
                    }
                });

    }

    @Override
    public void loadData() {
        // Only onSuccess is overridden, and it hands the response's data to ADUtils.setADConfig.
        // Any other outcome is left to HttpObserver.
        SystemConfigUtils.loadSystemConfig();
        RetrofitManager.getInstance().create(HttpService.class)
                .getAdConfig()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ADConfigEntity>(this) {
                    @Override
                    public void onSuccess(Root<ADConfigEntity> data) {
                        ADUtils.setADConfig(data.getData());
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.activity_splash;
    }

    /**
     * Disposes the timer first so that it cannot fire later. finish then removes the splash, so
     * Back from MainActivity does not return to it.
     */
    public void startMainActivity() {
        if (subscribe != null) {
            subscribe.dispose();
        }
        startNext(MainActivity.class);
        finish();
    }

}
