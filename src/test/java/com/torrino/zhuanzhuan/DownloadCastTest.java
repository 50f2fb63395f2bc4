package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.DownloadActivity;
import com.torrino.zhuanzhuan.ui.activity.DownloadTaskActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayLocalActivity;
import com.torrino.zhuanzhuan.widget.HDPlayer;

import app.player.PlayManagerProvider;

import java.util.List;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** From the player: download episodes and play them offline, cast to a TV, the floating player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCastTest {

    private static final String VIDEO = "长安风云录";
    private static final String TV = "Stand-in renderer";

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        Application app = RuntimeEnvironment.getApplication();
        // a user on Wi-Fi who allows storage access
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aVipDownloadsTwoEpisodesAndPlaysOneOffline() throws Exception {
        AppRun.login("13800000001");
        PlayActivity play = openVideo().get();
        AppRun.press(play.playFragment.tv_download);
        View episodes = play.cacheEpisodeFragment.getView();
        assertTrue(AppRun.until(() -> AppRun.find(episodes, "第2集") != null, 5));
        AppRun.clickText(episodes, "第2集");
        assertEquals("您当前不是会员无法下载", ShadowToast.getTextOfLatestToast());

        List<?> shown = play.cacheEpisodeFragment.movieCountAdapter.getData();
        AppRun.login("13800000002");
        assertTrue("reloaded for the VIP", AppRun.until(() -> play.cacheEpisodeFragment.movieCountAdapter.getData() != shown, 10));
        AppRun.clickText(episodes, "第2集");
        AppRun.clickText(episodes, "第3集");
        AppRun.press(episodes.findViewById(R.id.tv_check));
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, AppRun.nextActivity(play, 2)).setup().get();
        assertTrue("downloads: " + AppRun.texts(downloads.rvList), AppRun.until(
                () -> AppRun.texts(downloads.rvList).containsAll(List.of(VIDEO, "缓存完成  2个视频")), 15));

        AppRun.clickText(downloads.rvList, VIDEO);
        DownloadTaskActivity tasks = Robolectric.buildActivity(DownloadTaskActivity.class, AppRun.nextActivity(downloads, 2)).setup().get();
        assertTrue(AppRun.until(() -> AppRun.texts(tasks.rvList).containsAll(List.of("第2集", "第3集", "已完成")), 5));
        AppRun.clickText(tasks.rvList, "第3集");
        PlayLocalActivity offline = Robolectric.buildActivity(PlayLocalActivity.class, AppRun.nextActivity(tasks, 2)).setup().get();
        assertEquals(VIDEO + " 第3集", offline.hdPlayer.title.getText().toString());
        TextView offlinePosition = offline.hdPlayer.current;
        assertTrue("plays offline", AppRun.until(() -> offlinePosition.getText().toString().compareTo("00:01") >= 0, 5));
    }

    @Test
    public void castsToTheTvWhileLocalPlaybackPausesThenStops() throws Exception {
        HDPlayer player = openVideo().get().hdPlayer;
        AppRun.press(player.ivTv);
        assertTrue("devices", AppRun.until(() -> AppRun.find(player.platTv, TV) != null, 5));
        AppRun.clickText(player.platTv, TV);
        assertTrue(AppRun.until(() -> "投屏成功".equals(ShadowToast.getTextOfLatestToast()), 5));
        assertEquals(View.VISIBLE, player.platTvPlaceHolder.getVisibility());
        assertEquals(TV, player.platTvPlaceHolder.tvTvName.getText().toString());
        String at = player.current.getText().toString();
        assertFalse("local playback pauses", AppRun.until(() -> !at.contentEquals(player.current.getText()), 2));

        AppRun.press(player.platTvPlaceHolder.findViewById(R.id.tv_cancel_tv));
        assertEquals(View.GONE, player.platTvPlaceHolder.getVisibility());
        assertTrue("local playback goes on", AppRun.until(() -> !at.contentEquals(player.current.getText()), 3));
    }

    @Test
    public void theFloatingPlayerShowsReopensThePlayerAndCloses() throws Exception {
        ActivityController<PlayActivity> playScreen = openVideo();
        AppRun.press(playScreen.get().hdPlayer.ivXiaochuang);
        Intent settings = AppRun.nextActivity(playScreen.get(), 1);
        assertEquals("no overlay permission yet: its setting opens", Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertNull(floatingWindow());

        ShadowSettings.setCanDrawOverlays(true);
        AppRun.press(playScreen.get().hdPlayer.ivXiaochuang);
        View window = floatingWindow();
        assertNotNull("floating window", window);
        assertTrue(playScreen.get().isFinishing());
        playScreen.pause().stop().destroy();
        assertTrue(AppRun.until(() -> window.getWidth() > 0, 1));

        touch(window);
        assertNull("the tap closes the window", floatingWindow());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, AppRun.nextActivity(playScreen.get(), 1)).setup().get();
        assertTrue(AppRun.until(() -> AppRun.find(play.playFragment.getView(), VIDEO) != null, 5));

        AppRun.press(play.hdPlayer.ivXiaochuang);
        AppRun.press(floatingWindow().findViewById(R.id.iv_close));
        assertNull("关闭 closes the window", floatingWindow());
        assertFalse("and stops playback", PlayManagerProvider.getInstance().isReady());
    }

    /** The app's overlay window (the floating player), or null. */
    private static View floatingWindow() {
        WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    /** A finger's tap in the middle of a view. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player of VIDEO, opened from the home screen after the app's start. */
    private static ActivityController<PlayActivity> openVideo() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.nextActivity(splash, 10)).setup().get();
        View home = ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment().getView();
        assertTrue(AppRun.until(() -> AppRun.find(home, VIDEO) != null, 10));
        AppRun.clickText(home, VIDEO);
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, AppRun.nextActivity(main, 2)).setup();
        TextView position = play.get().hdPlayer.current;
        assertTrue("plays", AppRun.until(() -> position.getText().toString().compareTo("00:01") >= 0, 10));
        return play;
    }
}
