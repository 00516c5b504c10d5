package com.torrodex.shoppingguide.testing;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.index.home.obj.MGuidanceData;
import com.torrodex.shoppingguide.widget.MyGridView;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Opens the app on its home tab, as the launcher does, and taps an entry of the pick page's navigation. */
public final class HomeNavigation {

    /** Returns the page that the navigation entry of that title started. */
    public static Intent tap(String title) {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Runs three seconds of virtual time on the main looper, so delayed startup work and the
        // home page load finish before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewPager pager = (ViewPager) index.findViewById(R.id.index_home_view_pager);
        // Tab 0 of the pager is the home page. Its navigation is the first MyGridView under the
        // swipe target.
        GridView navigation = PersonalTesting.find(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.swipe_target), MyGridView.class);
        for (int i = 0; i < navigation.getCount(); i++) {
            if (title.equals(((MGuidanceData.GuidanceItem) navigation.getItemAtPosition(i)).getItemTitle())) {
                // Every entry with that title is clicked. With no match nothing starts and null is
                // returned.
                navigation.performItemClick(null, i, i);
            }
        }
        return shadowOf(index).getNextStartedActivity();
    }
}
