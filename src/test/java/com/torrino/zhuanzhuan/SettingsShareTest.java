package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garleria.base.manager.UserManager;
import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.FeedBackActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.SettingActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MineFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.BackendStore;

/** The 我的 tab's feedback, settings and share entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
    }

    @After
    public void tearDown() {
        AppRun.logOut();
    }

    /** Without a contact the feedback is refused; with both fields it reaches user/sendques. */
    @Test
    public void feedback() throws Exception {
        AppRun.login("13800000001");
        MineFragment mine = AppRun.openMine();
        mine.getView().findViewById(R.id.item_feed_back).performClick();
        FeedBackActivity feedback = AppRun.open(FeedBackActivity.class, mine.getActivity());
        feedback.etContent.setText("缓存的剧集偶尔无法播放");
        feedback.findViewById(R.id.tv_submit).performClick();
        AppRun.assertToast("请输入联系方式");

        feedback.etPhone.setText("qq 10001");
        feedback.findViewById(R.id.tv_submit).performClick();
        AppRun.assertToast("问题已提交");
        assertTrue(feedback.isFinishing());
        List<JsonObject> sent = BackendStore.get(server, "feedback");
        assertEquals(1, sent.size());
        assertEquals("缓存的剧集偶尔无法播放", sent.get(0).get("content").getAsString());
        assertEquals("qq 10001", sent.get(0).get("contact").getAsString());
        assertEquals(1, sent.get(0).get("user_id").getAsInt());
    }

    /** A switch keeps its state when settings reopen; 清除缓存 empties the cache; 退出登录 logs out. */
    @Test
    public void settings() throws Exception {
        AppRun.login("13800000001");
        MineFragment mine = AppRun.openMine();
        Files.write(new File(mine.getContext().getCacheDir(), "poster.jpg").toPath(), new byte[4096]);
        mine.getView().findViewById(R.id.iv_settings).performClick();
        Intent intent = AppRun.nextActivity(mine.getActivity(), 5);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        boolean autoNext = settings.sbAutoNext.isChecked();
        settings.sbAutoNext.performClick();

        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(!autoNext, settings.sbAutoNext.isChecked());
        assertNotEquals("0B", settings.tvCache.getText().toString());
        settings.findViewById(R.id.rl_clear).performClick();
        assertTrue(AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已清除"), 5));
        assertEquals("0B", settings.tvCache.getText().toString());

        settings.findViewById(R.id.rl_user).performClick();
        assertFalse(UserManager.get().isLogin());
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), AppRun.nextActivity(settings, 5).getComponent().getClassName());
        assertEquals("登录/注册", mine.tvName.getText().toString());
    }

    /** 分享 on 我的 opens the share chooser with the app's share link. */
    @Test
    public void share() throws Exception {
        MineFragment mine = AppRun.openMine();
        mine.getView().findViewById(R.id.item_share).performClick();
        Intent chooser = AppRun.nextActivity(mine.getActivity(), 5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://movies.api.appserver.example/index/index/share", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
