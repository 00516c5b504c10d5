package com.dtk.lib_base.storage;

import android.content.Context;

import com.dtk.lib_base.entity.ProxySysSwitchBean;
import com.google.gson.Gson;

/**
 * The proxy system's switches as last kept (JSON under "proxy_switch" in the "proxy" preferences);
 * null when none were kept.
 */
public class ProxySwitchUtil {

    public static void saveSwitchBean(Context context, ProxySysSwitchBean bean) {
        context.getSharedPreferences("proxy", Context.MODE_PRIVATE).edit().putString("proxy_switch", new Gson().toJson(bean)).apply();
    }

    public static ProxySysSwitchBean getSwitchBean(Context context) {
        // The null default tells "never saved" apart from saved JSON. A null bean is saved as
        // "null", which Gson also reads back as null.
        String json = context.getSharedPreferences("proxy", Context.MODE_PRIVATE).getString("proxy_switch", null);
        return json == null ? null : new Gson().fromJson(json, ProxySysSwitchBean.class);
    }
}
