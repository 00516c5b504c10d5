package com.torrodex.shoppingguide;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.torrodex.shoppingguide.widget.toast.ToastManager;

/**
 * The application: holds the instance for the helpers that need a context, and sets up the
 * toast before any screen shows one.
 */
public class GuideApplication extends Application {

    private static GuideApplication instance;

    private Drawable placeholderDrawable;

    public static GuideApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastManager.getInstance().init(this);
    }

    /**
     * The picture placeholder shared by the whole app, when one is set; pictures otherwise use the
     * placeholder of the login state.
     */
    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }
}
