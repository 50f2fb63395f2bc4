package com.torrino.zhuanzhuan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MainFragment;
import com.torrino.zhuanzhuan.ui.fragmet.PlayDetailFragment;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video detail page a video opens (title, tags, episodes, recommendations, related comics). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class VideoDetailTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    @Test
    public void detailShowsTheVideoItsEpisodesRecommendationsAndRelatedComics() throws Exception {
        // from the app's start: the splash screen loads the system config that shows the video parts
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.nextActivity(splash, 10)).setup().get();
        MainFragment tabs = (MainFragment) ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment();
        assertTrue(AppRun.until(() -> !tabs.fragments.isEmpty() && tabs.fragments.get(0).getView() != null
                && AppRun.find(tabs.fragments.get(0).getView(), "暗河") != null, 10));
        AppRun.clickText(tabs.fragments.get(0).getView(), "暗河");
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PlayDetailFragment detail = play.playFragment.playDetailFragment;
        assertTrue(AppRun.until(() -> detail.tvMovieName != null && "暗河".equals(detail.tvMovieName.getText().toString()), 10));
        assertEquals(asList("2024", "悬疑"), AppRun.texts(detail.llTips));
        assertEquals("8.9分", detail.tvScore.getText().toString());
        assertEquals(asList("高清线路", "极速线路"), AppRun.texts(detail.tabPlay));

        // the episodes strip, the recommendations of its class and the comics related to it
        assertTrue("episodes: " + AppRun.texts(detail.rvCount), AppRun.until(() -> AppRun.texts(detail.rvCount).contains("第2集"), 10));
        assertEquals("第1集", AppRun.texts(detail.rvCount).get(0));
        assertEquals("更新至24集", detail.tv_choose_count.getText().toString());
        assertTrue("recommended: " + AppRun.titles(detail.rvRecommend), AppRun.until(() -> AppRun.titles(detail.rvRecommend)
                .equals(asList("暗河", "时间之外", "夜色追踪", "星际特工")), 10));
        assertTrue(AppRun.until(() -> AppRun.texts(detail.rvRelationCommics).equals(asList("深海谜案", "更新至番外 灯塔")), 10));
        AppRun.clickText(detail.rvRelationCommics, "深海谜案");
        Intent comic = shadowOf(play).getNextStartedActivity();
        assertEquals(ComicWatchActivity.class.getName(), comic.getComponent().getClassName());
        assertEquals(3, comic.getIntExtra("comic_id", -1));

        // a recommended video opens its own detail
        AppRun.clickText(detail.rvRecommend, "夜色追踪");
        Intent other = shadowOf(play).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(2, other.getIntExtra("movies_id", -1));
    }
}
