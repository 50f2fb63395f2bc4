package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.activity.CommunityDetailActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.SubmitDiscussActivity;
import com.torrino.zhuanzhuan.ui.fragmet.CommunityFragment;
import com.torrino.zhuanzhuan.ui.fragmet.CommunityItemFragment;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;
import com.torrino.zhuanzhuan.widget.dialog.CommonChooseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import module.switcher.core.SwitcherPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.BackendStore;

/** The community tab: topic feeds, a like, and a topic's comments and replies; a new post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
        AppRun.login("13800000001");
    }

    @Test
    public void feedsShowTheirTopicsAndALikeCounts() throws Exception {
        CommunityFragment community = openCommunity();
        List<String> featured = feed(community, 0);
        assertEquals("精选: the pinned first, then the newest",
                Arrays.asList(topic(1), topic(6), topic(5), topic(2), topic(3), topic(4)), featured);
        assertEquals("热门: the most liked first",
                Arrays.asList(topic(5), topic(1), topic(2), topic(6), topic(3), topic(4)), feed(community, 1));
        assertEquals("漫画同好: that type only, the pinned first", Arrays.asList(topic(6), topic(3)), feed(community, 3));

        RecyclerView list = page(community, 0);
        TextView like = AppRun.row(list, topic(1)).findViewById(R.id.tv_zan);
        assertEquals("12", like.getText().toString());
        like.performClick();
        assertTrue("the like counts: " + like.getText(), AppRun.until(() -> AppRun.row(list, topic(1)).<TextView>findViewById(R.id.tv_zan).getText().toString().equals("13"), 10));
        assertTrue("shown as liked", AppRun.row(list, topic(1)).findViewById(R.id.tv_zan).isSelected());
        assertEquals("on the server", 13, topicOnServer(1).get("topic_up").getAsInt());
    }

    @Test
    public void topicDetailTakesACommentAndAReplyButNoEmptyComment() throws Exception {
        CommunityFragment community = openCommunity();
        feed(community, 0);
        MainActivity main = (MainActivity) community.getActivity();
        AppRun.row(page(community, 0), topic(5)).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), intent.getComponent().getClassName());
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.rvList.getRecyclerView();
        assertTrue("the topic and its comment", AppRun.until(() -> AppRun.texts(list).containsAll(Arrays.asList(topic(5), "我猜是老陈。")), 10));

        List<JsonObject> comments = BackendStore.get(server, "comments");
        int before = comments.size();
        detail.tvComment.performClick();
        CommentsDialog dialog = (CommentsDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue("the input stays open", dialog.isShowing());
        dialog.etContent.setText("我觉得是小李");
        dialog.findViewById(R.id.tv_send).performClick();
        assertTrue("the comment is shown", AppRun.until(() -> AppRun.texts(list).contains("我觉得是小李"), 10));
        JsonObject comment = comments.get(before);
        assertEquals(before + 1, comments.size());
        assertEquals("我觉得是小李", comment.get("comment_content").getAsString());
        assertEquals(5, comment.get("comment_rid").getAsInt());
        assertEquals(0, comment.get("comment_pid").getAsInt());

        AppRun.row(list, "我猜是老陈。").findViewById(R.id.tv_replay).performClick();
        CommentsDialog reply = (CommentsDialog) ShadowDialog.getLatestDialog();
        reply.etContent.setText("同意");
        reply.findViewById(R.id.tv_send).performClick();
        assertTrue("the reply is shown under the comment", AppRun.until(() -> AppRun.texts(AppRun.row(list, "我猜是老陈。")).contains("影迷小王:同意"), 10));
        JsonObject sent = comments.get(before + 1);
        assertEquals("同意", sent.get("comment_content").getAsString());
        assertEquals(5, sent.get("comment_rid").getAsInt());
        assertEquals(8, sent.get("comment_pid").getAsInt());
    }

    /** No post without a category; with one, a text and two pictures (each picked, cropped and
     *  uploaded) it is sent with both pictures and shows in the feed. */
    @Test
    public void newPostWithTwoPicturesIsSentAndShown() throws Exception {
        CommunityFragment community = openCommunity();
        community.getView().findViewById(R.id.iv_submit).performClick();
        SubmitDiscussActivity submit = Robolectric.buildActivity(SubmitDiscussActivity.class,
                AppRun.nextActivity(community.getActivity(), 5)).setup().get();
        submit.etContent.setText("周末一起重看剑来");
        submit.findViewById(R.id.tv_right).performClick();
        assertEquals("请先选择分类", ShadowToast.getTextOfLatestToast());

        assertTrue("categories", AppRun.until(() -> submit.channelEntities != null, 10));
        submit.tvType.performClick();
        CommonChooseDialog choose = (CommonChooseDialog) ShadowDialog.getLatestDialog();
        AppRun.until(() -> AppRun.texts(choose.getWindow().getDecorView()).contains("漫画同好"), 5);
        AppRun.row(choose.findViewById(R.id.rv_list), "漫画同好").performClick();
        assertEquals("漫画同好", submit.tvType.getText().toString());
        submit.takePic.ivAdd.performClick();
        AppRun.pickPicture(submit, 1);
        submit.takePic.ivAdd.performClick();
        AppRun.pickPicture(submit, 2);
        assertEquals("two pictures", 2, submit.takePic.getPicCount());

        List<JsonObject> topics = BackendStore.get(server, "topics");
        int before = topics.size();
        submit.findViewById(R.id.tv_right).performClick();
        assertTrue("sent", AppRun.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(submit.isFinishing());
        JsonObject sent = topics.get(before);
        try {
            assertEquals("周末一起重看剑来", sent.get("topic_content").getAsString());
            assertEquals(22, sent.get("type_id").getAsInt());
            Map<String, byte[]> files = BackendStore.get(server, "files");
            JsonArray pics = sent.getAsJsonArray("topic_pic_slide");
            assertEquals(2, pics.size());
            assertEquals("both uploads", new TreeSet<>(files.keySet()), new TreeSet<>(Arrays.asList(pics.get(0).getAsString(), pics.get(1).getAsString())));
            assertTrue("in the feed", feed(openCommunity(), 0).contains("周末一起重看剑来"));
        } finally {
            topics.remove(sent);
        }
    }

    /** The main screen's community tab, with its feed pages made. */
    private static CommunityFragment openCommunity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llTab.getChildAt(2).performClick();
        CommunityFragment community = (CommunityFragment) ((SwitcherPage) main.switcherHelper.getTab(2)).getFragment();
        assertTrue("feed tabs", AppRun.until(() -> community.fragments.size() == 5, 10));
        return community;
    }

    private static RecyclerView page(CommunityFragment community, int i) {
        return ((CommunityItemFragment) community.fragments.get(i)).rvList.getRecyclerView();
    }

    /** Taps feed tab i and gives the topic texts it shows, top to bottom. */
    private static List<String> feed(CommunityFragment community, int i) throws Exception {
        ((ViewGroup) community.tabRank.getChildAt(0)).getChildAt(i).performClick();
        RecyclerView list = page(community, i);
        List<String> shown = new ArrayList<>();
        AppRun.until(() -> {
            shown.clear();
            for (int k = 0; k < list.getChildCount(); k++) {
                TextView content = list.getChildAt(k).findViewById(R.id.tv_content);
                if (content != null) {
                    shown.add(content.getText().toString());
                }
            }
            // every row of the page laid out (the screen is tall enough)
            return community.vpRank.getCurrentItem() == i && !shown.isEmpty()
                    && list.getChildCount() == list.getAdapter().getItemCount();
        }, 10);
        return shown;
    }

    private JsonObject topicOnServer(int id) {
        List<JsonObject> topics = BackendStore.get(server, "topics");
        for (JsonObject t : topics) {
            if (t.get("topic_id").getAsInt() == id) {
                return t;
            }
        }
        throw new AssertionError("no topic " + id);
    }

    private String topic(int id) {
        return topicOnServer(id).get("topic_content").getAsString();
    }
}
