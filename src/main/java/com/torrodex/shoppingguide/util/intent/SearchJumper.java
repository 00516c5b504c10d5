/*
 * Builds the intent that opens SearchActivity, putting the source and event route under fixed keys
 * and the hot word only when one is given.
 */
package com.torrodex.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;

import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.torrodex.shoppingguide.page.search0724.SearchActivity;

/**
 * 打开搜索页：来源、统计路径和要直接搜索的热词（可为空）放在 intent 里。
 */
public class SearchJumper {

    /**
     * Public so the page that receives the intent can read with the same keys.
     */
    public static final String EXTRA_FROM = "intent_search_from";
    public static final String EXTRA_EVENT_ROUTE = "intent_event_route";
    public static final String EXTRA_HOT_WORD = "intent_search_hot_word";

    public static void jump(Context context, String from, String eventRoute, Goods_Search_Hot_New hotWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_EVENT_ROUTE, eventRoute);
        // With no hot word the extra is absent, so reading it on the other side returns null.
        if (hotWord != null) {
            intent.putExtra(EXTRA_HOT_WORD, hotWord);
        }
        context.startActivity(intent);
    }
}
