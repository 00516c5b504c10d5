// Stand-in for Flexbox's FlexDirection (com.google.android:flexbox; its support-library builds are not served).
package com.google.android.flexbox;

/** The main axis of a flex container; the stand-in lays out rows only. */
public @interface FlexDirection {

    int ROW = 0;
}
