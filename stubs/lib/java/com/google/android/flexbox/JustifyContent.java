// Stand-in for Flexbox's JustifyContent (com.google.android:flexbox; its support-library builds are not served).
package com.google.android.flexbox;

/** How a line's items sit along the main axis; the stand-in packs them at the start. */
public @interface JustifyContent {

    /**
     * Only FLEX_START exists here; Flexbox also defines FLEX_END, CENTER, SPACE_BETWEEN and
     * SPACE_AROUND.
     */
    int FLEX_START = 0;
}
