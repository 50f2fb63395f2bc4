package com.torrino.zhuanzhuan;

import android.app.Application;

import com.garleria.base.utils.Utils;

/**
 * The application: sets up what the screens need at start.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
