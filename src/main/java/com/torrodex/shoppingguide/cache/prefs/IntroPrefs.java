/*
 * Reads and writes one boolean flag for the things intro in the private "intro" preferences file,
 * through the application context.
 */
package com.torrodex.shoppingguide.cache.prefs;

import android.content.Context;

import com.torrodex.shoppingguide.GuideApplication;

/**
 * Which intros were shown, kept in the "intro" preferences.
 */
public class IntroPrefs {

    private static final String KEY_THINGS = "things_intro_shown";

    public static boolean isThingsIntroShown() {
        // Defaults to false, so the intro counts as not shown until the flag is set.
        return GuideApplication.getAppContext().getSharedPreferences("intro", Context.MODE_PRIVATE).getBoolean(KEY_THINGS, false);
    }

    public static void setThingsIntroShown(boolean shown) {
        // apply writes to disk in the background, but the next read already sees the new value.
        GuideApplication.getAppContext().getSharedPreferences("intro", Context.MODE_PRIVATE).edit().putBoolean(KEY_THINGS, shown).apply();
    }
}
