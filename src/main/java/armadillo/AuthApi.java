/*
 * Sends form-encoded POST requests to one verification endpoint and hands parsed replies back to
 * callers on the Android main thread. Every API method builds a parameter map with an Api selector
 * and its own fields. It passes the map to buildAuthRequest, which adds Appkey and Ver from
 * Config.properties, then enqueues the request on the shared httpClient. Replies carry their
 * payload in Base64 response headers, not the body: decodeResult reads the Result header, and
 * Gson2 turns that JSON into a model class for AuthCallback.onResult. Transport failures post a
 * per-endpoint failure runnable to the main looper instead, and loadImage reuses the same client
 * to fetch bitmaps.
 */
package armadillo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import armadillo.Model.App;
import armadillo.Model.AppInfo;
import armadillo.Model.AppSign;
import armadillo.Model.CheckInfo;
import armadillo.Model.CodeInfo;
import armadillo.Model.LoginInfo;
import armadillo.Model.QueryInfo;
import armadillo.Model.TrialInfo;
import armadillo.Ui.RoundImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AuthApi {
    /**
     * Single client shared by every API method and by loadImage; it is assigned once in the static
     * initializer, so it is set before any static method in this class can run.
     */
    public static HttpClient httpClient;

    // Shared client with connection retry and 60 second timeouts
    static{
        // A default client is built first only to seed the second builder; the client kept in
        // httpClient is the one built from that builder after the overrides below.
        HttpClient defaultClient = new HttpClient(new HttpClient.ClientBuilder());
        HttpClient.ClientBuilder builder = new HttpClient.ClientBuilder(defaultClient);
        builder.retryOnConnectionFailure = true;
        builder.callTimeout = Util.checkDuration("timeout", 60L, TimeUnit.SECONDS);
        builder.connectTimeout = Util.checkDuration("timeout", 60L, TimeUnit.SECONDS);
        builder.readTimeout = Util.checkDuration("timeout", 60L, TimeUnit.SECONDS);
        httpClient = new HttpClient(builder);
    }

    /**
     * Builds the POST request every API method sends. Appkey and Ver are added first, then each
     * caller parameter; for fetchCode the form holds Appkey, Ver, then Api and Mac. Values reach
     * the form builder as given, so callers that want URL encoding (the UserName fields) encode
     * before putting them in the map.
     */
    public static Request2 buildAuthRequest(HashMap<String, String> params) {
        FormRequestBody.FormRequestBodyBuilder formBuilder = new FormRequestBody.FormRequestBodyBuilder();
        formBuilder.add("Appkey", Config.properties.getProperty("Appkey"));
        formBuilder.add("Ver",    Config.properties.getProperty("Ver"));
        // HashMap iteration order is unspecified, so caller fields appear in the body in hash
        // order, not in the order they were put.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        Request2.RequestBuilder requestBuilder = new Request2.RequestBuilder();
        // The body is built from the builder's names and values as collected by the add calls
        // above.
        requestBuilder.method("POST", new FormRequestBody(formBuilder.names, formBuilder.values));
        requestBuilder.url("https://verify.example/Auth/Verify");
        return requestBuilder.build();
    }

    /**
     * Reads one named response header and Base64-decodes it into a UTF-8 string; the header is
     * expected to be present. fetchSoftInfo uses this for the Apps and AppsSign headers.
     */
    public static String decodeResponseField(Request2 request, Response2 response, String field) {
        byte[] decodedBytes = Base64.decode(response.headers.get(field).getBytes(), Base64.NO_WRAP);
        String decodedString = null;
        try {
            if (decodedBytes != null) {
                decodedString = new String(decodedBytes, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected;
            // if it were taken, null would be returned.
            e.printStackTrace();
        }
        return decodedString;
    }

    /**
     * Same decoding as decodeResponseField, fixed to the Result header, which holds the JSON every
     * API reply is parsed from. Several callers treat a null return as no result.
     */
    public static String decodeResult(Response2 response) {
        byte[] decodedBytes = Base64.decode(response.headers.get("Result").getBytes(), Base64.NO_WRAP);
        String decodedString = null;
        try {
            if (decodedBytes != null) {
                decodedString = new String(decodedBytes, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedString;
    }

    // Loads an image from a URL into an ImageView, or as a blurred background for other views
    public static void loadImage(final View view, String uri) {
        // The request has only a URL, so it is a GET to uri with the same retry and timeout
        // settings as the API calls. A failure leaves the view unchanged.
        AuthApi.httpClient.newCall(new Request2.RequestBuilder().url(uri).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                // Decoding runs on the client's callback thread. A null bitmap, from an unreadable
                // or non-image body, returns before anything is posted, so the view keeps its old
                // content.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body.source().inputStream());
                if (bitmap == null) {
                    return;
                }
                // Views may only be changed on the main thread, so the result is posted to the
                // main looper. The RoundImageView branch comes first so that its refresh call runs
                // after the bitmap is set.
                new Handler(Looper.getMainLooper()).post(()->{
                    if (view instanceof RoundImageView) {
                        ((RoundImageView) view).setImageBitmap(bitmap);
                        ((RoundImageView) view).refresh();
                    } else if (view instanceof ImageView) {
                        ((ImageView) view).setImageBitmap(bitmap);
                    } else if (view instanceof View) {
                        // bitmap2 is the blur's output target, so the decoded bitmap is only read
                        // by the script.
                        Bitmap bitmap2 = Bitmap.createBitmap(bitmap);
                        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so this is the
                        // strongest blur it allows.
                        float radius = 25f;
                        Context context = view.getContext();
                        RenderScript rs = RenderScript.create(context);
                        // U8_4 is the four-byte-per-pixel element that matches ARGB_8888, the
                        // default config BitmapFactory decodes to.
                        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
                        Allocation allOut = Allocation.createFromBitmap(rs, bitmap2);
                        intrinsicBlur.setRadius(radius);
                        intrinsicBlur.setInput(allIn);
                        // forEach writes the blurred pixels into allOut, and copyTo moves them
                        // into bitmap2. This must happen before the RenderScript context is
                        // destroyed, because its allocations cannot be used afterwards.
                        intrinsicBlur.forEach(allOut);
                        allOut.copyTo(bitmap2);
                        rs.destroy();
                        // Views that are not image views get the blurred copy as their background
                        // instead of their content.
                        view.setBackground(new BitmapDrawable(bitmap2));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }


    /**
     * Fetches application info. On success the main-thread runnable passes the Result JSON, parsed
     * as AppInfo, to the callback, then fills AppCache.apps and AppCache.appSigns from the Apps
     * and AppsSign headers. Because the callback runs first, code in onResult still sees the
     * previous AppCache values. The cache is filled even when callback is null.
     */
    public static void fetchSoftInfo(final AuthCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_GetSoftInfo");
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        callback.onResult(new Gson2().fromJson(AuthApi.decodeResult(response), AppInfo.class));
                    }
                    // Decodes the Result header a second time, only for console output.
                    System.out.println(AuthApi.decodeResult(response));
                    AppCache.apps = new Gson2().fromJson(AuthApi.decodeResponseField(request, response, "Apps"), App.class);
                    AppCache.appSigns = new Gson2().fromJson(AuthApi.decodeResponseField(request, response, "AppsSign"), AppSign.class);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures are logged and reported through SoftInfoFailure on the main
                // thread; the callback is not called.
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(SoftInfoFailure.INSTANCE);
            }
        });
    }

    /**
     * Requests a code for mac and delivers the reply as CodeInfo. On failure CodeFailure is posted
     * through two main-looper posts, so it runs after anything already queued at the first post,
     * and the callback is not told.
     */
    public static void fetchCode(final AuthCallback callback, String mac) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_GetCode");
        params.put("Mac", mac);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onResult(new Gson2().fromJson(AuthApi.decodeResult(response), CodeInfo.class));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(CodeFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Submits code and mac for verification. A non-null Result is parsed as LoginInfo and passed
     * to the callback. A null Result triggers Notifier's failure notice instead, but only when
     * callback is non-null. The header is decoded twice, once for the test and once for parsing.
     */
    public static void verify(final AuthCallback callback, String code, String mac) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_Verify");
        params.put("Mac", mac);
        params.put("Code", code);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        if(AuthApi.decodeResult(response) != null){
                            callback.onResult(new Gson2().fromJson(AuthApi.decodeResult(response), LoginInfo.class));
                        }else {
                            Notifier.getInstance().notifyFailure();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(VerifyFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Checks a user's token against mac. UserName is URL-encoded before it enters the form, so "a
     * b" is sent as "a+b"; if encoding throws, UserName is left out of the request. A null Result
     * delivers nothing and shows no notice; otherwise the reply is parsed as CheckInfo.
     */
    public static void checkUser(final AuthCallback callback, String userName, String token, String mac) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_User_Check");
        try {
            params.put("UserName", URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {}
        params.put("Token", token);
        params.put("Mac", mac);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        String userCheckResponse = AuthApi.decodeResult(response);
                        if (userCheckResponse != null) {
                            callback.onResult(new Gson2().fromJson(userCheckResponse, CheckInfo.class));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(UserCheckFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Runs a check with mac, the Token and Code fields, and a Type field. A null Result delivers
     * nothing; otherwise the JSON is parsed as CheckInfo for the callback.
     */
    public static void check(final AuthCallback callback, String type, boolean softLoginType, String mac, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_Check");
        params.put("Mac", mac);
        params.put("Token", type);
        params.put("Code", token);
        // softLoginType true sends Type=formal, and false sends Type=trial.
        params.put("Type", (softLoginType ? "formal" : "trial"));
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        String checkResponse = AuthApi.decodeResult(response);
                        if (checkResponse != null) {
                            callback.onResult(new Gson2().fromJson(checkResponse, CheckInfo.class));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(CheckFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Queries a card number sent in the Code field and parses the Result as QueryInfo. Unlike
     * check, there is no null test before parsing.
     */
    public static void query(AuthCallback callback, String cardNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_Query");
        params.put("Code", cardNo);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        callback.onResult(new Gson2().fromJson(AuthApi.decodeResult(response), QueryInfo.class));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(QueryFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Sends the URL-encoded UserName and the card number as ReCard. The reply is parsed as
     * LoginInfo, and a transport failure posts PayFailure.
     */
    public static void userPay(final AuthCallback callback, String userName, String cardNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_User_Pay");
        try {
            params.put("UserName", URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        params.put("ReCard", cardNo);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        callback.onResult(new Gson2().fromJson(AuthApi.decodeResult(response), LoginInfo.class));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(PayFailure.INSTANCE);
                });
            }
        });
    }


    /**
     * Logs in with the URL-encoded UserName, PassWord and Mac. The decoded Result goes to Gson2 as
     * it is, with no null test, and is parsed as LoginInfo.
     */
    public static void userLogin(final AuthCallback callback, String userName, String password, String mac) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_User_Login");
        try {
            params.put("UserName", URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        params.put("PassWord", password);
        params.put("Mac", mac);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        String loginResponse = AuthApi.decodeResult(response);
                        callback.onResult(new Gson2().fromJson(loginResponse, LoginInfo.class));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(LoginFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Requests a trial for mac. As in verify, a null Result raises Notifier's failure notice in
     * place of the callback; otherwise the reply is parsed as TrialInfo.
     */
    public static void trial(final AuthCallback callback, String mac) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_Trial");
        params.put("Mac", mac);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        String trialResponse = AuthApi.decodeResult(response);
                        if(trialResponse != null){
                            callback.onResult(new Gson2().fromJson(trialResponse, TrialInfo.class));
                        }else {
                            Notifier.getInstance().notifyFailure();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(TrialFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Queries a user with the URL-encoded UserName and a ReCard field. The reply is parsed as
     * UserInfo, and a transport failure posts UserQueryFailure.
     */
    public static void userQuery(AuthCallback callback, String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_User_Query");
        try {
            params.put("UserName", URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        params.put("ReCard", password);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        callback.onResult(new Gson2().fromJson(AuthApi.decodeResult(response), UserInfo.class));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(UserQueryFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Registers a user from the UserName, PassWord and Email fields. The reply is parsed as
     * UserInfo, and a transport failure posts RegisterFailure.
     */
    public static void userRegister(AuthCallback callback, String userName, String password, String cardNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_User_Register");
        try {
            params.put("UserName", URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        params.put("PassWord", password);
        params.put("Email", cardNo);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        callback.onResult(new Gson2().fromJson(AuthApi.decodeResult(response), UserInfo.class));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(RegisterFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Unbinds a user identified by the URL-encoded UserName and PassWord. The reply is parsed as
     * UserInfo, and a transport failure posts UnbindFailure.
     */
    public static void userUnbind(AuthCallback callback, String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_User_Unbind");
        try {
            params.put("UserName", URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        params.put("PassWord", password);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        callback.onResult(new Gson2().fromJson(AuthApi.decodeResult(response), UserInfo.class));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(UnbindFailure.INSTANCE);
                });
            }
        });
    }

    /**
     * Point check with Mac, Token and a Code field taken from type. A null Result delivers
     * nothing; otherwise the reply is parsed as CheckInfo. A transport failure posts
     * PointCheckFailure.
     */
    public static void pointCheck(final AuthCallback callback, String token, String mac, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Api", "PanGolin_PointCheck");
        params.put("Mac", mac);
        params.put("Token", token);
        params.put("Code", type);
        Request2 request = AuthApi.buildAuthRequest(params);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response2 response) {
                new Handler(Looper.getMainLooper()).post(()->{
                    if (callback != null) {
                        String pointCheckResponse = AuthApi.decodeResult(response);
                        if (pointCheckResponse != null) {
                            callback.onResult(new Gson2().fromJson(pointCheckResponse, CheckInfo.class));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler(Looper.getMainLooper()).post(PointCheckFailure.INSTANCE);
                });
            }
        });
    }
}
