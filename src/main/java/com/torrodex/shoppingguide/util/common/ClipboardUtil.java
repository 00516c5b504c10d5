/*
 * Copies plain text through the application instance's ClipboardManager, so callers need no
 * Context of their own.
 */
package com.torrodex.shoppingguide.util.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.torrodex.shoppingguide.GuideApplication;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtil {

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) GuideApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; what is copied is text as given.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
