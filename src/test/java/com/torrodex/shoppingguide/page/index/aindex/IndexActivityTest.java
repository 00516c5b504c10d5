/*
 * Checks the home activity as the app's launcher entry: that the launch intent resolves to it,
 * that it shows the four-tab bar with only one tab selected at a time, and that
 * AppActivityManager's finishAllActivities() finishes every open activity.
 */
package com.torrodex.shoppingguide.page.index.aindex;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.base.AppActivityManager;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private static IndexActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the package's manifest, so this assertion fails if
        // the launcher activity changes.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(IndexActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, launcher).setup().get();
    }

    @Test
    public void appOpensOnTheFourIndexTabsWithHomeSelected() {
        ViewGroup tabBar = (ViewGroup) launch().findViewById(R.id.index_tab_bar);
        // Each tab bar child is read as a TextView; a child of any other type would throw here.
        String[] titles = new String[tabBar.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) tabBar.getChildAt(i)).getText().toString();
        }
        assertArrayEquals(new String[]{"首页", "9.9包邮", "好物", "我的"}, titles);
        assertTrue(tabBar.getChildAt(0).isSelected());
    }

    @Test
    public void tappingATabSelectsItAlone() {
        ViewGroup tabBar = (ViewGroup) launch().findViewById(R.id.index_tab_bar);
        tabBar.getChildAt(3).performClick();
        assertTrue(tabBar.getChildAt(3).isSelected());
        assertFalse(tabBar.getChildAt(0).isSelected());
        tabBar.getChildAt(1).performClick();
        assertTrue(tabBar.getChildAt(1).isSelected());
        assertFalse(tabBar.getChildAt(3).isSelected());
    }

    @Test
    public void finishAllActivitiesClosesEveryOpenScreen() {
        IndexActivity index = launch();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Both the index activity and the separately started login activity are expected to be
        // finishing after one call.
        AppActivityManager.getInstance().finishAllActivities();
        assertTrue(index.isFinishing());
        assertTrue(login.isFinishing());
    }
}
