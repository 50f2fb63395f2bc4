package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.Constants;
import com.garleria.base.ImageCropActivity;
import com.garleria.base.manager.UserManager;
import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.ImagePickerActivity;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MineFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import module.switcher.core.SwitcherPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.BackendStore;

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

    /**
     * Runs the main looper's clock for up to the given seconds until the condition holds. Work off the main thread
     * (server replies, timers) also gets at least that many seconds of real time, however fast or slow the machine:
     * once the app's clock has run its seconds, the looper only runs what is due.
     */
    public static boolean until(BooleanSupplier condition, int seconds) throws InterruptedException {
        long realEnd = System.nanoTime() + seconds * 1_000_000_000L;
        for (int i = 0; i < seconds * 10 || System.nanoTime() < realEnd; i++) {
            if (i < seconds * 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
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
        // the screen closes once this account's login is stored (another user may already be logged in)
        if (!until(login::isFinishing, 10)) {
            throw new AssertionError("login of " + account + " failed");
        }
    }

    /** Ends a test logged out: the app's preferences (SPUtils) outlive a test in the same JVM. */
    public static void logOut() {
        if (UserManager.get().isLogin()) {
            UserManager.get().loginOut();
        }
    }

    /** Builds the activity of the given class that the given one started. */
    public static <T extends Activity> T open(Class<T> cls, Activity from) throws Exception {
        Intent next = nextActivity(from, 5);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The main screen with its 我的 tab shown. */
    public static MineFragment openMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llTab.getChildAt(3).performClick();
        MineFragment mine = (MineFragment) ((SwitcherPage) main.switcherHelper.getTab(3)).getFragment();
        assertTrue(until(() -> mine.tvName != null, 5));
        return mine;
    }

    public static void assertToast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A click, then the frame after it (butterknife takes one click per frame). */
    public static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the view showing exactly this text, or its nearest parent that listens for clicks. */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("no clickable " + text, v);
        press(v);
    }

    /** The view showing exactly this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the tv_title views under a view (video and comic titles), top to bottom. */
    public static List<String> titles(View view) {
        List<String> out = new ArrayList<>();
        if (view.getId() == R.id.tv_title) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(titles(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Whether a record of this list of the backend replacement's store matches. */
    public static boolean reached(BackendServer server, String field, Predicate<JsonObject> match) {
        try {
            return BackendStore.<List<JsonObject>>get(server, field).stream().anyMatch(match);
        } catch (ConcurrentModificationException stillWriting) {
            return false;
        }
    }

    /** The list row that shows this text. */
    public static View row(RecyclerView list, String text) {
        for (int k = 0; k < list.getChildCount(); k++) {
            if (texts(list.getChildAt(k)).contains(text)) {
                return list.getChildAt(k);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /**
     * The picture picker that a click on this screen opened: the system picker answers with picture n behind a
     * content Uri, the crop screen is completed, and the picker closes once the picture is uploaded.
     */
    public static void pickPicture(Activity from, int n) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class,
                nextActivity(from, 5)).setup();
        ShadowActivity shadow = shadowOf(picker.get());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/" + n);
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(n % 2 == 1 ? Color.BLUE : Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(picker.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        ActivityController<ImageCropActivity> cropScreen = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup();
        cropScreen.get().findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen.get()).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen.get()).getResultIntent());
        assertTrue("uploaded", until(() -> picker.get().isFinishing(), 10));
        cropScreen.pause().stop().destroy();
        picker.pause().stop().destroy();
    }
}
