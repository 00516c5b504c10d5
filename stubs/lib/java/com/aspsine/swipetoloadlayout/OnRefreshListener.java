// Stand-in for SwipeToLoadLayout's refresh listener (com.aspsine:swipetoloadlayout, not served by the registry).
package com.aspsine.swipetoloadlayout;

/** Told when the layout starts a refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
