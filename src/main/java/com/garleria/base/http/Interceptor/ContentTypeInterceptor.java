/*
 * Rewrites outgoing OkHttp request bodies into JSON. Form fields, or an empty body, are merged
 * with the shared parameter map from HttpManager and sent as an application/json body, while any
 * other body is kept unchanged. The nested Builder fills mHeaderParamsMap before build hands out
 * the single instance it created. Requests without a body are passed down the chain untouched.
 */
package com.garleria.base.http.Interceptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.garleria.base.http.HttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * desc ：okhttp 公共拦截器类，将表单或空请求体转为带公共参数的 json
 */
public class ContentTypeInterceptor implements Interceptor {
    public final static String TAG = "HttpCommonInterceptor";

    /**
     * Keys map to string values; adding a key again keeps only the last value given.
     */
    public Map<String, String> mHeaderParamsMap = new HashMap<>();

    public static class Builder {

        /**
         * Created in the constructor and returned as-is by build, so calling build twice yields
         * the same interceptor, and later addHeaderParams calls still change it.
         */
        public ContentTypeInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new ContentTypeInterceptor();
        }

        public Builder addHeaderParams(String key, String value) {
            mHttpCommonInterceptor.mHeaderParamsMap.put(key, value);
            return this;
        }
        /**
         * The numeric overloads store String.valueOf of the number, so for example 1.5f is stored
         * as "1.5".
         */
        public Builder addHeaderParams(String key, int value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, float value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, long value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, double value) {
            return addHeaderParams(key, String.valueOf(value));
        }
        public ContentTypeInterceptor build() {
            return mHttpCommonInterceptor;
        }
    }

    /**
     * Returns null when the package lookup throws, after printing the stack trace.
     */
    private PackageInfo getPackageInfo(Context mContext) {
        PackageInfo pi = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Request.Builder builder1 = originalRequest.newBuilder();
        // json格式数据
        RequestBody oldBody = originalRequest.body();
        if (oldBody != null) {
            Map<String, String> newMap = new HashMap<>();
            // 表单请求时取出原有的表单字段
            if(oldBody instanceof FormBody) {
                FormBody oldFormBody = (FormBody) oldBody;
                // Form pairs are read by index so that every pair is copied; a repeated name keeps
                // its last value in the map.
                for (int i = 0; i < oldFormBody.size(); i++) {
                    newMap.put(oldFormBody.name(i), oldFormBody.value(i));
                }
            }
            RequestBody newBody = oldBody;
            // An empty body (length 0) is rewritten as well. A length of -1 (unknown) is not, so
            // JSON or multipart bodies reach the chain unchanged.
            if (oldBody instanceof FormBody || oldBody.contentLength() == 0) {

                Map<String, String> httpParams = HttpManager.getInstance().getParameters();
                if (!httpParams.isEmpty()) {
                    // Shared parameters are put after the form fields, so they win on equal keys:
                    // form a=1 with shared a=2, b=3 gives {"a":"2","b":"3"}. An empty form
                    // together with an empty shared map gives "{}".
                    for (String key : httpParams.keySet()) {
                        newMap.put(key, httpParams.get(key));
                    }
                }
                String newJson = new Gson().toJson(newMap);
                newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        newJson);
            }
            // Re-applying the original method with the chosen body keeps the HTTP verb while
            // swapping the payload.
            builder1.method(originalRequest.method(), newBody);
        }

        return chain.proceed(builder1.build());
    }

}
