// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (MagicIndicator, not served by the registry).
// The colour switches when the page is selected; no colour blend is drawn while the pager is dragged.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/** A title that moves between its normal and selected colours. */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
