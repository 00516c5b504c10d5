package com.torrodex.shoppingguide.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Helpers of the personal page tests: signing in through LoginActivity and the stand-in, the page a
 * click started, and the first view of a type under a view.
 */
public final class PersonalTesting {

    /** Signs in on LoginActivity with the phone and code; returns the screen, finished on success. */
    public static LoginActivity login(String phone, String code) {
        // setupActivity takes the activity through create, start and resume, so its views exist
        // before the fields are filled.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    /**
     * Clicks the view and runs the main looper, which also lets ButterKnife's debounced click
     * listeners (one static flag for every view) take the next click.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The class name of the page the activity started last, or null. */
    public static String started(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // page or null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Depth-first, in child order. Returns root itself when it matches, the first matching
     * descendant otherwise, and null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
