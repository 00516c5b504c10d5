package com.torrodex.shoppingguide.util.stat.agent;

import android.content.Context;

import com.torrodex.stubanalytics.AnalyticsService;

import java.util.Collections;

/**
 * Reports page views to the analytics service.
 */
public class PageStatAgent {

    public static void onPageStart(Context context, String pageName) {
        AnalyticsService.onEvent(context, "page_view", Collections.singletonMap("page", pageName));
    }
}
