package com.torrodex.shoppingguide.page.search0724.util;

import android.content.Context;

/**
 * Spacing of the JD and Pinduoduo result lists, the same as the Taobao list's.
 */
public class SearchListSpaceItemDecorationJd extends SearchListSpaceItemDecoration {

    /**
     * Adds nothing; the spacing is its parent's.
     */
    public SearchListSpaceItemDecorationJd(Context context, int spanCount, int spaceDp) {
        super(context, spanCount, spaceDp);
    }
}
