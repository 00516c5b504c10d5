// Stand-in for MagicIndicator's title position (MagicIndicator, not served by the registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where a title sits across the navigator, and where its text sits inside it. */
public class PositionData {
    /**
     * The library's class also holds top and bottom edges and size helpers.
     */
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
