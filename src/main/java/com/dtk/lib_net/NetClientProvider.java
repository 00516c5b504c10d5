package com.dtk.lib_net;

import retrofit2.Retrofit;

/**
 * Hands out the app's Retrofit client (RetrofitClient's) to the detail calls.
 */
public class NetClientProvider {

    private static final NetClientProvider INSTANCE = new NetClientProvider();

    public static NetClientProvider getInstance() {
        return INSTANCE;
    }

    public Retrofit getRetrofit() {
        // This is the same Retrofit instance as RetrofitClient's, so these calls share its host
        // routing too.
        return RetrofitClient.getInstance().getRetrofit();
    }
}
