package com.torrodex.shoppingguide.page.search0724.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * The filter parameters of a search.
 */
public class SearchParamUtil {

    /** Sets key to value; an empty value removes the key (a query map takes no null value). */
    public static void putParam(Map<String, String> params, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so either one removes the key.
        if (TextUtils.isEmpty(value)) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }
}
