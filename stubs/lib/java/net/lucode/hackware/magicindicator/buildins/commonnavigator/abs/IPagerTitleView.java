// Stand-in for MagicIndicator's title view interface (MagicIndicator, not served by the registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A navigator title, told when its page is selected or left. */
public interface IPagerTitleView {
    /**
     * The library's interface also has onEnter and onLeave, called while the pager is dragged.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
