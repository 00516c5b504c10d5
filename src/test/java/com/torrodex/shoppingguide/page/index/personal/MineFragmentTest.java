/*
 * Checks the personal tab of IndexActivity: the logged-out and signed-in headers, the module views
 * built from the server's module list, and where their items lead. It also covers the update check
 * and the customer-service code dialog. Each test opens a fresh IndexActivity through openTab,
 * which stores it in index so started intents and the activity's shadow can be read. Sign-in goes
 * through the login helper, after which the same MineFragment instance shows the new user. Route
 * overrides replace one endpoint for a test before the tab is opened.
 */
package com.torrodex.shoppingguide.page.index.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.login.LoginUtil;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.index.personal.components.ActivitiesView;
import com.torrodex.shoppingguide.page.index.personal.components.BannerView;
import com.torrodex.shoppingguide.page.index.personal.components.EarningsView;
import com.torrodex.shoppingguide.page.index.personal.components.HotProxyAreaView;
import com.torrodex.shoppingguide.page.index.personal.components.JigsawPuzzleStyle2View;
import com.torrodex.shoppingguide.page.index.personal.components.MineToolsView;
import com.torrodex.shoppingguide.page.index.personal.components.PictureNavigationView;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.page.personal.verify.InputInviteCodeActivity;
import com.torrodex.shoppingguide.page.web.WebViewNativeActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.util.update.ApkPathUtil;
import com.torrodex.shoppingguide.widget.dialog.ServiceCodeDialog;
import com.torrodex.stubserver.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.torrodex.shoppingguide.testing.PersonalTesting.find;
import static com.torrodex.shoppingguide.testing.PersonalTesting.click;
import static com.torrodex.shoppingguide.testing.PersonalTesting.login;
import static com.torrodex.shoppingguide.testing.PersonalTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /**
     * Replaced on each openTab, so after a second call it refers only to the newer activity.
     */
    private IndexActivity index;

    private MineFragment openTab() {
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Child 3 of the tab bar is the personal tab, whose fragment is kept under the tag
        // "index_tab_3".
        click(((ViewGroup) index.findViewById(R.id.index_tab_bar)).getChildAt(3));
        return (MineFragment) index.getSupportFragmentManager().findFragmentByTag("index_tab_3");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tabOffersLoginThenShowsTheSignedInUserWithTheServersModules() {
        MineFragment mine = openTab();
        // Logged out, the login prompt shows and the user block is hidden.
        assertEquals(View.VISIBLE, mine.tv_personal_login_register.getVisibility());
        assertEquals(View.GONE, mine.layout_user_info.getVisibility());
        // banner, earnings, hot proxy area, navigation, puzzles 3, 2 and 4, tk tools, activities and
        // the user's tools of terminal 1; the header makes no view and the unknown "notice" type is
        // dropped
        assertEquals(10, mine.skeleton_root.getChildCount());
        assertEquals("签到有礼", find(mine.skeleton_root, ActivitiesView.class).getItem(0).getName());
        // Before sign-in the month earnings read "0"; after sign-in they read the signed-in user's
        // figure.
        assertEquals("0", text(find(mine.skeleton_root, EarningsView.class), R.id.tv_earnings_month));
        click(mine.tv_personal_login_register);
        assertEquals(LoginActivity.class.getName(), started(index));

        // A successful login finishes the login screen and stores the user id where LoginUtil
        // reads it.
        assertTrue(login("13800001001", "1234").isFinishing());
        assertEquals("1001", LoginUtil.getUserId(index));
        // The tab is not reopened, so these checks show that the existing fragment updates itself
        // after sign-in.
        assertEquals(View.GONE, mine.tv_personal_login_register.getVisibility());
        assertEquals("小橙", mine.tv_user_alias.getText().toString());
        assertEquals("合伙人", mine.tv_user_level.getText().toString());
        assertEquals("ORG1001", mine.tv_invite_code.getText().toString());
        assertEquals("128.5", mine.tv_money_can_get.getText().toString());
        assertEquals("86.4", text(find(mine.skeleton_root, EarningsView.class), R.id.tv_earnings_month));
        assertEquals(View.VISIBLE, mine.relativeSignBase.getVisibility());
        assertEquals(View.GONE, mine.linearNotSignRemind.getVisibility());
    }

    @Test
    public void moduleItemsJumpAsTheirJumpsSay() {
        MineFragment mine = openTab();
        click(find(mine.skeleton_root, BannerView.class).getChildAt(0));
        Intent goods = shadowOf(index).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id travels inside the serialised IntentGoodsDetailBean under "intentBean", not
        // as a plain extra.
        assertEquals("600000000101", ((IntentGoodsDetailBean) goods.getSerializableExtra("intentBean")).getId());

        PictureNavigationView navigation = find(mine.skeleton_root, PictureNavigationView.class);
        // Position and id are both 1, the second navigation item, which opens the web screen with
        // its address.
        navigation.performItemClick(navigation.getChildAt(1), 1, 1);
        Intent web = shadowOf(index).getNextStartedActivity();
        assertEquals(WebViewNativeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18620/page/help-tao.html", web.getStringExtra("intent_webview_address"));

        // The puzzle view holds its items in an inner RecyclerView, so the click goes to that
        // list's first child.
        click(find(find(mine.skeleton_root, JigsawPuzzleStyle2View.class), RecyclerView.class).getChildAt(0));
        assertEquals("http://127.0.0.1:18620/page/rights.html",
                shadowOf(index).getNextStartedActivity().getStringExtra("intent_webview_address"));

        click(find(mine.skeleton_root, HotProxyAreaView.class).getChildAt(0));
        // The first hot proxy item opens the login screen while no user is signed in.
        assertEquals(LoginActivity.class.getName(), started(index));
        MineToolsView tools = find(mine.skeleton_root, MineToolsView.class);
        // The second tool opens the browse history without sign-in.
        tools.performItemClick(tools.getChildAt(1), 1, 1);
        assertEquals(BrowseGoodsActivity.class.getName(), started(index));
    }

    @Test
    public void updateToolOffersANewerReleaseDownloadsAndInstallsItElseSaysTheAppIsLatest() {
        MineFragment mine = openTab();
        MineToolsView tools = find(mine.skeleton_root, MineToolsView.class);
        // The update check is the tool at position 4.
        assertEquals("检查更新", tools.getItem(4).getName());
        tools.performItemClick(tools.getChildAt(4), 4, 4);
        // Lets the version request and the dialog it adds finish before the dialog is looked up by
        // its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("appUpdateRemindDialogFragment");
        // The update content shows the version name and the release notes on separate lines.
        assertEquals("1.1\n新增每日签到提醒", text(dialog.getView(), R.id.tv_update_content));
        click(dialog.getView().findViewById(R.id.tv_update_confirm));
        // Confirming downloads the package to ApkPathUtil's path and then starts an ACTION_VIEW
        // intent to install it.
        assertTrue(new File(ApkPathUtil.getApkPath()).isFile());
        assertEquals(Intent.ACTION_VIEW, shadowOf(index).getNextStartedActivity().getAction());

        Context app = RuntimeEnvironment.getApplication();
        // Raises the installed version code to 2, so the served release is no longer newer than
        // the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // A fresh activity and tab make the check run again against the raised version.
        MineFragment latest = openTab();
        MineToolsView latestTools = find(latest.skeleton_root, MineToolsView.class);
        latestTools.performItemClick(latestTools.getChildAt(4), 4, 4);
        // The answer comes as a toast with a custom view, so its text is read from tv_toast_custom
        // rather than from the toast's plain text.
        assertEquals(app.getString(R.string.update_latest),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString());
    }

    @Test
    public void customerServiceShowsTheServiceCodeWhoseSaveWritesThePictureAndCloseClosesIt() throws InterruptedException {
        MineFragment mine = openTab();
        MineToolsView tools = find(mine.skeleton_root, MineToolsView.class);
        // The customer-service tool is at position 6.
        assertEquals("在线客服", tools.getItem(6).getName());
        tools.performItemClick(tools.getChildAt(6), 6, 6);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code instanceof ServiceCodeDialog);
        click(code.findViewById(R.id.linear_contact_save_wx_code));
        // Saving finishes off the main thread, so the loop idles the looper and sleeps up to 100
        // times, about five seconds of sleep, until a toast appears.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        String saved = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString();
        // The toast text ends with the saved file's path after a full-width colon; if the colon is
        // missing, indexOf gives -1 and the whole text is taken as the path.
        assertTrue(new File(saved.substring(saved.indexOf('：') + 1)).length() > 0);
        click(code.findViewById(R.id.linear_contact_close_btn));
        assertFalse(code.isShowing());
    }

    @Test
    public void unknownStoredUserShowsTheErrorViewAndRetryLoadsTheModules() {
        // commit writes the stored user synchronously, so the tab opened next already finds user
        // 9999, whom the server does not know.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(LoginUtil.KEY_USER_ID, "9999").commit();
        MineFragment mine = openTab();
        // The retry button sits inside the error layout, so its parent's visibility tells whether
        // the error view shows.
        View retry = mine.load_status_view.findViewById(R.id.button);
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        // With the user request failing, no module view is built.
        assertEquals(0, mine.skeleton_root.getChildCount());

        // Signing in as 1002 replaces the unknown stored user, so the retry loads successfully.
        login("13800001002", "5678");
        click(retry);
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
        assertEquals(10, mine.skeleton_root.getChildCount());
    }

    @Test
    public void aBannerWithoutContentAndAnEmptyHotProxyAreaStillShowThePage() {
        // Builds two modules the page must tolerate: module 1 with an empty type and null content,
        // and module 2 of type "official" with an empty information_list.
        List<Map<String, Object>> modules = new ArrayList<>();
        for (int module = 1; module <= 2; module++) {
            Map<String, Object> bare = new HashMap<>();
            bare.put("id", "bare" + module);
            bare.put("type", module == 1 ? "" : "official");
            bare.put("module", module);
            bare.put("content", module == 1 ? null : Collections.singletonMap("information_list", new ArrayList<>()));
            modules.add(bare);
        }
        // Replaces the module list for this test before the tab is opened.
        rule.server.route(ApiServer.BASE, "GET", "/personal/modules", request -> ApiServer.ok(modules));
        MineFragment mine = openTab();
        // The error view stays hidden, so neither odd module stops the page from showing.
        assertEquals(View.GONE, ((View) mine.load_status_view.findViewById(R.id.button).getParent()).getVisibility());
        // The "official" module builds a HotProxyAreaView, which has no children when given no
        // entries.
        assertEquals(0, find(mine.skeleton_root, HotProxyAreaView.class).getChildCount());
    }

    @Test
    public void userWithoutInviteCodeIsOfferedTheInputAndToldTheDaysWithoutSign() {
        MineFragment mine = openTab();
        login("13800001002", "5678");
        // Without a nickname, the alias is the phone number with its middle four digits masked.
        assertEquals("138****1002", mine.tv_user_alias.getText().toString());
        assertEquals(View.GONE, mine.tv_user_level.getVisibility());
        // User 1002 has no invite code, so the input block shows instead of the copy block.
        assertEquals(View.VISIBLE, mine.layout_invite_input.getVisibility());
        assertEquals(View.GONE, mine.layout_invite_copy.getVisibility());
        assertEquals(View.VISIBLE, mine.linearNotSignRemind.getVisibility());
        // The reminder text carries the day count the server gives for this user.
        assertEquals("3天没签到了～", mine.tvNotSignRemind.getText().toString());
        // The third hot proxy item leads to invite-code entry for a user without a code.
        click(find(mine.skeleton_root, HotProxyAreaView.class).getChildAt(2));
        assertEquals(InputInviteCodeActivity.class.getName(), started(index));
    }
}
