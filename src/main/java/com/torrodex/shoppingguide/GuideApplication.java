package com.torrodex.shoppingguide;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torrodex.shoppingguide.base.AppActivityManager;
import com.torrodex.shoppingguide.model.SystemDt;
import com.torrodex.shoppingguide.widget.toast.ToastManager;

/**
 * The application: holds the instance for the helpers that need a context, sets up the toast
 * before any screen shows one, and lets AppActivityManager track the activities.
 */
public class GuideApplication extends Application {

    private static GuideApplication instance;

    /**
     * One object shared by every caller, so a change made through one caller is seen by all.
     */
    private static final SystemDt.DataEntity systemDt = new SystemDt.DataEntity();

    private Drawable placeholderDrawable;

    public static GuideApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The app's system settings (custom colours); nothing sets them yet, so they stay empty. */
    public static SystemDt.DataEntity getSystemDt() {
        return systemDt;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the toast and the callbacks, so getInstance and getAppContext work from here
        // on. getAppContext called before onCreate throws NullPointerException.
        instance = this;
        ToastManager.getInstance().init(this);
        // Registered at start-up, so every activity created afterwards is tracked.
        registerActivityLifecycleCallbacks(AppActivityManager.getInstance());
    }

    /**
     * The picture placeholder shared by the whole app, when one is set; pictures otherwise use the
     * placeholder of the login state.
     */
    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }
}
