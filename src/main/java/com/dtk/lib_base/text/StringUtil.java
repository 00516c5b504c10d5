package com.dtk.lib_base.text;

import android.content.Context;
import android.text.Html;

/**
 * Text helpers: emptiness, and a post's rich text as plain text for the clipboard or a share.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String formatContent(Context context, String content) {
        if (content == null) {
            return "";
        }
        // fromHtml turns tags and entities into text, and trim drops the whitespace and line
        // breaks left at the ends. The context is not used.
        return Html.fromHtml(content).toString().trim();
    }
}
