// Stand-in for Flexbox's FlexWrap (com.google.android:flexbox; its support-library builds are not served).
package com.google.android.flexbox;

/** Whether a flex container keeps its items on one line or wraps them onto new lines. */
public @interface FlexWrap {

    int NOWRAP = 0;
    int WRAP = 1;
}
