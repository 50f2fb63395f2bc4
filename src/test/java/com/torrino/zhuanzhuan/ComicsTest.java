package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.ui.activity.ComicDetailActivity;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.fragmet.ComicsFilmStoreFragment;
import com.torrino.zhuanzhuan.widget.dialog.ComicListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.avatar.HistoryManager;

import module.switcher.core.SwitcherPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.BackendStore;

/** The comics tab: the library grid, its filter chips and load more; the comic reader. */
@RunWith(RobolectricTestRunner.class)
public class ComicsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
    }

    /** The app's preferences outlive a test here (its SPUtils keeps them), so each test ends logged out. */
    @After
    public void tearDown() {
        AppRun.logOut();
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

            AppRun.clickText(grid, "日本");
            assertTrue("only 日本: " + titles(grid), AppRun.until(() -> titles(grid).equals(Arrays.asList("猫咪咖啡馆", "深海谜案")), 10));
            AppRun.clickText(grid, "2024");
            assertTrue("no 日本 comic of 2024: " + titles(grid), AppRun.until(() -> titles(grid).isEmpty(), 10));
            assertTrue("the filters stay to change", AppRun.texts(grid).contains("全部年代"));
        } finally {
            comics.removeAll(older);
        }
    }

    /** Chapter to chapter (not before the first nor past the last), the chapter list also after 倒序,
     *  收藏 and 追更, the comic reopened where it was left, and the detail page's chapter list after 倒序 and its next page. */
    @Test
    public void comicReaderChangesChaptersAndResumesWhereLeft() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llTab.getChildAt(1).performClick();
        RecyclerView grid = ((ComicsFilmStoreFragment) ((SwitcherPage) main.switcherHelper.getTab(1)).getFragment()).rvList.getRecyclerView();
        assertTrue(AppRun.until(() -> titles(grid).contains("剑来·少年行"), 10));
        ComicWatchActivity reader = openReader(main, grid);
        assertTrue("the first chapter: " + chapter(reader), AppRun.until(() -> chapter(reader).equals("101")
                && "剑来·少年行".equals(reader.tvTitle.getText().toString()), 10));
        AppRun.press(reader.findViewById(R.id.tv_pre));
        assertEquals("目前已经在第一章哟", ShadowToast.getTextOfLatestToast());
        AppRun.press(reader.findViewById(R.id.tv_next));
        assertEquals("102", chapter(reader));

        AppRun.press(reader.findViewById(R.id.tv_menu));
        AppRun.press(reader.tvReverse);
        RecyclerView chapters = reader.rvSectionList.getRecyclerView();
        assertTrue("倒序: the last chapter on top", AppRun.until(() -> AppRun.row(chapters, "第5话 试炼").getTop() < AppRun.row(chapters, "第1话 古剑").getTop(), 5));
        AppRun.press(AppRun.row(chapters, "第4话 同伴"));
        assertEquals("104", chapter(reader));
        AppRun.press(reader.findViewById(R.id.tv_next));
        AppRun.press(reader.findViewById(R.id.tv_next));
        assertEquals("目前已经在最后一章哟", ShadowToast.getTextOfLatestToast());
        assertEquals("105", chapter(reader));

        // reading on down the pages; the page reached is kept in the history
        reader.rvList.scrollBy(0, 700);
        int page = reader.linearLayoutManager.findFirstVisibleItemPosition();
        assertTrue("paged down: " + page, page > 0);
        assertTrue("history kept", AppRun.until(() -> {
            HistoryEntity h = HistoryManager.findHistoryByVodId(1);
            return h != null && h.getRelease_time() == 4 && h.getEnd_time() == page;
        }, 10));
        AppRun.press(reader.tvCollect);
        AppRun.press(reader.tvZhuigeng);
        assertTrue(AppRun.until(() -> reader.tvCollect.isSelected() && reader.tvZhuigeng.isSelected(), 10));
        List<JsonObject> collects = BackendStore.get(server, "collects");
        assertEquals("收藏 (2) and 追更 (1) of the comic", Arrays.asList("1:1", "2:1"), marks(collects));
        AppRun.press(reader.findViewById(R.id.iv_child_back));
        assertTrue(reader.isFinishing());

        ComicWatchActivity again = openReader(main, grid);
        assertTrue("resumed at the chapter left, that page mid-screen", AppRun.until(() -> {
            View mid = again.rvList.findChildViewUnder(10, again.rvList.getHeight() / 2f);
            return chapter(again).equals("105") && mid != null && again.rvList.getChildAdapterPosition(mid) == page;
        }, 10));
        assertTrue("collected and followed", AppRun.until(() -> again.tvCollect.isSelected() && again.tvZhuigeng.isSelected(), 10));
        AppRun.press(again.tvCollect);
        assertTrue("no longer collected", AppRun.until(() -> !again.tvCollect.isSelected(), 10));
        assertEquals(Arrays.asList("1:1"), marks(collects));

        // the detail page's chapter list of a comic with 25 chapters: 倒序, then the next page loads
        JsonArray sections = BackendStore.<List<JsonObject>>get(server, "comics").stream()
                .filter(c -> c.get("comic_id").getAsInt() == 1).findFirst().get().getAsJsonArray("_sections");
        for (int k = 6; k <= 25; k++) {
            sections.add("第" + k + "话");
        }
        try {
            AppRun.press(again.findViewById(R.id.tv_detail));
            ComicDetailActivity detail = AppRun.open(ComicDetailActivity.class, again);
            assertTrue(AppRun.until(() -> "第5话 试炼".contentEquals(detail.tvCurrent.getText()), 10));
            AppRun.press(detail.tvChooseCount);
            ComicListDialog dialog = (ComicListDialog) ShadowDialog.getLatestDialog();
            RecyclerView list = dialog.rvList.getRecyclerView();
            AppRun.press(dialog.tvReverse);
            assertTrue("倒序", AppRun.until(() -> AppRun.row(list, "第5话 试炼").getTop() < AppRun.row(list, "第4话 同伴").getTop(), 5));
            list.scrollBy(0, -100000);
            dragToEnd(dialog.rvList, list);
            assertTrue("the next page", AppRun.until(() -> list.getAdapter().getItemCount() == 25, 10));
            assertEquals("the current chapter is highlighted", Arrays.asList("第5话 试炼"), highlighted(list));
            list.scrollBy(0, -100000);
            assertTrue(AppRun.until(() -> AppRun.texts(list).contains("第23话"), 5));
            AppRun.press(AppRun.row(list, "第23话"));
            ComicWatchActivity chosen = AppRun.open(ComicWatchActivity.class, detail);
            assertTrue("第23话 opens: " + chapter(chosen), AppRun.until(() -> chapter(chosen).equals("123"), 10));
        } finally {
            while (sections.size() > 5) {
                sections.remove(5);
            }
        }
    }

    /** A chapter without pages, from the chapter list's next page, opens empty; the one before shows its pages again. */
    @Test
    public void comicReaderOpensAChapterWithoutPages() throws Exception {
        JsonObject comic = BackendStore.<List<JsonObject>>get(server, "comics").stream()
                .filter(c -> c.get("comic_id").getAsInt() == 1).findFirst().get();
        JsonArray sections = comic.getAsJsonArray("_sections");
        for (int k = 6; k <= 25; k++) {
            sections.add("第" + k + "话");
        }
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicWatchActivity.class).putExtra("comic_id", 1);
            ComicWatchActivity reader = Robolectric.buildActivity(ComicWatchActivity.class, intent).setup().get();
            assertTrue(AppRun.until(() -> chapter(reader).equals("101"), 10));
            comic.addProperty("_pages", 0); // the chapters of the next page have none
            AppRun.press(reader.findViewById(R.id.tv_menu));
            RecyclerView chapters = reader.rvSectionList.getRecyclerView();
            dragToEnd(reader.rvSectionList, chapters);
            assertTrue("the next page", AppRun.until(() -> chapters.getAdapter().getItemCount() == 25, 10));
            chapters.scrollBy(0, 100000);
            assertTrue(AppRun.until(() -> AppRun.texts(chapters).contains("第21话"), 5));
            AppRun.press(AppRun.row(chapters, "第21话"));
            assertTrue(AppRun.until(() -> reader.baseQuickAdapter.getData().isEmpty() && reader.rvList.getChildCount() == 0, 5));
            AppRun.press(reader.findViewById(R.id.tv_pre));
            assertTrue("第20话 again", AppRun.until(() -> chapter(reader).equals("120") && reader.rvList.getChildCount() > 0, 5));
        } finally {
            comic.addProperty("_pages", 4);
            while (sections.size() > 5) {
                sections.remove(5);
            }
        }
    }

    /** The chapters whose row is highlighted, of those shown. */
    private static List<String> highlighted(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title.isSelected()) {
                out.add(title.getText().toString());
            }
        }
        return out;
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

    /** Taps a comic in the grid and opens the reader with the intent the tap started. */
    private static ComicWatchActivity openReader(MainActivity main, RecyclerView grid) throws Exception {
        AppRun.press(AppRun.row(grid, "剑来·少年行"));
        Intent intent = AppRun.nextActivity(main, 5);
        assertEquals(ComicWatchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ComicWatchActivity.class, intent).setup().get();
    }

    /** The chapter whose pages the reader shows (its pictures are /pic/page/CHAPTER_PAGE.png). */
    private static String chapter(ComicWatchActivity reader) {
        List<String> pages = reader.baseQuickAdapter.getData();
        return pages.isEmpty() ? "" : pages.get(0).replaceAll(".*/pic/page/(\\d+)_1\\.png$", "$1");
    }

    /** Collect marks on the server, as type:id, sorted. */
    private static List<String> marks(List<JsonObject> collects) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : collects) {
            out.add(c.get("ulog_type").getAsInt() + ":" + c.get("ulog_rid").getAsInt());
        }
        out.sort(null);
        return out;
    }
}
