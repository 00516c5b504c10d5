// Stand-in for leochuan's CenterSnapHelper (rouchuan.viewpagerlayoutmanager, not served by the
// registry): the support library's LinearSnapHelper, which settles the nearest page in the middle.
package com.leochuan;

import android.support.v7.widget.LinearSnapHelper;

/** Snaps the page nearest the middle of the list to the middle after a scroll or fling. */
public class CenterSnapHelper extends LinearSnapHelper {
}
