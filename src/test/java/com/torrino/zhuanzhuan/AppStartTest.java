package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MainFragment;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the splash screen leads to the main screen, whose home tab shows the server's channels. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    @Test
    public void splashLeadsToHomeWithTheServersChannels() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRun.nextActivity(splash, 10);
        assertNotNull("the splash screen moves on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainFragment home = (MainFragment) ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment();
        List<String> channels = videoChannels();
        assertTrue("tabs: " + AppRun.texts(home.tabRank),
                AppRun.until(() -> AppRun.texts(home.tabRank).containsAll(channels), 10));
    }

    /** The login stores the token before its profile reply; closed in between, the app still starts logged in. */
    @Test
    public void aSavedTokenWithoutItsProfileStillStarts() throws Exception {
        SPUtils.getInstance().put("token", "t1");
        try {
            RuntimeEnvironment.getApplication().onCreate();
            assertTrue(UserManager.get().isLogin());

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = AppRun.nextActivity(splash, 10);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // the preferences outlive the test's application
            SPUtils.getInstance().put("token", "");
        }
    }

    /** The video channels (type_mid 1) in the backend replacement's seed data. */
    private static List<String> videoChannels() throws Exception {
        List<String> names = new ArrayList<>();
        try (FileReader reader = new FileReader("stubs/server/data/types.json")) {
            for (JsonElement e : new Gson().fromJson(reader, JsonArray.class)) {
                JsonObject type = e.getAsJsonObject();
                if (type.get("type_mid").getAsInt() == 1) {
                    names.add(type.get("type_name").getAsString());
                }
            }
        }
        return names;
    }
}
