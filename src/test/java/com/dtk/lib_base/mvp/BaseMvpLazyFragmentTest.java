/*
 * Checks the lazy-load contract of BaseMvpLazyFragment with a page that marks itself prepared in
 * initView. Loading must wait until the view exists and the user can see the page, and it must
 * happen once. The presenter must be bound to the page while its view lives and unbound when the
 * fragment is removed.
 */
package com.dtk.lib_base.mvp;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dataoke.shoppingguide.app1341866.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpLazyFragmentTest {

    /** A page as the search pages write it: prepared at the end of initView, loads when seen. */
    public static class LazyPage extends BaseMvpLazyFragment<MvpPresenter> {
        int shows;
        int loads;

        @Override
        protected MvpPresenter createPresenter() {
            return new MvpPresenter<>();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_login;
        }

        @Override
        protected void initView(View view) {
            // The flag must be set before lazyLoad, or a page already visible when its view is
            // created would fail the check and not load.
            isPrepared = true;
            lazyLoad();
        }

        @Override
        protected void onVisible() {
            super.onVisible();
            shows++;
        }

        @Override
        protected void lazyLoad() {
            if (isVisible && isPrepared) {
                loads++;
            }
        }
    }

    @Test
    public void pageLoadsOnceWhenShownAfterItsViewExistsAndDropsThePresenterWithTheView() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LazyPage page = new LazyPage();
        // Visibility set before the fragment is attached must not count as a show.
        page.setUserVisibleHint(true);
        assertEquals(0, page.shows);

        page.setUserVisibleHint(false);
        // initView runs here while the page is hidden, so lazyLoad finds isVisible false and loads
        // stays 0.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(0, page.loads);
        MvpPresenter presenter = page.getPresenter();
        assertSame(page, presenter.getView());

        // Once the view is prepared, becoming visible both counts one show and runs the load.
        page.setUserVisibleHint(true);
        assertEquals(1, page.shows);
        assertEquals(1, page.loads);

        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertNull(presenter.getView());
    }
}
