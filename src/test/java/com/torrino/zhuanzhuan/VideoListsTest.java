package com.torrino.zhuanzhuan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.FilmStoreActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.MoreRecommendActivity;
import com.torrino.zhuanzhuan.ui.activity.RankActivity;
import com.torrino.zhuanzhuan.ui.activity.ScheduleActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MainFragment;

import java.util.List;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video lists the home tab's header and groups open (分类, 排行, 追更表, 更多). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class VideoListsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    @Test
    public void categoryFiltersNarrowTheListDownToNothing() throws Exception {
        FilmStoreActivity store = Robolectric.buildActivity(FilmStoreActivity.class, fromHome("分类")).setup().get();
        assertTrue("films: " + AppRun.titles(store.rvList), AppRun.until(() -> AppRun.titles(store.rvList)
                .equals(asList("时间之外", "夏日恋曲", "星海迷航", "夜色追踪", "极速营救", "笑闹一家人")), 10));
        AppRun.clickText(store.rvList, "香港");
        assertTrue("香港: " + AppRun.titles(store.rvList), AppRun.until(() -> AppRun.titles(store.rvList).equals(asList("极速营救")), 10));
        AppRun.clickText(store.rvList, "2020");
        assertTrue("香港 2020: " + AppRun.titles(store.rvList), AppRun.until(() -> AppRun.titles(store.rvList).isEmpty(), 10));
    }

    @Test
    public void rankingListsVideosInTheServersOrderAndComicsOnTheirTab() throws Exception {
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, fromHome("排行")).setup().get();
        View videos = rank.fragments.get(0).getView();
        assertTrue("videos: " + AppRun.titles(videos), AppRun.until(() -> AppRun.titles(videos).size() >= 5, 10));
        assertEquals(asList("长安风云录", "暗河", "时间之外", "灵剑少年", "星海迷航"), AppRun.titles(videos).subList(0, 5));

        AppRun.clickText(rank.tabRank, "漫画");
        assertEquals(1, rank.vpRank.getCurrentItem());
        View comics = rank.fragments.get(1).getView();
        assertTrue("comics: " + AppRun.titles(comics), AppRun.until(() -> AppRun.titles(comics)
                .equals(asList("猫咪咖啡馆", "剑来·少年行", "深海谜案", "恋爱预报", "长安风云录", "星海迷航前传")), 10));
    }

    @Test
    public void scheduleShowsTheChosenDaysVideosWithSundayAsSeven() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, fromHome("追更")).setup().get();
        // every weekday has videos in the seed data: today's come first
        assertTrue(AppRun.until(() -> !AppRun.titles(schedule.rvList).isEmpty(), 10));
        // each tap's own reply replaces the list's data (today's list may already be the tapped day's)
        List<?> today = schedule.baseQuickAdapter.getData();
        AppRun.clickText(schedule.rvDate, "一");
        assertTrue("Monday: " + AppRun.titles(schedule.rvList), AppRun.until(() -> schedule.baseQuickAdapter.getData() != today
                && AppRun.titles(schedule.rvList).equals(asList("长安风云录")), 10));
        List<?> monday = schedule.baseQuickAdapter.getData();
        AppRun.clickText(schedule.rvDate, "日");
        assertTrue("Sunday: " + AppRun.titles(schedule.rvList), AppRun.until(() -> schedule.baseQuickAdapter.getData() != monday
                && AppRun.titles(schedule.rvList).equals(asList("偶像练习日", "森林小队")), 10));
    }

    @Test
    public void moreOfAGroupShowsThatGroupsVideos() throws Exception {
        MoreRecommendActivity more = Robolectric.buildActivity(MoreRecommendActivity.class, fromHome("更多")).setup().get();
        assertEquals("热播推荐", ((TextView) more.findViewById(R.id.tv_actionbar_title)).getText().toString());
        assertTrue("group: " + AppRun.titles(more.rvList), AppRun.until(() -> AppRun.titles(more.rvList)
                .equals(asList("长安风云录", "暗河", "时间之外", "星海迷航", "灵剑少年", "夏日恋曲")), 10));
    }

    /** Opens the app's home tab, taps the first view showing the text and returns the intent the app built. */
    private static Intent fromHome(String entry) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment tabs = (MainFragment) ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment();
        assertTrue("home shows " + entry, AppRun.until(() -> !tabs.fragments.isEmpty()
                && tabs.fragments.get(0).getView() != null && AppRun.find(tabs.fragments.get(0).getView(), entry) != null, 10));
        AppRun.clickText(tabs.fragments.get(0).getView(), entry);
        return shadowOf(main).getNextStartedActivity();
    }
}
