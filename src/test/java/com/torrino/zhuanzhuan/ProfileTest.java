package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garleria.base.manager.UserManager;
import com.google.gson.JsonObject;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.ui.activity.EditInfoActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MineFragment;

import app.event.LoginStateEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.BackendStore;

/** The 我的 tab: the profile, its VIP state, editing the name and the avatar, VIP by a reward video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    @After
    public void tearDown() {
        AppRun.logOut();
    }

    /** An empty name is refused; a new name is saved and 我的 shows it. */
    @Test
    public void editName() throws Exception {
        AppRun.login("13800000001");
        MineFragment mine = AppRun.openMine();
        mine.ivAvatar.performClick();
        Intent next = AppRun.nextActivity(mine.getActivity(), 5);
        assertEquals(EditInfoActivity.class.getName(), next.getComponent().getClassName());
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, next).setup().get();
        assertEquals("影迷小王", edit.etName.getText().toString());

        edit.etName.setText("");
        edit.findViewById(R.id.tv_confirm).performClick();
        AppRun.assertToast("请输入昵称");

        edit.etName.setText("夜猫影迷");
        edit.findViewById(R.id.tv_confirm).performClick();
        AppRun.assertToast("保存成功");
        assertTrue(edit.isFinishing());
        AppRun.until(() -> "夜猫影迷".equals(mine.tvName.getText().toString()), 10);
        assertEquals("夜猫影迷", mine.tvName.getText().toString());
    }

    /** A picked picture is cropped on the crop screen, uploaded and saved as the avatar. */
    @Test
    public void editAvatar() throws Exception {
        BackendServer server = AppRun.backend();
        AppRun.login("13800000001");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        edit.findViewById(R.id.iv_avatar).performClick();
        AppRun.pickPicture(edit, 1);

        Map<String, byte[]> files = BackendStore.get(server, "files");
        assertTrue("uploaded: " + edit.avatar, AppRun.until(() -> files.size() == 1
                && edit.avatar.endsWith(files.keySet().iterator().next()), 10));
        Broadcasts broadcasts = new Broadcasts();
        EventBus.getDefault().register(broadcasts);
        try {
            edit.findViewById(R.id.tv_confirm).performClick();
            AppRun.assertToast("保存成功");
            // the save ends in the background: the profile is fetched again, stored and broadcast to the screens
            assertTrue("the refreshed profile is broadcast", AppRun.until(() -> broadcasts.avatar != null, 10));
        } finally {
            EventBus.getDefault().unregister(broadcasts);
        }
        List<JsonObject> users = BackendStore.get(server, "users");
        assertEquals(files.keySet().iterator().next(), users.get(0).get("user_avatar").getAsString());
        assertTrue(broadcasts.avatar, broadcasts.avatar.endsWith(files.keySet().iterator().next()));
    }

    /** Takes the app's login-state broadcasts: the avatar of the stored profile at the last one. */
    public static class Broadcasts {
        public String avatar;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLoginState(LoginStateEvent event) {
            avatar = ((UserInfoEntity) UserManager.get().getUserInfo()).getUser_avatar();
        }
    }

    /** A VIP user sees the expiry date and no reward button; a non-VIP user the reward button. */
    @Test
    public void vipStateOnMine() throws Exception {
        AppRun.login("13800000002");
        MineFragment mine = AppRun.openMine();
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1893456000L * 1000));
        assertEquals(View.VISIBLE, mine.tvVipTime.getVisibility());
        assertEquals("会员到期日\n" + end, mine.tvVipTime.getText().toString());
        assertEquals(View.GONE, mine.tvVipButton.getVisibility());

        AppRun.login("13800000001");
        assertTrue(AppRun.until(() -> "13800000001".equals(mine.tvPhone.getText().toString()), 10));
        assertEquals(View.VISIBLE, mine.tvVipButton.getVisibility());
        assertEquals(View.GONE, mine.tvVipTime.getVisibility());
    }

    /** The reward button plays the reward ad stand-in; its reward makes the user VIP on 我的. */
    @Test
    public void vipByRewardVideo() throws Exception {
        AppRun.login("comic@example.com");
        MineFragment mine = AppRun.openMine();
        assertEquals(View.VISIBLE, mine.tvVipButton.getVisibility());
        mine.tvVipButton.performClick();
        assertTrue(AppRun.until(() -> mine.tvVipButton.getVisibility() == View.GONE, 15));
        assertEquals(View.VISIBLE, mine.tvVipTime.getVisibility());
        String shown = mine.tvVipTime.getText().toString();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(shown, shown.startsWith("会员到期日\n") && shown.compareTo("会员到期日\n" + today) > 0);
    }
}
