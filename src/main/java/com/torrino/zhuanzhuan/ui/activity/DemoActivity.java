/*
 * Feeds a LiveData from an RxJava timer and logs both sides. Each second a counter value is set on
 * liveData on the main thread and logged. An observer tied to this activity's lifecycle logs each
 * value it receives. The timer subscription is kept in disposable and released in onDestroy.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.torrino.baozi.cy.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class DemoActivity extends AppCompatActivity {
    public static final String TAG = "DemoActivity";
    public MutableLiveData<Long> liveData = new MutableLiveData<>();
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // With this activity as owner, onChanged runs only while it is started; while it is
        // stopped, only the latest value is delivered when it becomes active again.
        liveData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                Log.e(TAG, "接收到liveData的值：" + aLong);
            }
        });

        // The interval subscription is disposed in onDestroy, so it stops with the activity;
        // observeOn is needed because setValue must run on the main thread.
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // interval counts up from 0, so the first value, 0, arrives one second
                        // after subscribing.
                        liveData.setValue(aLong);
                        Log.e(TAG, "设置给liveData的值：" + aLong);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // disposable is null only if onCreate never reached the subscribe call.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
