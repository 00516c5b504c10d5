package com.torrodex.shoppingguide.manager;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.GuideApplication;

/**
 * The names of the user levels (identity 1-4), from res/values/strings_personal.xml.
 */
public class UserLevelDictionary {

    private static final UserLevelDictionary INSTANCE = new UserLevelDictionary();

    public static UserLevelDictionary getInstance() {
        return INSTANCE;
    }

    /** The name of the level given as its number; "" for an unknown level. */
    public String getLevelName(String identity) {
        String[] names = GuideApplication.getAppContext().getResources().getStringArray(R.array.user_level_names);
        try {
            // The level number counts from 1, so "3" gives names[2]. A null, non-numeric or
            // out-of-range identity gives "".
            return names[Integer.parseInt(identity) - 1];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
