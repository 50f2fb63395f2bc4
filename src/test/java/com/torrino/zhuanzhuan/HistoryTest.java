package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.HistoryActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.fragmet.HistoryFragment;
import com.torrino.zhuanzhuan.ui.fragmet.MineFragment;

import app.avatar.HistoryManager;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Watch history: written while a video plays, listed on 我的 and in 我的历史, deleted there. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        // on Wi-Fi, so playback asks nothing first
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    @Test
    public void aPlayedVideoIsListedInHistoryAndCanBeDeleted() throws Exception {
        AppRun.login("13800000001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, AppRun.nextActivity(splash, 10)).setup();
        MainActivity main = mainScreen.get();
        View home = ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment().getView();
        assertTrue(AppRun.until(() -> AppRun.find(home, "长安风云录") != null, 10));
        AppRun.clickText(home, "长安风云录");

        mainScreen.pause().stop();
        ActivityController<PlayActivity> playScreen = Robolectric.buildActivity(PlayActivity.class, AppRun.nextActivity(main, 2)).setup();
        TextView position = playScreen.get().hdPlayer.current;
        assertTrue("plays", AppRun.until(() -> position.getText().toString().compareTo("00:03") >= 0, 15));
        long last = PlayManagerProvider.getInstance().getProgress();
        playScreen.pause().stop().destroy();
        // a slow machine may write a position while playing: wait for the write of the last one
        assertTrue("the last position is written a second after playback stops", AppRun.until(() ->
                HistoryManager.getHistoryOfTypeZero().stream().anyMatch(h -> h.getEnd_time() == last), 5));

        mainScreen.restart().resume();
        AppRun.press(main.llTab.getChildAt(3));
        MineFragment mine = (MineFragment) ((SwitcherPage) main.switcherHelper.getTab(3)).getFragment();
        assertTrue("我的 strip: " + AppRun.texts(mine.rvHistory),
                AppRun.until(() -> AppRun.texts(mine.rvHistory).contains("长安风云录"), 5));

        AppRun.press(mine.getView().findViewById(R.id.tv_history_more));
        mainScreen.pause().stop();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, AppRun.nextActivity(main, 2)).setup().get();
        HistoryFragment videos = (HistoryFragment) history.fragments.get(0);
        assertTrue(AppRun.until(() -> AppRun.texts(videos.rvList).containsAll(List.of("长安风云录", "第1集")), 5));

        AppRun.press(history.findViewById(R.id.tv_right));
        AppRun.press(videos.tvDelete);
        assertEquals("请选择需要删除的影片", ShadowToast.getTextOfLatestToast());
        AppRun.press(videos.tvAll);
        AppRun.press(videos.tvDelete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.until(() -> !AppRun.texts(videos.rvList).contains("长安风云录"), 2));

        mainScreen.restart().resume();
        assertTrue("gone from 我的 too", AppRun.until(() -> !AppRun.texts(mine.rvHistory).contains("长安风云录"), 2));
    }
}
