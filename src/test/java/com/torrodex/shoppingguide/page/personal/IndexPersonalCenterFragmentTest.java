/*
 * Robolectric tests of the personal-center fragment, run against the API server that ApiServerRule
 * provides. Most tests host the fragment alone through open(). One test reaches it as the fourth
 * tab of IndexActivity, under an application subclass that forces one boolean resource on. The
 * signed-in tests call login(...) first and check the masked phone number, the points, the sign-in
 * reminder and which activity a click starts, read through started(host). Signed out, the page
 * offers login and routes the order entry to it as well.
 */
package com.torrodex.shoppingguide.page.personal;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.GuideApplication;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.torrodex.shoppingguide.page.order.OrderListActivity;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.page.point.texts.PointTexts;
import com.torrodex.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.torrodex.shoppingguide.testing.PersonalTesting.login;
import static com.torrodex.shoppingguide.testing.PersonalTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterFragmentTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /**
     * Set by open() and kept so the tests can ask which activity the fragment started from its
     * host.
     */
    private AppCompatActivity host;

    /**
     * The fragment is added to the host's content view with commitNow, so its view exists when
     * this returns; idling the main looper then runs work the fragment posted there before any
     * assertion reads the view.
     */
    private View open() {
        host = Robolectric.setupActivity(AppCompatActivity.class);
        IndexPersonalCenterFragment fragment = IndexPersonalCenterFragment.newInstance("personal");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    /**
     * The cast fails with ClassCastException if the id is not a TextView, and findViewById returns
     * null for an id missing from the layout.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInUsersPointsSignStateAndEarnings() {
        login("13800001002", "5678");
        View root = open();
        // The account's phone 13800001002 is shown with its first three and last four digits and
        // the middle four masked: 138****1002.
        assertEquals("138****1002", text(root, R.id.tv_personal_login_register));
        assertEquals("40", text(root, R.id.tv_personal_module_point_info_num));
        assertEquals("1.5", text(root, R.id.tv_personal_module_point_info_estimate_this_month));
        assertEquals("签到领积分", text(root, R.id.tv_sign_remind));
        // The not-signed reminder row is visible here; the signed-out test below expects it GONE.
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_not_sign_remind).getVisibility());
        assertEquals("3天没签到了～", text(root, R.id.tv_not_sign_remind));
        // A signed-in user goes straight to the order list, while the signed-out test expects the
        // same click to lead to login.
        root.findViewById(R.id.linear_to_my_order).performClick();
        assertEquals(OrderListActivity.class.getName(), started(host));
        root.findViewById(R.id.linear_personal_sign_in).performClick();
        assertEquals(SignInNewActivity.class.getName(), started(host));
    }

    /** The app as a build with app_config.xml's app_personal_center_page set to true has it. */
    public static class PersonalCenterApp extends GuideApplication {

        /**
         * Built on the first getResources() call and cached, so every later call returns the same
         * wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // The wrapper shares the real assets, display metrics and configuration, so only
                // getBoolean differs from the real resources.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        // Only app_personal_center_page is forced true, and for that id the real
                        // value is never read; every other id falls through to the real value.
                        return id == R.bool.app_personal_center_page || super.getBoolean(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    @Config(application = PersonalCenterApp.class)
    public void withTheConfigSetThePersonalTabIsThisPageAndItsPointsRulesShowThePointsFaq() {
        login("13800001002", "5678");
        // setup() takes the activity through create, start and resume, so the tab bar is laid out
        // before it is clicked.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) index.findViewById(R.id.index_tab_bar)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        // The fourth child of the tab bar, at index 3, is looked up by the tag index_tab_3.
        Fragment tab = index.getSupportFragmentManager().findFragmentByTag("index_tab_3");
        assertTrue(tab instanceof IndexPersonalCenterFragment);
        View root = tab.getView();
        assertEquals("40", text(root, R.id.tv_personal_module_point_info_num));

        // The rules entry opens a dialog; ShadowDialog.getLatestDialog() returns the one most
        // recently shown.
        root.findViewById(R.id.linear_personal_module_point_info_rules).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("积分规则", ((TextView) rules.findViewById(R.id.tv_dialog_text_remind_title)).getText().toString());
        assertEquals(PointTexts.pointFaq, ((TextView) rules.findViewById(R.id.tv_dialog_text_remind_content)).getText().toString());
        // Clicking the dialog's close row must dismiss it, which isShowing() confirms.
        rules.findViewById(R.id.linear_dialog_text_remind_close).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void signedOutItOffersLoginAndShowsNoPoints() {
        // No login(...) call here, so the page opens signed out.
        View root = open();
        assertEquals("登录/注册", text(root, R.id.tv_personal_login_register));
        assertEquals("0", text(root, R.id.tv_personal_module_point_info_num));
        assertEquals(View.GONE, root.findViewById(R.id.linear_not_sign_remind).getVisibility());
        // Both the login label and the order entry are expected to start LoginActivity.
        root.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(LoginActivity.class.getName(), started(host));
        root.findViewById(R.id.linear_to_my_order).performClick();
        assertEquals(LoginActivity.class.getName(), started(host));
    }
}
