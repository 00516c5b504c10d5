package com.dtk.lib_net.api;

import com.dtk.lib_net.RetrofitClient;

/**
 * Single-instance holder of the sign-in and ranking calls, built once on RetrofitClient.
 */
public enum ApiHelper {
    INSTANCE;

    private final Api api = RetrofitClient.getInstance().getRetrofit().create(Api.class);

    /** The Retrofit interface behind ApiHelper; each area adds its methods here and above. */
    interface Api {
    }
}
