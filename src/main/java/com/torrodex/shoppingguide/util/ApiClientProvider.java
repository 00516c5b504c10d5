package com.torrodex.shoppingguide.util;

import com.dtk.lib_net.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Hands out the app's Retrofit client (RetrofitClient's) to the JD and PDD calls.
 */
public class ApiClientProvider {

    private static final ApiClientProvider INSTANCE = new ApiClientProvider();

    public static ApiClientProvider getInstance() {
        return INSTANCE;
    }

    public Retrofit getRetrofit() {
        // RetrofitClient is asked on each call, so no second client is held here.
        return RetrofitClient.getInstance().getRetrofit();
    }
}
