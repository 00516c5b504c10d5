// Stand-in for the push service the app tags its users with (an outside SDK, not rebuilt): it keeps the current tag and logs it.
package com.torrodex.stubpush;

import android.util.Log;

public final class PushService {

    private static String tag;

    private PushService() {
    }

    public static synchronized void setTag(String value) {
        tag = value;
        Log.i("PushService", "tag " + value);
    }

    /** The tag set last, or null. */
    public static synchronized String getTag() {
        return tag;
    }
}
