package com.garleria.base.manager;

/**
 * The user session, handed on to the app's IUserProxy (installed at start by the Application).
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();
    private IUserProxy proxy;

    public static UserManager get() {
        return INSTANCE;
    }

    public void setUserProxy(IUserProxy userProxy) {
        proxy = userProxy;
        proxy.init();
    }

    public boolean isLogin() {
        return proxy.isLogin();
    }

    /**
     * True when logged in; otherwise opens the login screen and returns false.
     */
    public boolean isLoginIfNotToLoginActivity() {
        return proxy.isLoginIfNotToLoginActivity();
    }

    public int getUserId() {
        return proxy.getUserId();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseUserInfo> T getUserInfo() {
        return (T) proxy.getUserInfo();
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        proxy.setUserInfo(userInfo);
    }

    public void refreshUserInfo() {
        proxy.refreshUserInfo();
    }

    public void loginOut() {
        proxy.loginOut();
    }
}
