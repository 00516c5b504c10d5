package com.torrodex.shoppingguide.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.torrodex.shoppingguide.util.stat.agent.PageStatAgent;

/**
 * Page statistics of the web page: each page that starts loading is reported as a page view.
 */
public class PageStatsUtil {

    /** Plain web page type; the others (30001 cart, 30002 orders, 30003 logistics, 30004 returns) have a bottom bar. */
    public static final int PAGE_TYPE_NORMAL = 30000;

    /**
     * Reports the page's address and shows the bottom bar (with the page's icon) on the typed pages.
     * The web view and the last value are not read.
     */
    public static void handlePageStart(Context context, String url, int pageType, WebView webView, View bottomView, int from) {
        // Every call is reported, so a reload reports the same address again.
        PageStatAgent.onPageStart(context, url);
        // Only PAGE_TYPE_NORMAL hides the bar; every other value shows it.
        bottomView.setVisibility(pageType == PAGE_TYPE_NORMAL ? View.GONE : View.VISIBLE);
    }
}
