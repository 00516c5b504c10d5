// Stand-in for the analytics service the app reports clicks and page views to (an outside SDK, not rebuilt): it keeps the events in memory and logs them.
package com.torrodex.stubanalytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsService {

    private static final List<Map<String, String>> EVENTS = new ArrayList<>();

    private AnalyticsService() {
    }

    /** Records one event under its id, with its attributes. */
    public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("event", eventId);
        event.putAll(attributes);
        EVENTS.add(event);
        Log.i("AnalyticsService", event.toString());
    }

    /** The events recorded so far, oldest first. */
    public static synchronized List<Map<String, String>> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
