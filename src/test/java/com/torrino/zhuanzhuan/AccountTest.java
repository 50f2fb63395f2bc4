package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garleria.base.manager.UserManager;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.ui.activity.ForgetPwdActivity;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.RegisterActivity;
import com.torrino.zhuanzhuan.ui.fragmet.MineFragment;

import module.switcher.core.SwitcherPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Account jobs through the login, register and forgot-password screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.backend();
    }

    @After
    public void tearDown() {
        AppRun.logOut();
    }

    /** From 我的, a wrong password is refused; the demo user logs in and 我的 shows the name. */
    @Test
    public void loginFromMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llTab.getChildAt(3).performClick();
        MineFragment mine = (MineFragment) ((SwitcherPage) main.switcherHelper.getTab(3)).getFragment();
        assertTrue(AppRun.until(() -> mine.tvName != null, 5));
        mine.tvName.performClick();
        LoginActivity login = AppRun.open(LoginActivity.class, main);

        login(login, "13800000001", "654321");
        AppRun.assertToast("账号或密码错误");
        assertFalse(UserManager.get().isLogin());

        login(login, "13800000001", "123456");
        AppRun.until(() -> "影迷小王".equals(mine.tvName.getText().toString()), 10);
        assertEquals("影迷小王", mine.tvName.getText().toString());
        assertEquals("13800000001", mine.tvPhone.getText().toString());
        assertTrue(login.isFinishing());
    }

    /** A code is sent, a wrong code is refused, the right one registers, and the account logs in. */
    @Test
    public void registerByEmail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.tvRegister.performClick();
        RegisterActivity register = AppRun.open(RegisterActivity.class, login);
        String to = "newfan@example.com";
        register.etPhone.setText(to);
        register.tvGetCode.performClick();
        assertTrue(AppRun.until(() -> server.sentCode(to) != null, 10));
        assertTrue(AppRun.until(() -> !register.tvGetCode.isEnabled(), 5));

        register.etCode.setText(server.sentCode(to) + "0");
        register.etPwd.setText("123456");
        register.protocolView.getCheckBox().setChecked(true);
        register.findViewById(R.id.tv_register).performClick();
        AppRun.assertToast("验证码错误");

        register.etCode.setText(server.sentCode(to));
        register.findViewById(R.id.tv_register).performClick();
        AppRun.assertToast("注册成功");
        assertTrue(register.isFinishing());

        AppRun.login(to);
        assertEquals(to, ((UserInfoEntity) UserManager.get().getUserInfo()).getUser_email());
    }

    /** Mismatching passwords are refused; the code resets the password and the new one logs in. */
    @Test
    public void resetForgottenPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.tvForget.performClick();
        ForgetPwdActivity forget = AppRun.open(ForgetPwdActivity.class, login);
        String to = "comic@example.com";
        forget.etPhone.setText(to);
        forget.tvGetCode.performClick();
        assertTrue(AppRun.until(() -> server.sentCode(to) != null, 10));

        forget.etCode.setText(server.sentCode(to));
        forget.etPwd.setText("654321");
        forget.etPwd2.setText("654312");
        forget.findViewById(R.id.tv_register).performClick();
        AppRun.assertToast("两次密码输入不一致");

        forget.etPwd2.setText("654321");
        forget.findViewById(R.id.tv_register).performClick();
        AppRun.assertToast("密码修改成功");
        assertTrue(forget.isFinishing());

        login(login, to, "654321");
        assertTrue(AppRun.until(() -> UserManager.get().isLogin(), 10));
        assertEquals("漫画控", ((UserInfoEntity) UserManager.get().getUserInfo()).getUser_name());
    }

    private static void login(LoginActivity login, String account, String pwd) {
        login.etPhone.setText(account);
        login.etPwd.setText(pwd);
        login.protocolView.getCheckBox().setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
    }
}
