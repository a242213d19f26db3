package com.solrotro.dolphins.utils;

import com.solrotro.dolphins.core.ApiConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWork {

    private static Retrofit retrofit;
    private static String retrofitUrl;

    /** The server: ApiConstant.API_URL, unless the system property "api.url" points elsewhere. */
    public static String baseUrl() {
        return System.getProperty("api.url", ApiConstant.API_URL);
    }

    public static synchronized Retrofit netWork() {
        String url = baseUrl();
        if (retrofit == null || !url.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
