package com.dtk.lib_base.utinity;

import android.text.TextUtils;

/**
 * Picture and page addresses as the server gives them: trimmed, and a scheme-less "//host/..."
 * address completed with https.
 */
public class UrlUtil {

    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        return url.startsWith("//") ? "https:" + url : url;
    }

    /**
     * A full address is kept; a relative one is put after the lead, with one slash between.
     */
    public static String joinUrl(String lead, String url) {
        url = normalizeUrl(url);
        // An empty lead or url, or an address that has a scheme, is returned as normalised.
        if (TextUtils.isEmpty(lead) || url.isEmpty() || url.contains("://")) {
            return url;
        }
        // For example, "a/" with "/b" gives "a/b", and "a" with "b" gives "a/b".
        if (lead.endsWith("/") && url.startsWith("/")) {
            return lead + url.substring(1);
        }
        return lead.endsWith("/") || url.startsWith("/") ? lead + url : lead + "/" + url;
    }
}
