package com.torrino.zhuanzhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleria.base.Constants;
import com.garleria.base.manager.UserManager;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.BackendServer;

/** Test helpers: the backend replacement for the app, and running the main looper's clock. */
public final class AppRun {

    private static BackendServer server;

    /** Starts the backend replacement once per test JVM and points the app at it. */
    public static BackendServer backend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        Constants.BASE_URL = server.getBaseUrl();
        return server;
    }

    /** Runs the main looper's clock (and real time, for server replies) until the condition holds. */
    public static boolean until(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next activity the given one starts, waiting up to the given seconds of app time. */
    public static Intent nextActivity(Activity activity, int seconds) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, seconds);
        return next[0];
    }

    /** The texts of all TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Logs in through the login screen as a user does (account, password 123456, protocol ticked). */
    public static void login(String account) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etPhone.setText(account);
        login.etPwd.setText("123456");
        login.protocolView.getCheckBox().setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        if (!until(() -> UserManager.get().isLogin(), 10)) {
            throw new AssertionError("login of " + account + " failed");
        }
    }
}
