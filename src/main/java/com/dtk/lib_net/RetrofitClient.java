package com.dtk.lib_net;

import android.content.res.Resources;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.GuideApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client (Gson, RxJava 2). Its interceptor sends each call to the host that its
 * "urlname" header names (base, cms_go, cms_java, from res/values/api_hosts.xml) and drops the
 * header; a call without one, to a host that is not set there, goes to the base host.
 */
public class RetrofitClient {

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private final Map<String, HttpUrl> hosts = new HashMap<>();
    private final Retrofit retrofit;

    /**
     * Runs when the class first loads, so GuideApplication.getInstance() must already be set.
     * HttpUrl.get throws on a malformed host string.
     */
    private RetrofitClient() {
        Resources res = GuideApplication.getInstance().getResources();
        hosts.put("base", HttpUrl.get(res.getString(R.string.api_host_base)));
        hosts.put("cms_go", HttpUrl.get(res.getString(R.string.api_host_cms_go)));
        hosts.put("cms_java", HttpUrl.get(res.getString(R.string.api_host_cms_java)));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(this::route).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(hosts.get("base"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private okhttp3.Response route(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // header() is null when the header is absent. A HashMap lookup with a null key, or with an
        // unknown name, gives null.
        HttpUrl host = hosts.get(request.header("urlname"));
        // resolve("/") reduces the address to scheme, host and port. A call already aimed at one
        // of the hosts keeps its address only if that host was stored without a path.
        if (host == null && !hosts.containsValue(url.resolve("/"))) {
            host = hosts.get("base");
        }
        if (host != null) {
            // Only the scheme, host and port change; the call's path and query are kept.
            url = url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
        }
        // The routing header is removed here, so it never goes out with the request.
        return chain.proceed(request.newBuilder().url(url).removeHeader("urlname").build());
    }
}
