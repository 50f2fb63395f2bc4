package com.garleria.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garleria.base.http.HttpCommonService;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.manager.BaseUserInfo;
import com.garleria.base.manager.IUserProxy;
import com.garleria.base.manager.UserManager;
import com.garleria.base.status.StatusViewContainer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** How HttpObserver treats the envelope: success, business error, expired login. */
@RunWith(RobolectricTestRunner.class)
public class HttpObserverTest {

    /** One server for the class: RetrofitManager keeps the base URL it was made with. */
    private static MockWebServer server;
    private WebViewActivity screen;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.start();
            Constants.BASE_URL = server.url("/").toString();
        }
        screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
    }

    private void request(String json) {
        server.enqueue(new MockResponse().setBody(json));
        RetrofitManager.getInstance().create(HttpCommonService.class).collectionLog("x")
                .subscribe(new HttpObserver<String>(true, screen) {
                    @Override
                    public void onSuccess(Root<String> root) {
                        calls.add("success:" + root.getData());
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        calls.add("error:" + errorCode);
                        super.onError(errorCode, errorMsg);
                    }
                });
    }

    @Test
    public void code200OrSuccessFlagShowsContent() {
        request("{\"code\":200,\"data\":\"a\"}");
        request("{\"code\":0,\"success\":true,\"data\":\"b\"}");
        assertEquals(List.of("success:a", "success:b"), calls);
        assertEquals(StatusViewContainer.TYPE_CONTENT, screen.getStatusViewContainer().getCurrentType());
    }

    @Test
    public void businessErrorToastsAndShowsError() {
        request("{\"code\":500,\"msg\":\"参数错误\"}");
        assertEquals(List.of("error:500"), calls);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals(StatusViewContainer.TYPE_ERROR, screen.getStatusViewContainer().getCurrentType());
    }

    @Test
    public void expiredLoginLogsOut() {
        List<String> loggedOut = new ArrayList<>();
        UserManager.get().setUserProxy(new RecordingProxy(loggedOut));
        request("{\"code\":401,\"msg\":\"\"}");
        request("{\"code\":402,\"msg\":\"\"}");
        assertEquals(List.of("loginOut", "loginOut"), loggedOut);
        assertTrue(calls.contains("error:402"));
        assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
    }

    /** The app's side of the session as seen by UserManager: records the logout. */
    private static class RecordingProxy implements IUserProxy {
        private final List<String> log;

        RecordingProxy(List<String> log) {
            this.log = log;
        }

        @Override public void init() { }
        @Override public boolean isLogin() { return true; }
        @Override public boolean isLoginIfNotToLoginActivity() { return true; }
        @Override public void login(String username, String password, LoginListener listener) { }
        @Override public void loginOut() { log.add("loginOut"); }
        @Override public void refreshUserInfo() { }
        @Override public String getToken() { return "t"; }
        @Override public void setToken(String token) { }
        @Override public int getUserId() { return 1; }
        @Override public String getUserName() { return "u"; }
        @Override public BaseUserInfo getUserInfo() { return null; }
        @Override public void setUserInfo(BaseUserInfo userInfo) { }
    }
}
