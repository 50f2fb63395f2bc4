/*
 * Builds a separate Retrofit on a caller-supplied OkHttpClient.Builder, so the caller's own
 * interceptors apply, with Gson conversion and Constants.BASE_URL. It registers no RxJava call
 * adapter, so its services are limited to the return types Retrofit supports by default, such as
 * Call.
 */
package com.garleria.base.http;

import com.google.gson.GsonBuilder;
import com.garleria.base.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class RetrofitCustomizeInterceptorManager {

    public Retrofit mRetrofit;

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

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The client is built once here, so later changes to the builder do not reach it.
        retrofitBuilder.client(builder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofit = retrofitBuilder.build();
    }

    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

}
