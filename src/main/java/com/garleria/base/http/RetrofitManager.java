/*
 * Builds the one shared Retrofit for the app: an OkHttp client with 15-second timeouts and three
 * interceptors, Gson conversion, the RxJava 2 call adapter and Constants.BASE_URL. create turns a
 * service interface such as HttpCommonService into a working proxy. The holder class builds the
 * instance on the first getInstance call.
 */
package com.garleria.base.http;

import com.garleria.base.Constants;
import com.garleria.base.http.Interceptor.ContentTypeInterceptor;
import com.garleria.base.http.Interceptor.HttpCommonInterceptor;
import com.garleria.base.http.Interceptor.SignInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitManager {

    public Retrofit mRetrofit;
    /**
     * Both are in seconds: connect and write use DEFAULT_TIME_OUT, and read uses
     * DEFAULT_READ_TIME_OUT.
     */
    public static final int DEFAULT_TIME_OUT = 15;
    public static final int DEFAULT_READ_TIME_OUT = 15;

    /**
     * 获取RetrofitManager，单例
     *
     * @return
     */
    public static RetrofitManager getInstance() {
        return RetrofitManager.SingletonHolder.INSTANCE;
    }

    private RetrofitManager() {

        // 构建okhttp
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        //通用拦截器
        HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder()
                .build();
        // Application interceptors run in the order they are added, so SignInterceptor sees the
        // request as the common and Content-Type interceptors leave it.
        httpClientBuilder.addInterceptor(commonInterceptor);

        //Content-Type 拦截器
        ContentTypeInterceptor contentTypeInterceptor = new ContentTypeInterceptor();
        httpClientBuilder.addInterceptor(contentTypeInterceptor);

        //签名拦截器
        httpClientBuilder.addInterceptor(new SignInterceptor());

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(httpClientBuilder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // Without this adapter, service methods that return Observable could not be created.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofit = retrofitBuilder.build();
    }


    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }


    public static class SingletonHolder {
        public static final RetrofitManager INSTANCE = new RetrofitManager();
    }

}
