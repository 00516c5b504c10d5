/*
 * Exercises the shared Retrofit client against ApiServer routes set up before each test: which
 * host a call lands on, how server failures surface, and what a form body built by
 * RequestParamsUtil carries. The /test/where route is mounted on both hosts and echoes the host
 * and the urlname header it received, so each answer shows where the call went. A route that
 * throws surfaces as an HTTP error, while a route that answers with a failure comes back as a
 * parsed BaseResult.
 */
package com.torrodex.shoppingguide.network;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.login.LoginUtil;
import com.dtk.lib_net.RetrofitClient;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /** Test-only calls: where a call lands, a failing route and a form post. */
    interface TestApi {
        /**
         * The urlname header selects the cms_java host for this call.
         */
        @Headers("urlname:cms_java")
        @GET("/test/where")
        Flowable<BaseResult<Map<String, String>>> whereOnCmsJava();

        @GET("/test/where")
        Flowable<BaseResult<Map<String, String>>> where();

        @GET("/test/broken")
        Flowable<BaseResult<Object>> broken();

        @GET("/test/refused")
        Flowable<BaseResult<Object>> refused();

        @POST("/test/form")
        Flowable<BaseResult<Map<String, String>>> form(@Body RequestBody body);
    }

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void routes() {
        for (String host : new String[]{ApiServer.BASE, ApiServer.CMS_JAVA}) {
            rule.server.route(host, "GET", "/test/where", req -> {
                Map<String, String> seen = new HashMap<>();
                seen.put("host", req.host);
                // String.valueOf turns an absent header into the text "null", which the first test
                // expects once the client has stripped the header.
                seen.put("urlname", String.valueOf(req.headers.get("urlname")));
                return ApiServer.ok(seen);
            });
        }
        rule.server.route(ApiServer.BASE, "GET", "/test/broken", req -> {
            // The client is expected to receive a throwing handler's failure as HTTP 500.
            throw new IllegalStateException("broken");
        });
        rule.server.route(ApiServer.BASE, "GET", "/test/refused", req -> ApiServer.fail(1272, "refused"));
        // Echoes the decoded form fields so the test can compare them with what was sent.
        rule.server.route(ApiServer.BASE, "POST", "/test/form", req -> ApiServer.ok(req.form));
    }

    private static TestApi api() {
        return RetrofitClient.getInstance().getRetrofit().create(TestApi.class);
    }

    @Test
    public void urlnameHeaderPicksTheHostAndIsDropped() {
        Map<String, String> seen = api().whereOnCmsJava().blockingFirst().getData();
        assertEquals("cms_java", seen.get("host"));
        assertEquals("null", seen.get("urlname"));
        assertEquals("base", api().where().blockingFirst().getData().get("host"));
    }

    @Test
    public void urlsTheCodeNamesGoToTheBaseHost() {
        // Both a named outside URL and an empty one still reach the base host in this setup.
        TestApi outside = ApiClient.retrofitFor("http://api.shopping.example/").create(TestApi.class);
        assertEquals("base", outside.where().blockingFirst().getData().get("host"));
        TestApi empty = ApiClient.retrofitFor("").create(TestApi.class);
        assertEquals("base", empty.where().blockingFirst().getData().get("host"));
    }

    @Test
    public void serverErrorsReachTheCaller() {
        api().broken().test().assertError(e -> e instanceof HttpException && ((HttpException) e).code() == 500);
        // A failure answer still parses as a BaseResult, and only its status and code mark it as
        // failed.
        BaseResult<Object> refused = api().refused().blockingFirst();
        assertNotEquals(0, refused.getStatus());
        assertNotEquals(0, refused.getCode());
    }

    @Test
    public void requestBodyCarriesEncodedValuesOnceAndTheUserId() {
        // commit writes synchronously, so the user id is stored before the body is built.
        context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).edit()
                .putString(LoginUtil.KEY_USER_ID, "u7").commit();
        Map<String, String> params = new HashMap<>();
        // The empty key carries the route. Encoding it and the title here and getting the plain
        // text back shows the body is not encoded twice.
        params.put("", RequestParamsUtil.encode("center/add-collection"));
        // Space, ampersand, equals and percent are the characters that a second encoding or a raw
        // form would garble.
        params.put("title", RequestParamsUtil.encode("a b&c=d%"));
        Map<String, String> form = api().form(RequestParamsUtil.getRequestBody(params, context)).blockingFirst().getData();
        assertEquals("center/add-collection", form.get(""));
        assertEquals("a b&c=d%", form.get("title"));
        // userId is not in params, so getRequestBody adds it from the login preferences.
        assertEquals("u7", form.get("userId"));
    }
}
