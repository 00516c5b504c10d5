package com.torrodex.shoppingguide.network;

import com.dtk.lib_net.RetrofitClient;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * Makes ApiService for a base URL the code names, on RetrofitClient's client, whose host setting
 * routes the URL (an empty one goes to the base host).
 */
public class ApiClient {

    public static ApiService getService(String baseUrl) {
        return retrofitFor(baseUrl).create(ApiService.class);
    }

    public static ApiService create(String baseUrl) {
        return getService(baseUrl);
    }

    static Retrofit retrofitFor(String baseUrl) {
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        // HttpUrl.parse gives null for a string it cannot read. In that case the shared client's
        // base URL is kept.
        HttpUrl url = HttpUrl.parse(baseUrl);
        // newBuilder leaves RetrofitClient's instance unchanged. Retrofit rejects a base URL that
        // has a path not ending in "/".
        return retrofit.newBuilder().baseUrl(url != null ? url : retrofit.baseUrl()).build();
    }
}
