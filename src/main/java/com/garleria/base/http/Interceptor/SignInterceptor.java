/*
 * Adds a timestamp and an MD5 signature to every request body that is not multipart. getContent
 * reads the body out as text, and addSign parses it as a flat JSON object of strings and extends
 * it with ctime and sign. The result is sent on as a new JSON body with the original method.
 * Requests without a body pass through unchanged.
 */
package com.garleria.base.http.Interceptor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garleria.base.utils.MD5;
import com.garleria.base.utils.SignatureUtils;
import com.garleria.base.utils.StringUtils;
import com.garleria.base.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * desc : 为非 multipart 请求体添加时间戳和签名
 */
public class SignInterceptor implements Interceptor {
    public final static String TAG = "SignInterceptor";


    /**
     * originJson must be a JSON object. An empty string parses to null and becomes an empty map,
     * so the result then holds only ctime and sign.
     */
    private String addSign(String originJson, HttpUrl url) {
        Type mapStringToObject = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> httpParams = new Gson().fromJson(originJson, mapStringToObject);
        if (httpParams == null) {
            httpParams = new HashMap<String, String>();
        }
        // 加时间戳
        httpParams.put("ctime", String.valueOf(System.currentTimeMillis() / 1000L));
        // 添加签名
        List<String> stringList = new ArrayList<String>();
        // ctime, in seconds, is added before the keys are collected, so it is signed too and
        // overwrites any ctime already in the body.
        Set<String> keySet = httpParams.keySet();
        for (String key : keySet) {
            stringList.add(key);
        }
        String[] valueSort = new String[stringList.size()];
        stringList.toArray(valueSort);
        // The base string joins only values, in the order StringUtils.arraySort returns the keys.
        // With keys ordered a, b, ctime and values 1, 2, 100, it starts "12100". A sign key
        // already in the body is also part of it and is then replaced.
        String[] keySort = StringUtils.arraySort(valueSort);
        StringBuilder baseString = new StringBuilder();
        for (int i = 0; i < keySort.length; i++) {
            baseString.append(httpParams.get(keySort[i]));
        }
        // A fixed suffix follows the values. URLs containing video/get_definition also get the app
        // signature from SignatureUtils appended before hashing.
        baseString.append("alskeuscli");
        if (url.toString().contains("video/get_definition")) {
            baseString.append(SignatureUtils.getSignature(Utils.getContext()));
        }
        httpParams.put("sign", MD5.md5(baseString.toString()));
        Gson gson = new Gson();
        return gson.toJson(httpParams);
    }

    /**
     * Copies the body into an okio Buffer and decodes it with the content type's charset, or UTF-8
     * when none is given; a write failure yields "".
     */
    private String getContent(RequestBody body) {
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }

        return buffer.readString(charset);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Request.Builder builder1 = originalRequest.newBuilder();
        // json格式数据
        RequestBody oldBody = originalRequest.body();
        if (oldBody != null) {
            // 添加签名参数
            RequestBody newBody = oldBody;
            // Multipart bodies keep their original payload; every other body is replaced by the
            // signed JSON.
            if (!(oldBody instanceof MultipartBody)) {
                String oldJson = getContent(oldBody);
                String newJson = addSign(oldJson, originalRequest.url());
                newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        newJson);
            }
            builder1.method(originalRequest.method(), newBody);
        }

        return chain.proceed(builder1.build());
    }

}
