package com.torrodex.shoppingguide.util.analytics.track.event;

import android.content.Context;
import android.text.TextUtils;

import com.dtk.lib_base.entity.JumpBean;
import com.torrodex.stubanalytics.AnalyticsService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reports click events to the analytics service, and builds the route ("home/banner1") that tells
 * how a page was reached.
 */
public class AnalyticsHelper {

    /**
     * Sends one event: its type ("click"), name, route, content type ("goods", "normal") and
     * properties, which may be null.
     */
    public static void trackEvent(Context context, String eventType, String eventName, String route,
                                  String contentType, Properties properties) {
        // A LinkedHashMap keeps the three fixed attributes first, with the properties after them
        // in the order Properties iterates.
        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("name", eventName);
        attributes.put("route", route);
        attributes.put("content_type", contentType);
        if (properties != null) {
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                // A property named name, route or content_type replaces that fixed attribute;
                // String.valueOf also turns non-String keys and values into text.
                attributes.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        AnalyticsService.onEvent(context, eventType, attributes);
    }

    /**
     * The route one step further: name after base, or name alone when reset or when there is no
     * base yet.
     */
    public static String appendRoute(boolean reset, String base, String name) {
        // appendRoute(false, "home", "banner1") gives "home/banner1"; a null or "" base gives
        // "banner1".
        return reset || TextUtils.isEmpty(base) ? name : base + "/" + name;
    }

    /**
     * Adds where a jump leads (type, value, sub-column) to the properties and returns them.
     */
    public static Properties buildJumpProperties(Properties properties, JumpBean jump) {
        // properties must not be null and is changed in place. jump_type is always set, while the
        // value and sub-column are set only when non-null, because Properties rejects null values.
        properties.setProperty("jump_type", String.valueOf(jump.getJump_type()));
        if (jump.getJump_value() != null) {
            properties.setProperty("jump_value", jump.getJump_value());
        }
        if (jump.getJump_sub_column() != null) {
            properties.setProperty("jump_sub_column", jump.getJump_sub_column());
        }
        return properties;
    }
}
