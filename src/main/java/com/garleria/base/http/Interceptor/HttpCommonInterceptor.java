package com.garleria.base.http.Interceptor;

import com.garleria.base.http.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers (HttpManager's, e.g. the login token) to every request.
 */
public class HttpCommonInterceptor implements Interceptor {

    public static class Builder {

        public Builder() {
        }

        public HttpCommonInterceptor build() {
            return new HttpCommonInterceptor();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : HttpManager.getInstance().getHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
