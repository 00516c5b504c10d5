package com.torrodex.shoppingguide.util.navigation.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dtk.lib_base.entity.IntentDataBean;
import com.torrodex.shoppingguide.page.web.WebViewNativeActivity;

/**
 * Opens app pages: a web page (address and title from the IntentDataBean, with the bean itself as
 * "intentBean").
 */
public class ActivityNavigator {

    /** The web page type the web page opens with: a plain page. */
    private static final int WEB_TYPE_NORMAL = 30000;

    /**
     * The detail pages pass true for fromDetail, which the web page does not read; extras, when
     * given, go along with the page's own.
     */
    public static void openWebPage(Context context, boolean fromDetail, Bundle extras, IntentDataBean bean) {
        Intent intent = new Intent(context, WebViewNativeActivity.class);
        intent.putExtra("intent_webview_address", bean.getUrl());
        intent.putExtra("intent_title", bean.getTitle());
        intent.putExtra("intent_type", WEB_TYPE_NORMAL);
        intent.putExtra("intentBean", bean);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
