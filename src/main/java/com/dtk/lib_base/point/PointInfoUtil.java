package com.dtk.lib_base.point;

import android.content.Context;

import com.dtk.lib_base.entity.PointInfoBean;
import com.google.gson.Gson;

/**
 * Keeps the user's last point info (preferences "point_info", as JSON).
 */
public class PointInfoUtil {

    private static final String PREFS = "point_info";

    public static void save(Context context, PointInfoBean bean) {
        // Each save replaces the previous JSON under "info"; apply writes to disk in the
        // background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("info", new Gson().toJson(bean)).apply();
    }
}
