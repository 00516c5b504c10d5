package com.torrodex.shoppingguide.util;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * The app's flex layout manager for tag lists (comment keywords), a FlexboxLayoutManager.
 */
public class MyFlexboxLayoutManager extends FlexboxLayoutManager {

    public MyFlexboxLayoutManager(Context context) {
        // Adds nothing to FlexboxLayoutManager; the defaults of its one-context constructor apply.
        super(context);
    }
}
