package com.garleria.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garleria.base.http.HttpCommonService;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.manager.UserManager;
import com.garleria.base.status.StatusViewContainer;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;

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

/** How HttpObserver treats the envelope: success, business error, expired login (the app's UserProxy logs out). */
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
        for (int code : new int[]{401, 402}) {
            UserInfoEntity user = new UserInfoEntity();
            user.user_id = 7;
            user.user_token = "token-7";
            UserManager.get().setUserInfo(user);
            assertTrue(UserManager.get().isLogin());

            request("{\"code\":" + code + ",\"msg\":\"\"}");

            assertFalse(UserManager.get().isLogin());
            assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
            Intent main = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("loginOut", main.getStringExtra("action"));
        }
        assertEquals(List.of("error:401", "error:402"), calls);
    }
}
