package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torrino.zhuanzhuan.entity.BannerEntity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.fragmet.HomeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.MainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab's feed from the server, and its banners and videos opening the player; a channel page's filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    @Test
    public void homeShowsChannelsBannersAndGroupsAndItsVideosOpenThePlayer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment tabs = (MainFragment) ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment();
        assertTrue(AppRun.until(() -> !tabs.fragments.isEmpty() && tabs.fragments.get(0).getView() != null, 10));
        HomeFragment home = (HomeFragment) tabs.fragments.get(0);
        assertEquals(Arrays.asList("精选", "电影", "电视剧", "综艺", "动漫"), AppRun.texts(tabs.tabRank));

        // the first recommended banner shows first; a tap on it opens its video
        assertTrue("banner: " + AppRun.texts(home.banner),
                AppRun.until(() -> AppRun.texts(home.banner).contains("长安风云录 热播中"), 10));
        AppRun.clickText(home.banner, "长安风云录 热播中");
        assertEquals(7, playedVideo(main));
        List<String> banners = new ArrayList<>();
        for (int i = 0; i < home.banner.getRealCount(); i++) {
            banners.add(((BannerEntity) home.banner.getAdapter().getData(i)).getBanner_title());
        }
        assertEquals(Arrays.asList("长安风云录 热播中", "时间之外 独家上线", "夏日观影季"), banners);

        List<String> groups = Arrays.asList("热播推荐", "电影精选", "追剧时间", "综艺动漫");
        assertTrue("home: " + AppRun.texts(home.getView()),
                AppRun.until(() -> AppRun.texts(home.getView()).containsAll(groups), 10));
        assertFalse("comic groups stay off the video home", AppRun.texts(home.getView()).contains("人气漫画"));
        AppRun.clickText(home.getView(), "夜色追踪");
        assertEquals(2, playedVideo(main));
    }

    @Test
    public void aChannelPagesAreaFilterNarrowsItsList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment tabs = (MainFragment) ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment();
        assertTrue(AppRun.until(() -> AppRun.texts(tabs.tabRank).contains("电影"), 10));
        AppRun.clickText(tabs.tabRank, "电影");
        assertEquals(1, tabs.vpRank.getCurrentItem());
        View films = tabs.fragments.get(1).getView();
        assertTrue("电影: " + AppRun.titles(films), AppRun.until(() -> AppRun.titles(films)
                .equals(Arrays.asList("时间之外", "夏日恋曲", "星海迷航", "夜色追踪", "极速营救", "笑闹一家人")), 10));
        AppRun.clickText(films, "香港");
        assertTrue("香港: " + AppRun.titles(films), AppRun.until(() -> AppRun.titles(films).equals(Arrays.asList("极速营救")), 10));
    }

    /** The video id of the player screen the activity started. */
    private static int playedVideo(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("movies_id", -1);
    }
}
