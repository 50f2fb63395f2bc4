package com.torrino.zhuanzhuan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.SearchActivity;
import com.torrino.zhuanzhuan.ui.activity.SearchResultActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MainFragment;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search from the home tab's search box, its results for videos and comics, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    @Test
    public void keywordFindsVideosAndComicsAndStaysInTheHistoryUntilCleared() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = (MainFragment) ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment();
        home.tvSearchContainer.performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();

        search.etContent.setText("星海");
        search.tvSearch.performClick();
        Intent toResult = shadowOf(search).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, toResult).setup().get();
        View videos = result.fragments.get(0).getView();
        View comics = result.fragments.get(1).getView();
        assertTrue("videos " + AppRun.titles(videos) + ", comics " + AppRun.titles(comics), AppRun.until(() ->
                AppRun.titles(videos).equals(asList("星海迷航")) && AppRun.titles(comics).equals(asList("星海迷航前传")), 10));

        // a new search screen still lists the keyword; 清空 empties the list
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        assertTrue("history " + AppRun.titles(again.rvList), AppRun.until(() -> AppRun.titles(again.rvList).equals(asList("星海")), 5));
        again.findViewById(R.id.iv_clear).performClick();
        assertTrue("history " + AppRun.titles(again.rvList), AppRun.until(() -> AppRun.titles(again.rvList).isEmpty(), 5));

        // with the field empty the button reads 取消 and closes the screen
        assertEquals("取消", again.tvSearch.getText().toString());
        again.tvSearch.performClick();
        assertTrue(again.isFinishing());
    }
}
