/*
 * Opens WebViewNativeActivity the ways the app does, through JumpHelper or an intent built by
 * hand, and checks what it loads and shows. The shadow WebView renders nothing, so the tests call
 * its client's callbacks directly and read the shadow's loaded URL, reload and go-back counts and
 * history. The second test stores a user id in the login preferences before opening the activity,
 * and that id shows up in the loaded address.
 */
package com.torrodex.shoppingguide.page.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.login.LoginUtil;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page (WebViewNativeActivity over WebViewPresenter) opened by the app's jumps on pages
 * of the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewNativeActivityTest {

    /**
     * Package-private so WebJsBridgeTest can reuse the same address.
     */
    static final String PAGE = "http://127.0.0.1:18620/page/venue.html";

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /** JumpHelper's jump from a page of the app, then the activity it starts. */
    private static WebViewNativeActivity open(String url, String title) {
        // Only jump_value and jump_title are set; JumpHelper chooses the target from the bean, and
        // the intent it starts from a bare host Activity is then built into the page.
        JumpBean bean = new JumpBean();
        bean.setJump_value(url);
        bean.setJump_title(title);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpHelper.jump(from, bean, "");
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static WebViewNativeActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewNativeActivity.class, intent).setup().get();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    @Test
    public void aJumpOpensThePageWithItsTitle_retryReloadsIt_backGoesBackInThePageFirst() throws Exception {
        WebViewNativeActivity activity = open(PAGE, "好物会场");
        WebView webView = activity.getWebView();
        assertEquals("好物会场", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The shadow WebView does not fetch the page, so the page is fetched over HTTP here to
        // confirm the server serves it with the expected title.
        try (InputStream in = new URL(PAGE).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<title>好物会场</title>"));
        }

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A page start shows the progress bar and the loading view; a finish hides the progress
        // bar and the whole load-status layout.
        client.onPageStarted(webView, PAGE, null);
        assertTrue(shown(activity, R.id.web_progress));
        assertTrue(shown(activity, R.id.load_status_loading));
        client.onPageFinished(webView, PAGE);
        assertFalse(shown(activity, R.id.web_progress));
        assertFalse(shown(activity, R.id.web_load_status));

        // a failed load shows the error view, and stays on it when the page finishes; a tap reloads
        client.onPageStarted(webView, PAGE, null);
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", PAGE);
        client.onPageFinished(webView, PAGE);
        assertTrue(shown(activity, R.id.load_status_error));
        activity.findViewById(R.id.load_status_error).performClick();
        // The tap on the error view reloads the WebView once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // With two history entries the first back goes back in the page and keeps the activity;
        // after that step only one entry remains, so the second back finishes it.
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "#next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLoggedInUserGoesWithTheAddress_aTypedPageHasItsBottomBar_anIntentBeanGivesATitleEntry() {
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(LoginUtil.KEY_USER_ID, "u 7").commit();
        IntentDataBean home = new IntentDataBean();
        home.setTitle("回首页");
        home.setType(-1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewNativeActivity.class)
                .putExtra("intent_webview_address", PAGE)
                .putExtra("intent_type", 30001)
                .putExtra("intentBean", home);
        WebViewNativeActivity activity = open(intent);
        WebView webView = activity.getWebView();
        assertEquals(PAGE + "?userId=u%207", shadowOf(webView).getLastLoadedUrl());

        // With this intent_type the bottom bar stays hidden until the first page start.
        assertFalse(shown(activity, R.id.web_bottom));
        shadowOf(webView).getWebViewClient().onPageStarted(webView, PAGE, null);
        assertTrue(shown(activity, R.id.web_bottom));

        // The intentBean's title fills the jump entry, and clicking it with type -1 starts
        // IndexActivity.
        assertEquals(View.VISIBLE, activity.getJumpView().getVisibility());
        assertEquals("回首页", activity.getJumpTitleView().getText().toString());
        activity.getJumpView().performClick();
        assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
