package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.fragmet.PlayDiscussFragment;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Comments under a video: post, reply and like reach the server and show; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private static BackendServer server;
    private ActivityController<PlayActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void commentReplyAndLikeReachTheServerAndShow() throws Exception {
        AppRun.login("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlayActivity.start(from, 7);
        screen = Robolectric.buildActivity(PlayActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        PlayActivity play = screen.get();
        assertTrue(AppRun.until(() -> play.playFragment.mDetail != null, 10));
        AppRun.press(AppRun.find(play.playFragment.tabPlay, "评论"));
        PlayDiscussFragment discuss = play.playFragment.playDiscussFragment;
        RecyclerView list = discuss.rvList.getRecyclerView();
        assertTrue(AppRun.until(() -> list.getChildCount() > 0, 10));

        AppRun.press((View) AppRun.find((ViewGroup) discuss.getView(), "说点什么吧…").getParent());
        CommentsDialog dialog = (CommentsDialog) ShadowDialog.getLatestDialog();
        AppRun.press(dialog.findViewById(R.id.tv_send));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        dialog.etContent.setText("开头就很精彩");
        AppRun.press(dialog.findViewById(R.id.tv_send));
        assertTrue(AppRun.until(() -> AppRun.reached(server, "comments", c -> c.get("comment_content").getAsString().equals("开头就很精彩")
                && c.get("comment_rid").getAsInt() == 7 && c.get("comment_pid").getAsInt() == 0 && c.get("user_id").getAsInt() == 1), 10));
        assertTrue(AppRun.until(() -> row(list).contains("开头就很精彩"), 5));
        int id = discuss.commentsAdapter.getItem(0).getComment_id();

        AppRun.press(list.getChildAt(0).findViewById(R.id.tv_replay));
        CommentsDialog reply = (CommentsDialog) ShadowDialog.getLatestDialog();
        reply.etContent.setText("同感");
        AppRun.press(reply.findViewById(R.id.tv_send));
        assertTrue(AppRun.until(() -> AppRun.reached(server, "comments", c -> c.get("comment_content").getAsString().equals("同感")
                && c.get("comment_pid").getAsInt() == id && c.get("top_id").getAsInt() == id), 10));
        assertTrue(AppRun.until(() -> row(list).stream().anyMatch(t -> t.startsWith("影迷小王") && t.endsWith(":同感")), 5));

        AppRun.press(list.getChildAt(0).findViewById(R.id.tv_like));
        assertTrue(AppRun.until(() -> AppRun.reached(server, "comments", c -> c.get("comment_id").getAsInt() == id && c.get("comment_up").getAsInt() == 1), 10));
        assertTrue(AppRun.until(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_like)).getText().toString()), 5));
    }

    /** The texts of the first row of the comment list. */
    private static List<String> row(RecyclerView list) {
        return AppRun.texts(list.getChildAt(0));
    }
}
