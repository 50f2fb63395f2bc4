package com.garleria.base.http;

import com.google.gson.GsonBuilder;
import com.garleria.base.Constants;

import j.s;
import j.v.a.h_2;

import okhttp3.OkHttpClient;

/**
 * Builds a separate Retrofit instance around a caller-supplied client, so its interceptors apply
 * only to services made here.
 */
public class RetrofitCustomizeInterceptorManager {

    public s mRetrofit;

    /**
     * 构造方法，传入自定义interceptor的OkHttpClient.Builder
     *
     * @param builder
     */
    public RetrofitCustomizeInterceptorManager(OkHttpClient.Builder builder) {

        // 构建的Gson配置没有被使用
        new GsonBuilder()
                .serializeNulls()
                .enableComplexMapKeySerialization();

        s.b_2 retrofitBuilder = new s.b_2();
        retrofitBuilder.g(builder.build());
        retrofitBuilder.a(h_2.d());
        retrofitBuilder.c(Constants.BASE_URL);
        mRetrofit = retrofitBuilder.e();
    }

    /**
     * Each call creates a new service proxy backed by the shared Retrofit instance.
     */
    public <T> T create(final Class<T> service) {
        return mRetrofit.b(service);
    }

}
