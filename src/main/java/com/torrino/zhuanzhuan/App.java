package com.torrino.zhuanzhuan;

import android.app.Application;

import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.Utils;

import app.avatar.UserProxy;

import org.litepal.LitePal;

/**
 * The application: sets up what the screens need at start.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // History and download rows are kept with LitePal.
        LitePal.initialize(this);
        // The user session: token and user info from preferences, put on every request.
        UserManager.get().setUserProxy(new UserProxy());
    }
}
