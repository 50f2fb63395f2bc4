package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.widget.HDPlayer;
import com.torrino.zhuanzhuan.widget.PlayControlView;
import com.torrino.zhuanzhuan.widget.dialog.SendBarrageDialog;

import app.player.PlayManager;
import app.player.PlayManagerProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.BackendStore;

/** The player: an episode's sources, its controls, barrage, error report and the ad-gated play panel. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static BackendServer server;
    private final PlayManager player = PlayManagerProvider.getInstance();
    private ActivityController<PlayActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
        // Each test starts as a new install: no ad config, kept or stored, until the splash screen loads it
        // (the app's preferences helper outlives Robolectric's per-test application).
        ADUtils.CONFIG_ENTITY = null;
        SPUtils.getInstance().put("adConfig", "");
        // The device is on Wi-Fi, so the first play asks nothing.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void episodeSourcesReachThePlayerAndALineChangeRefetches() throws Exception {
        HDPlayer hd = open(7);
        assertTrue(AppRun.until(() -> player.getPlayUrl().endsWith("/media/7/hd/1_1080P.mp4")
                && !"00:00".equals(hd.current.getText().toString()), 10));
        assertEquals("长安风云录  第1集", hd.tvTitle.getText().toString());
        assertEquals("1080P", hd.tvClarity.getText().toString());

        AppRun.press(hd.tv_xuanji);
        tapItem(hd.platControlEpisodes.rvList, 2);
        assertTrue(AppRun.until(() -> player.getPlayUrl().endsWith("/media/7/hd/3_1080P.mp4"), 10));
        assertEquals("长安风云录  第3集", hd.tvTitle.getText().toString());

        AppRun.press(hd.findViewById(R.id.iv_more));
        AppRun.press(hd.platControlMore.itemSource);
        tapItem(hd.platSource.rvList, 1);
        assertTrue(AppRun.until(() -> player.getPlayUrl().endsWith("/media/7/fast/3_720P.mp4"), 10));
        assertEquals("720P", hd.tvClarity.getText().toString());
        assertEquals("长安风云录  第3集", hd.tvTitle.getText().toString());
    }

    @Test
    public void pauseSpeedClarityNextEpisodeAndTheLastOne() throws Exception {
        HDPlayer hd = open(7);
        assertTrue(AppRun.until(() -> player.getProgress() > 0, 10));

        AppRun.press(hd.start);
        String pausedAt = hd.current.getText().toString();
        AppRun.until(() -> false, 2);
        assertEquals(pausedAt, hd.current.getText().toString());

        AppRun.press(hd.tvMultiple);
        AppRun.press(AppRun.find(hd.platMultiple, "1.5X"));
        assertEquals("1.5X", hd.tvMultiple.getText().toString());
        long from = player.getProgress();
        long resumedAt = SystemClock.uptimeMillis();
        AppRun.press(hd.start);
        assertTrue(AppRun.until(() -> player.getProgress() - from >= 3000, 5));
        assertTrue("3 s of video in 2 s at 1.5X", SystemClock.uptimeMillis() - resumedAt < 2500);

        AppRun.press(hd.tvClarity);
        tapItem(hd.platControlClarity.rvList, 1);
        assertTrue(AppRun.until(() -> player.getPlayUrl().endsWith("/media/7/hd/1_720P.mp4"), 10));
        assertEquals("720P", hd.tvClarity.getText().toString());

        AppRun.press(hd.iv_next);
        assertTrue(AppRun.until(() -> player.getPlayUrl().endsWith("/media/7/hd/2_720P.mp4"), 10));
        assertEquals("长安风云录  第2集", hd.tvTitle.getText().toString());

        screen.pause().stop().destroy();
        HDPlayer single = open(1);
        assertTrue(AppRun.until(() -> player.getPlayUrl().endsWith("/media/1/hd/1_1080P.mp4"), 10));
        AppRun.press(single.iv_next);
        assertEquals("当前为最后一集", ShadowToast.getTextOfLatestToast());
        assertEquals("星海迷航  正片", single.tvTitle.getText().toString());
    }

    @Test
    public void aSentBarrageReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        AppRun.login("13800000001");
        HDPlayer hd = open(7);
        assertTrue(AppRun.until(() -> player.getProgress() > 0, 10));

        AppRun.press(hd.tvBarrage);
        SendBarrageDialog dialog = (SendBarrageDialog) ShadowDialog.getLatestDialog();
        AppRun.press(dialog.findViewById(R.id.tv_send));
        assertTrue("an empty barrage keeps the dialog open", dialog.isShowing());

        dialog.etBarrage.setText("前方高能");
        AppRun.press(dialog.findViewById(R.id.tv_send));
        assertTrue(AppRun.until(() -> AppRun.reached(server, "barrages", b -> b.get("content").getAsString().equals("前方高能")
                && b.get("vod_id").getAsInt() == 7 && b.get("ju_id").getAsInt() == 1 && b.get("user_id").getAsInt() == 1), 10));
    }

    @Test
    public void aPlaybackErrorIsReportedToTheServer() throws Exception {
        // The server lost the episodes of 夜色追踪's only line: nothing can be played.
        JsonObject lines = null;
        for (JsonObject video : BackendStore.<List<JsonObject>>get(server, "videos")) {
            if (video.get("vod_id").getAsInt() == 2) {
                lines = video.getAsJsonObject("_players");
            }
        }
        lines.addProperty("hd", 0);
        try {
            HDPlayer hd = open(2);
            assertTrue(AppRun.until(() -> hd.platError.getVisibility() == View.VISIBLE, 10));

            AppRun.press(hd.platError.tvReportError);
            assertTrue(AppRun.until(() -> AppRun.reached(server, "feedback",
                    f -> f.get("content").getAsString().equals("《夜色追踪2》[源：高清线路]请修复")), 10));
            assertTrue(AppRun.until(() -> "报错信息已提交".equals(ShadowToast.getTextOfLatestToast()), 5));
        } finally {
            lines.addProperty("hd", 1);
        }
    }

    @Test
    public void afterTheDailyFreePlaysTheRewardAdGatesTheEpisodeThenItPlays() throws Exception {
        // Today's free plays are used up.
        SPUtils.getInstance().put(ADUtils.KEY_DAILY_FREE,
                new Gson().toJson(new ADUtils.DailyFreeEntity(System.currentTimeMillis(), 0)));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull("the app starts", AppRun.nextActivity(splash, 10));

        HDPlayer hd = open(7);
        assertTrue(AppRun.until(() -> hd.platPermission.getVisibility() == View.VISIBLE
                && hd.platPermission.tvDesc.getText().toString().equals("观看广告领取3次免广告次数"), 10));
        AppRun.until(() -> false, 1);
        assertEquals("the episode waits for the ad", "", player.getPlayUrl());

        AppRun.press(hd.platPermission.findViewById(R.id.btn_1));
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        assertTrue("the reward ad shows", AppRun.until(() -> AppRun.texts(content.getChildAt(content.getChildCount() - 1)).contains("Ad"), 5));
        assertEquals("", player.getPlayUrl());
        assertTrue(AppRun.until(() -> player.getPlayUrl().endsWith("/media/7/hd/1_1080P.mp4"), 10));
        assertEquals(View.GONE, hd.platPermission.getVisibility());
    }

    /** Opens the play screen of a video with the intent the app builds for a tapped video. */
    @Test
    public void aSwipeUpOnTheLeftRaisesTheBrightnessByItsLength() throws Exception {
        HDPlayer hd = open(7);
        Settings.System.putInt(screen.get().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        PlayControlView control = hd.playControlView;
        long down = SystemClock.uptimeMillis();
        // 200 px up in two moves adds 200 / 100 = 2, the whole swipe once
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            control.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), (int) e[0], 0, e[1], 0));
        }
        assertEquals(102, control.pbLight.getProgress());
        assertEquals(102 / 255f, screen.get().getWindow().getAttributes().screenBrightness, 0.001f);
    }

    private HDPlayer open(int vodId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlayActivity.start(from, vodId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        screen = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        return screen.get().hdPlayer;
    }

    private static void tapItem(RecyclerView list, int position) throws InterruptedException {
        assertTrue(AppRun.until(() -> list.findViewHolderForAdapterPosition(position) != null, 5));
        AppRun.press(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
