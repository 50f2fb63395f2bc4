package com.torrino.zhuanzhuan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.CollectActivity;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MainFragment;
import com.torrino.zhuanzhuan.ui.fragmet.MineFragment;
import com.torrino.zhuanzhuan.ui.fragmet.PlayDetailFragment;

import java.util.ArrayList;
import java.util.List;

import module.switcher.core.SwitcherPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.BackendStore;

/** Collecting and following videos and comics, and the 我的收藏 / 我的追更 lists with their delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CollectTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
    }

    @After
    public void tearDown() {
        AppRun.logOut();
    }

    @Test
    public void collectAndFollowFillMyListsAndDeleteRemovesTheChosen() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = (MainFragment) ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment();
        assertTrue(AppRun.until(() -> !home.fragments.isEmpty() && home.fragments.get(0).getView() != null
                && AppRun.find(home.fragments.get(0).getView(), "暗河") != null, 10));
        AppRun.clickText(home.fragments.get(0).getView(), "暗河");
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PlayDetailFragment detail = play.playFragment.playDetailFragment;
        assertTrue(AppRun.until(() -> detail.tvMovieName != null && "暗河".equals(detail.tvMovieName.getText().toString()), 10));

        // collect and follow the video, then collect its related comic from the comic reader
        detail.itemCollected.performClick();
        assertTrue(AppRun.until(() -> "取消收藏".equals(detail.itemCollected.tvText.getText().toString()), 10));
        detail.ivZhuigeng.performClick();
        assertTrue(AppRun.until(() -> detail.ivZhuigeng.isSelected(), 10));
        assertTrue(AppRun.until(() -> AppRun.find(detail.rvRelationCommics, "深海谜案") != null, 10));
        AppRun.clickText(detail.rvRelationCommics, "深海谜案");
        ComicWatchActivity comic = Robolectric.buildActivity(ComicWatchActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.until(() -> comic.comic != null, 10));
        comic.tvCollect.performClick();
        assertTrue(AppRun.until(() -> comic.tvCollect.isSelected(), 10));
        assertEquals(asList("1/2/9", "1/1/9", "2/2/3"), collects());

        // 我的 → 我的收藏 lists both; in edit mode delete with nothing chosen says so, then deletes the chosen
        main.llTab.getChildAt(3).performClick();
        MineFragment mine = (MineFragment) ((SwitcherPage) main.switcherHelper.getTab(3)).getFragment();
        assertTrue(AppRun.until(() -> mine.getView() != null, 5));
        CollectActivity collected = openList(main, mine.getView().findViewById(R.id.item_collected));
        assertEquals("我的收藏", collected.getActionBarView().getTvTitle().getText().toString());
        View films = collected.fragments.get(0).getView();
        View comics = collected.fragments.get(1).getView();
        assertTrue("films: " + AppRun.titles(films), AppRun.until(() -> AppRun.titles(films).equals(asList("暗河")), 10));
        assertTrue("comics: " + AppRun.texts(comics), AppRun.until(() -> AppRun.texts(comics).contains("更新至番外 灯塔"), 10));
        assertEquals(asList("深海谜案"), AppRun.titles(comics));

        collected.getActionBarView().getTvRight().performClick();
        assertEquals("完成", collected.getActionBarView().getTvRight().getText().toString());
        films.findViewById(R.id.tv_delete).performClick();
        // (waiting lets the buttons' tap debouncing pass, as a user's pause does)
        assertTrue(AppRun.until(() -> "请选择需要删除的影片或漫画".equals(ShadowToast.getTextOfLatestToast()), 5));
        AppRun.clickText(films, "暗河");
        assertEquals("删除(1)", ((TextView) films.findViewById(R.id.tv_delete)).getText().toString());
        films.findViewById(R.id.tv_delete).performClick();
        assertTrue(AppRun.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && AppRun.titles(films).isEmpty(), 10));
        assertEquals(asList("1/1/9", "2/2/3"), collects());

        // 我的追更 still lists the followed video
        CollectActivity followed = openList(main, mine.getView().findViewById(R.id.item_zhuigeng));
        assertEquals("我的追更", followed.getActionBarView().getTvTitle().getText().toString());
        View followedFilms = followed.fragments.get(0).getView();
        assertTrue("followed: " + AppRun.titles(followedFilms), AppRun.until(() -> AppRun.titles(followedFilms).equals(asList("暗河")), 10));
    }

    /** Taps an entry of 我的 and opens the list screen it starts. */
    private static CollectActivity openList(Activity main, View entry) {
        entry.performClick();
        return Robolectric.buildActivity(CollectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** What reached the backend: each collect record as mid/type/id (mid 1 video, 2 comic; type 2 collect, 1 follow). */
    private List<String> collects() {
        List<String> out = new ArrayList<>();
        for (JsonObject c : BackendStore.<List<JsonObject>>get(server, "collects")) {
            out.add(c.get("ulog_mid").getAsInt() + "/" + c.get("ulog_type").getAsInt() + "/" + c.get("ulog_rid").getAsInt());
        }
        return out;
    }
}
