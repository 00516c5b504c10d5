package com.torrodex.shoppingguide.util.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Colours the server gives as text ("#RRGGBB", "#AARRGGBB", with or without '#').
 */
public class ColorParser {

    /** The colour of the text; a value that is no colour gives grey. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }

    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
