// Stand-in for MagicIndicator's navigator interface (MagicIndicator, not served by the registry).
package net.lucode.hackware.magicindicator.abs;

/** The view a MagicIndicator shows; it follows the pager's scroll, selection and scroll state. */
public interface IPagerNavigator {
    /**
     * The library's interface also has attach, detach and notifyDataSetChanged calls.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
