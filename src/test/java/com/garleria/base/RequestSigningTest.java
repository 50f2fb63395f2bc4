package com.garleria.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garleria.base.http.HttpCommonService;
import com.garleria.base.http.RetrofitManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A form request sent through RetrofitManager goes out as signed JSON. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Constants.BASE_URL = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void formFieldsBecomeJsonWithTimeAndSign() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"ok\"}"));
        long before = System.currentTimeMillis() / 1000L;

        RetrofitManager.getInstance().create(HttpCommonService.class).collectionLog("page=home").blockingFirst();

        RecordedRequest request = server.takeRequest();
        assertEquals("/bigdata-log-server/collectionLog", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        Map<String, String> body = new Gson().fromJson(request.getBody().readUtf8(),
                new TypeToken<Map<String, String>>() {}.getType());
        assertEquals("page=home", body.get("logData"));
        long ctime = Long.parseLong(body.get("ctime"));
        assertTrue(ctime >= before && ctime <= before + 60);

        // sign = md5(values in key order + salt)
        TreeMap<String, String> sorted = new TreeMap<>(body);
        String sign = sorted.remove("sign");
        StringBuilder base = new StringBuilder();
        for (String value : sorted.values()) {
            base.append(value);
        }
        base.append("alskeuscli");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(base.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }
}
