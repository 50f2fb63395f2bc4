package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.MyMessageActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MainFragment;

import java.util.List;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.BackendStore;

/** Messages: the unread badge after login, and a tapped message read and opened. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
    }

    @Test
    public void unreadBadgeAfterLoginAndATappedMessageIsReadAndOpensItsVideo() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MainFragment home = (MainFragment) ((SwitcherPage) main.switcherHelper.getTab(0)).getFragment();
        View messagesIcon = home.getView().findViewById(R.id.icon_message);
        assertEquals("no badge logged out", View.GONE, home.tvCount.getVisibility());

        messagesIcon.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop();
        AppRun.login("13800000001");
        controller.restart().resume();
        assertTrue("the unread badge", AppRun.until(() -> home.tvCount.getVisibility() == View.VISIBLE, 10));

        messagesIcon.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), intent.getComponent().getClassName());
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        RecyclerView list = messages.rvList.getRecyclerView();
        assertTrue("the messages", AppRun.until(() -> AppRun.texts(list).contains("追剧达人 回复了你：我也是！"), 10));
        assertEquals("marked unread", View.VISIBLE, AppRun.row(list, "追剧达人 回复了你：我也是！").findViewById(R.id.tv_count).getVisibility());

        AppRun.row(list, "追剧达人 回复了你：我也是！").performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("the video replied on", 7, opened.getIntExtra("movies_id", 0));
        assertTrue("read on the server", AppRun.until(() -> message(4).get("is_read").getAsInt() == 1, 10));
        assertTrue("shown read", AppRun.until(() -> AppRun.row(list, "追剧达人 回复了你：我也是！").findViewById(R.id.tv_count).getVisibility() == View.GONE, 10));
        assertEquals("the others stay unread", 0, message(2).get("is_read").getAsInt());
    }

    private JsonObject message(int id) {
        List<JsonObject> messages = BackendStore.get(server, "messages");
        for (JsonObject m : messages) {
            if (m.get("message_id").getAsInt() == id) {
                return m;
            }
        }
        throw new AssertionError("no message " + id);
    }
}
