package com.torrodex.shoppingguide.page.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.GridView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.video.VideoPlayFullActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages' JS bridge: each test sends what the page's JSBridge.call sends through prompt()
 * (stubs/server/data/page/venue.html), as the WebView would hand it to the chrome client.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {

    /**
     * Reuses WebViewNativeActivityTest's address so both classes work on the same page.
     */
    private static final String PAGE = WebViewNativeActivityTest.PAGE;

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /** The page's prompt(message); returns the prompt's answer, or null when the prompt was not taken as a bridge call. */
    private static String prompt(WebView webView, String message) throws Exception {
        // JsResult$ResultReceiver is a nested interface loaded by name and implemented with a
        // proxy whose every method returns null, so any callback on the result does nothing.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object noop = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        // The constructor is called through ReflectionHelpers with the proxy as its receiver.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(receiver, noop));
        // The chrome client returns true when it takes the message as a bridge call; PAGE is
        // passed as the page URL and the default value is empty.
        boolean taken = shadowOf(webView).getWebChromeClient().onJsPrompt(webView, PAGE, message, "", result);
        // When the prompt is taken the confirmed string is read by reflection; otherwise null is
        // returned, so callers can tell an empty answer from a prompt that was not taken.
        return taken ? ReflectionHelpers.callInstanceMethod(result, "getStringResult") : null;
    }

    private static Intent next(Activity activity) {
        // Returns null when nothing further was started, which the tests use to check that no page
        // opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static WebViewNativeActivity openPage() {
        // The intent is built with the activity's own extra keys, so the page opens directly on
        // PAGE without going through a jump.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewNativeActivity.class)
                .putExtra("intent_webview_address", PAGE).putExtra("intent_title", "好物会场");
        return Robolectric.buildActivity(WebViewNativeActivity.class, intent).setup().get();
    }

    @Test
    public void detailAndColourCallsOpenTheirPagesAndAnswerThePage() throws Exception {
        WebViewNativeActivity page = openPage();
        WebView webView = page.getWebView();

        // intentDetail answers with an empty string, opens GoodsDetailActivity with the JSON's id,
        // and returns callback id 1 in onFinish with code 0.
        assertEquals("", prompt(webView, "JSBridge://bridge:1/intentDetail?{\"id\":\"1\"}"));
        Intent detail = next(page);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((IntentGoodsDetailBean) detail.getSerializableExtra("intentBean")).getId());
        assertEquals("JSBridge.onFinish(\"1\", {\"code\":0});", shadowOf(webView).getLastEvaluatedJavascript());

        String help = "http://127.0.0.1:18620/page/help-tao.html";
        // intentColor opens WebViewAllActivity on jump_value; that page's title bar background is
        // not a plain ColorDrawable and its status bar takes colorPrimary.
        prompt(webView, "JSBridge://bridge:2/intentColor?{\"jump_value\":\"" + help + "\",\"jump_title\":\"疯狂分类\"}");
        Intent colour = next(page);
        assertEquals("JSBridge.onFinish(\"2\", {\"code\":0});", shadowOf(webView).getLastEvaluatedJavascript());
        WebViewAllActivity all = Robolectric.buildActivity(WebViewAllActivity.class, colour).setup().get();
        assertEquals(help, shadowOf(all.getWebView()).getLastLoadedUrl());
        assertFalse(all.getTitleBar().getBackground() instanceof ColorDrawable);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorPrimary), all.getWindow().getStatusBarColor());

        // not a bridge call: the prompt is left to the web view; an unknown method is answered with why
        assertNull(prompt(webView, "你的昵称"));
        assertNotEquals("", prompt(webView, "JSBridge://bridge:3/intentNothing?{}"));
        // Neither the plain prompt nor the unknown method started an activity.
        assertNull(next(page));
    }

    @Test
    public void shareCallOnTheNativePageShowsTheShareDialogWhoseCopyCopiesThePagesLink() throws Exception {
        WebViewNativeActivity page = openPage();
        // A call with jump_type 33 makes the page show the share dialog; idling the main looper
        // lets the fragment transaction commit so the fragment can be found by its tag.
        prompt(page.getWebView(), "JSBridge://bridge:1/intentCommon?{\"jump_type\":33,\"jump_value\":\"venue\"}");
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommonShareDialogFragment");
        ((GridView) dialog.getView().findViewById(R.id.grid_pop_share)).performItemClick(null, 4, 4);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is the short-link path followed by the hex of the hash of the page URL
        // joined by | to jump_value.
        assertEquals("http://127.0.0.1:18620/s/11/" + Integer.toHexString((PAGE + "|venue").hashCode()),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(next(page));
    }

    @Test
    public void shareCallSharesThePageThroughTheDialog_videoAndJumpCallsOpenTheirPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewAllActivity.class)
                .putExtra("intent_webview_address", PAGE).putExtra("intent_title", "好物会场");
        WebViewAllActivity page = Robolectric.buildActivity(WebViewAllActivity.class, intent).setup().get();
        WebView webView = page.getWebView();

        prompt(webView, "JSBridge://bridge:1/intentCommon?{\"jump_type\":33,\"jump_value\":\"venue\"}");
        // The dialog is committed through the main looper, so it is idled before the lookup by
        // tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommonShareDialogFragment");
        GridView grid = (GridView) dialog.getView().findViewById(R.id.grid_pop_share);
        // copy (the last entry): the stand-in's short link of this page
        grid.performItemClick(null, 4, 4);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String shortUrl = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("http://127.0.0.1:18620/s/11/" + Integer.toHexString((PAGE + "|venue").hashCode()), shortUrl);
        // QQ: the share picture is fetched and saved, and goes to the share sheet with the link
        grid.performItemClick(null, 2, 2);
        Intent chooser = null;
        // Up to 100 rounds of 10 ms looper time and a 50 ms sleep give the picture fetch and save
        // time to finish before the chooser intent is started; if it never comes, chooser stays
        // null and the next line fails.
        for (int i = 0; i < 100 && chooser == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            chooser = next(page);
        }
        // The chooser wraps the send intent in EXTRA_INTENT; its text ends with the same short
        // link the copy entry produced, and its stream URI points at an existing file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(shortUrl));
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        // No JavaScript has been evaluated into the page by this point, so the share call gets no
        // onFinish answer.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        String video = "http://127.0.0.1:18620/video/1.mp4";
        // A call with jump_type 32 opens VideoPlayFullActivity with jump_value as its url extra.
        prompt(webView, "JSBridge://bridge:2/intentCommon?{\"jump_type\":32,\"jump_value\":\"" + video + "\"}");
        Intent player = next(page);
        assertEquals(VideoPlayFullActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getStringExtra("url"));

        String rights = "http://127.0.0.1:18620/page/rights.html";
        // A call with jump_type 0 opens WebViewNativeActivity from WebViewAllActivity with
        // jump_value as its address, and this call, callback id 3, is answered with onFinish.
        prompt(webView, "JSBridge://bridge:3/intentCommon?{\"jump_type\":0,\"jump_value\":\"" + rights + "\",\"jump_title\":\"权益特权\"}");
        Intent web = next(page);
        assertEquals(WebViewNativeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(rights, web.getStringExtra("intent_webview_address"));
        assertEquals("JSBridge.onFinish(\"3\", {\"code\":0});", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
