package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrino.zhuanzhuan.entity.ADConfigEntity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.utils.ADUtils;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.BackendStore;

/** What the start shows besides the home screen: the update prompt and the ads. */
@RunWith(RobolectricTestRunner.class)
public class StartPromptsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
    }

    @Test
    public void aNewerServerVersionPromptsAnUpdate() throws Exception {
        JsonObject version = BackendStore.<JsonArray>get(server, "versions").get(0).getAsJsonObject();
        try {
            View home = ((SwitcherPage) mainAfterSplash().switcherHelper.getTab(0)).getFragment().getView();
            // the home screen's videos come in after the version answer
            assertTrue(AppRun.until(() -> AppRun.texts(home).contains("长安风云录"), 10));
            assertNull("version 44 is the app's own: no prompt", ShadowDialog.getLatestDialog());

            version.addProperty("code", "45");
            mainAfterSplash();
            assertTrue("update prompt", AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 10));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("发现新版本 6.0.5"));
        } finally {
            version.addProperty("code", "44");
        }
    }

    @Test
    public void splashAndInterstitialAdsFollowTheServersSwitches() throws Exception {
        JsonObject ad = BackendStore.get(server, "ad");
        for (int on = 1; on >= 0; on--) {
            ad.addProperty("open_switch", on);
            ad.addProperty("insert_switch", on);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            adConfigArrives(on);
            assertTrue("splash ad " + on, adShown(splash, 2) == (on == 1));
            Intent next = AppRun.nextActivity(splash, 10);
            assertNotNull(next);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            assertTrue("interstitial ad " + on, adShown(main, 1) == (on == 1));
        }
    }

    /** The main screen the splash screen leads to. */
    private static MainActivity mainAfterSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRun.nextActivity(splash, 10);
        assertNotNull("the splash screen moves on", next);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Lets the splash screen's ad-config request land before its 1 s ad decision, as on a device
     * (idles the main looper without moving its clock).
     */
    private static void adConfigArrives(int openSwitch) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ADConfigEntity config = ADUtils.getCacheADConfig();
            if (config != null && config.getOpen_switch() == openSwitch) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the app's clock up to the given seconds; whether an ad placeholder ("Ad") showed on the screen. */
    private static boolean adShown(Activity screen, int seconds) throws InterruptedException {
        return AppRun.until(() -> AppRun.texts(screen.getWindow().getDecorView()).contains("Ad"), seconds);
    }
}
