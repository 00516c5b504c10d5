package com.torrodex.shoppingguide.push.tag;

import com.torrodex.stubpush.PushService;

/**
 * Tells the push service which home page the user is on (its id, "-1" when none), so that
 * pushes can be aimed at it.
 */
public class PushTagManager {

    /**
     * The tag is passed on as given; "-1" stands for no home page.
     */
    public static void setTag(String tag) {
        PushService.setTag(tag);
    }
}
