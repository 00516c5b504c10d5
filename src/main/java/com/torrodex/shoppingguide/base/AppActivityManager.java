/*
 * Keeps a list of created activities through the lifecycle callbacks: each is added on create and
 * removed on destroy. finishAllActivities finishes every listed activity that is not already
 * finishing.
 */
package com.torrodex.shoppingguide.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live activity of the app (GuideApplication registers it for the lifecycle
 * callbacks), so that finishAllActivities can close them all.
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void finishAllActivities() {
        // Loops over a copy, so removals that onActivityDestroyed makes during the loop cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped, so finish is not called on them a second
            // time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove drops the first entry equal to the destroyed activity.
        activities.remove(activity);
    }

    /**
     * The remaining callbacks have empty bodies.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
