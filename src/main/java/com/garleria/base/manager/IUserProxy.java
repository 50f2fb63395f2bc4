package com.garleria.base.manager;

/**
 * The app's side of the user session: UserManager hands every call on to it.
 */
public interface IUserProxy {

    void init();

    boolean isLogin();

    boolean isLoginIfNotToLoginActivity();

    void login(String username, String password, LoginListener listener);

    void loginOut();

    void refreshUserInfo();

    String getToken();

    void setToken(String token);

    int getUserId();

    String getUserName();

    BaseUserInfo getUserInfo();

    void setUserInfo(BaseUserInfo userInfo);

    /** Result of login(); nothing calls it back yet. */
    interface LoginListener {
    }
}
