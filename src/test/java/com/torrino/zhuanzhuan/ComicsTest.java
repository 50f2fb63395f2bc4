package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.fragmet.ComicsFilmStoreFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.BackendStore;

/** The comics tab (J19): the library grid, its filter chips and load more. */
@RunWith(RobolectricTestRunner.class)
public class ComicsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
    }

    @Test
    public void comicsTabLoadsMoreAndAFilterNarrowsTheList() throws Exception {
        // The seed has 6 comics, one page of 20; 20 older ones more make a second page of 6.
        List<JsonObject> comics = BackendStore.get(server, "comics");
        List<JsonObject> older = new ArrayList<>();
        for (int k = 1; k <= 20; k++) {
            JsonObject c = comics.get(4).deepCopy(); // 长安风云录, area 大陆
            c.addProperty("comic_id", 900 + k);
            c.addProperty("comic_name", "旧刊" + k);
            c.addProperty("comic_time", 1600000000 - k);
            older.add(c);
        }
        comics.addAll(older);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.llTab.getChildAt(1).performClick();
            ComicsFilmStoreFragment tab = (ComicsFilmStoreFragment) ((SwitcherPage) main.switcherHelper.getTab(1)).getFragment();
            RecyclerView grid = tab.rvList.getRecyclerView();
            assertTrue("newest first: " + AppRun.texts(grid), AppRun.until(() -> AppRun.texts(grid).contains("恋爱预报"), 10));

            dragToEnd(tab.rvList, grid);
            assertTrue("26 comics", AppRun.until(() -> grid.getAdapter().getItemCount() == 1 + 26, 10));
            dragToEnd(tab.rvList, grid);
            assertTrue("the second page at the end: " + titles(grid), AppRun.until(() -> titles(grid).contains("旧刊20"), 10));
            tab.iv_roll_back.performClick();
            assertTrue("the first page is kept: " + titles(grid), AppRun.until(() -> titles(grid).contains("恋爱预报"), 10));

            tap(grid, "日本");
            assertTrue("only 日本: " + titles(grid), AppRun.until(() -> titles(grid).equals(Arrays.asList("猫咪咖啡馆", "深海谜案")), 10));
            tap(grid, "2024");
            assertTrue("no 日本 comic of 2024: " + titles(grid), AppRun.until(() -> titles(grid).isEmpty(), 10));
            assertTrue("the filters stay to change", AppRun.texts(grid).contains("全部年代"));
        } finally {
            comics.removeAll(older);
        }
    }

    /** A finger on the list drags it to its end. */
    private static void dragToEnd(View list, RecyclerView grid) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, list.getHeight() / 2f, 0));
        grid.scrollBy(0, 100000);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, list.getWidth() / 2f, list.getHeight() / 2f, 0));
    }

    /** The comic titles shown in the grid, top to bottom. */
    private static List<String> titles(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    /** Taps the shown chip with this text (its clickable item). */
    private static void tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
