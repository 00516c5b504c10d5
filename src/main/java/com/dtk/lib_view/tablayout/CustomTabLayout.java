package com.dtk.lib_view.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * TabLayout whose tab titles take one text size when selected and another otherwise, and whose
 * scroll to the selected tab is shifted by a given offset.
 */
public class CustomTabLayout extends TabLayout {

    private float selectedTextSize = 14f;
    private float normalTextSize = 14f;
    private int scrollOffset;
    /**
     * This is true only while super.onLayout runs, so scrollTo can tell a layout pass from a move
     * to a tab.
     */
    private boolean inLayout;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both selecting and unselecting set the sizes again, so both the old and the new tab get
        // the right size.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                updateTextSizes();
            }

            @Override
            public void onTabUnselected(Tab tab) {
                updateTextSizes();
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** Sizes in sp. */
    public void setTabTextSize(float selectedSp, float normalSp) {
        selectedTextSize = selectedSp;
        normalTextSize = normalSp;
        updateTextSizes();
    }

    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        // A title view of our own, so that TabLayout does not reset its text size.
        if (tab.getCustomView() == null) {
            // updateTextSizes finds the title by android.R.id.text1. A custom view without that id
            // keeps its size.
            TextView title = new TextView(getContext());
            title.setId(android.R.id.text1);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(getTabTextColors());
            tab.setCustomView(title);
        }
        super.addTab(tab, position, setSelected);
        // This runs after super.addTab, because adding a tab can change which tab is selected.
        updateTextSizes();
    }

    /** TabLayout scrolls to the selected tab through scrollTo; layout only re-applies the current scroll. */
    @Override
    public void scrollTo(int x, int y) {
        // The offset is added only outside layout. Adding it during layout would shift the strip
        // again on every pass.
        super.scrollTo(inLayout ? x : x + scrollOffset, y);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        super.onLayout(changed, l, t, r, b);
        inLayout = false;
    }

    private void updateTextSizes() {
        for (int i = 0; i < getTabCount(); i++) {
            View custom = getTabAt(i).getCustomView();
            TextView title = custom == null ? null : (TextView) custom.findViewById(android.R.id.text1);
            if (title != null) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        i == getSelectedTabPosition() ? selectedTextSize : normalTextSize);
            }
        }
    }
}
