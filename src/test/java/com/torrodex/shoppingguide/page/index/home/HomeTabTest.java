/*
 * Exercises the home tab of the index activity against the stub API server. Each test launches
 * IndexActivity, idles the main looper for up to three seconds of simulated time so server answers
 * are bound, then checks the page shown in the home ViewPager. The helpers find pages, their
 * RecyclerViews, the rows currently laid out and the footer row. Failure cases use replaceRoute to
 * swap one server route, then call restoreRoutes before tapping retry, so that the retry hits the
 * working route. Expected rows are derived from goods.json through Goods.all().
 */
package com.torrodex.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.login.LoginUtil;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.page.personal.msg.MessageActivity;
import com.torrodex.shoppingguide.page.search0724.SearchActivity;
import com.torrodex.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.util.intent.SearchJumper;
import com.torrodex.stubpush.PushService;
import com.torrodex.stubserver.ApiServer;
import com.torrodex.stubserver.Goods;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeTabTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /** Replaces a route for one test; ApiServerRule puts the real ones back afterwards. */
    private void replaceRoute(String method, String path, ApiServer.Handler handler) {
        rule.server.route(ApiServer.BASE, method, path, handler);
    }

    private static void idle() {
        // idleFor advances the looper clock by three seconds, running delayed tasks such as scroll
        // settling and load-more callbacks as well as posted answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static IndexActivity launch() {
        // No intent is given, so Robolectric builds a default one for IndexActivity.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Leaves the home tab and comes back, which loads the pages again when none came in. (Here the
     * first answer comes before the home tab has set its failed view, which resets the status view.)
     */
    private static IndexActivity showHomeAgain(IndexActivity activity) {
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.index_tab_bar);
        // Tab 1 is used only as a place to leave to; the click on tab 0 that follows is what
        // triggers the reload.
        tabBar.getChildAt(1).performClick();
        tabBar.getChildAt(0).performClick();
        idle();
        return activity;
    }

    private static Fragment page(IndexActivity activity, int position) {
        return ((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(position);
    }

    private static android.support.v4.view.ViewPager pager(IndexActivity activity) {
        return (android.support.v4.view.ViewPager) activity.findViewById(R.id.index_home_view_pager);
    }

    private static Fragment show(IndexActivity activity, int position) {
        // false skips the page animation; show() then idles so the page can load before it is
        // returned.
        pager(activity).setCurrentItem(position, false);
        idle();
        return page(activity, position);
    }

    /** The texts of the list's rows in order (the first text of each row). */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Reads only the children that are attached, meaning the rows currently laid out, not
        // every adapter item; tests scroll to the top before reading the first rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(firstText(list.getChildAt(i)));
        }
        return texts;
    }

    private static String firstText(View view) {
        // The first TextView found wins even when its text is empty, so that row yields "" rather
        // than null.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        // Null only when the subtree holds no TextView at all.
        return null;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position, the footer, which is what makes the list ask for
        // its next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    private static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.swipe_target);
    }

    private static String footer(RecyclerView list) {
        // Brings the last row into the layout so that findViewHolderForAdapterPosition can return
        // its holder; without it the holder would be null.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return ((TextView) holder.itemView.findViewById(R.id.rec_no_data_footer_text)).getText().toString();
    }

    @Test
    public void homeTabShowsTheServersPagesAndThePopSwitchesThem() {
        IndexActivity activity = launch();
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.index_home_custom_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The titles come in the server's order for the home tabs.
        assertEquals(java.util.Arrays.asList("精选", "女装", "男装", "美食", "数码", "居家", "品牌特卖"), titles);
        assertTrue(page(activity, 0) instanceof HomePickNewFragment);
        // The push tag follows the page shown: "100" while the first page is up, "3" after picking
        // position 3.
        assertEquals("100", PushService.getTag());

        activity.findViewById(R.id.img_index_home_category_pick_pic).performClick();
        View pop = activity.findViewById(R.id.index_home_category_pop_base);
        GridView grid = (GridView) activity.findViewById(R.id.index_home_grid_pop_category);
        assertEquals(View.VISIBLE, pop.getVisibility());
        assertEquals(7, grid.getAdapter().getCount());
        // Idling lets the pop's grid mark the current page's item as activated.
        idle();
        assertTrue(grid.getChildAt(0).isActivated());
        // Simulates a tap on position 3 with no view and an id of 3, which switches the pager and
        // closes the pop.
        grid.performItemClick(null, 3, 3);
        idle();
        assertEquals(3, pager(activity).getCurrentItem());
        assertEquals(View.GONE, pop.getVisibility());
        assertEquals("3", PushService.getTag());

        activity.findViewById(R.id.img_index_home_category_pick_pic).performClick();
        // onKeyDown returns true because back is taken to close the open pop rather than to leave
        // the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals(View.GONE, pop.getVisibility());
    }

    /** The goods of goods.json that pass, best first by the order given. */
    private static List<Goods> goods(java.util.function.Predicate<Goods> filter, Comparator<Goods> order) {
        return Goods.all().stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    @Test
    public void pickPageLoadsModulesAndFeedsAndPagesOn() {
        List<Goods> bestSellers = goods(g -> true, Comparator.comparingInt((Goods g) -> g.sales).reversed());
        // The total number of goods; the page counts below are capped by it.
        int all = bestSellers.size();
        Fragment pick = page(launch(), 0);
        RecyclerView list = list(pick);
        // two modules, then the first page of the best sellers of every shop
        assertEquals(2 + Math.min(20, all) + 1, list.getAdapter().getItemCount());
        List<String> rows = rows(list);
        assertEquals("品牌特卖", rows.get(1));
        assertEquals(bestSellers.get(0).title, rows.get(2));

        scrollToEnd(list);
        assertEquals(2 + Math.min(40, all) + 1, list.getAdapter().getItemCount());
        assertEquals(all < 40 ? "没有更多了" : "上拉加载更多", footer(list));

        // Switches the pick page to its second feed, which reloads the list in its own order.
        pick.getView().findViewById(R.id.relative_home_title_find).performClick();
        idle();
        assertTrue(pick.getView().findViewById(R.id.tv_home_title_find).isSelected());
        list.scrollToPosition(0);
        idle();
        // the find feed: the biggest coupons first
        assertEquals(goods(g -> true, Comparator.comparingDouble((Goods g) -> g.coupon_value).reversed()).get(0).title,
                rows(list).get(2));

        ((HomePickNewFragment) pick).onRefresh();
        idle();
        assertEquals(2 + Math.min(20, all) + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryPageLoadsSortsPagesOnAndOpensTheGoods() {
        // The assertion message documents the precondition that the data has a second page of
        // women's wear, which the paging checks below rely on.
        List<Goods> women = goods(g -> g.category_id == 1, Comparator.comparingInt(g -> g.id));
        assertTrue("the data has a second page of women's wear", women.size() > 10);
        IndexActivity activity = launch();
        Fragment page = show(activity, 1);
        RecyclerView list = list(page);
        // Category pages load ten goods at a time, plus the footer row.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertEquals(women.get(0).title, rows(list).get(0));

        scrollToEnd(list);
        assertEquals(Math.min(20, women.size()) + 1, list.getAdapter().getItemCount());
        assertEquals(women.size() < 20 ? "没有更多了" : "上拉加载更多", footer(list));

        ViewGroup order = (ViewGroup) page.getView().findViewById(R.id.order_view_today_category);
        // The third child of the order bar sorts by price in ascending order, so the cheapest
        // women's goods comes first.
        order.getChildAt(2).performClick();
        idle();
        list.scrollToPosition(0);
        idle();
        Goods cheapest = goods(g -> g.category_id == 1, Comparator.comparingDouble(g -> g.price)).get(0);
        assertEquals(cheapest.title, rows(list).get(0));

        // The row opens the detail through an intent whose "intentBean" carries the goods id as a
        // String.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(cheapest.id + "", ((IntentGoodsDetailBean) started.getSerializableExtra("intentBean")).getId());
    }

    @Test
    public void topBarOpensSearchSignInAndMessagesOrLogin() {
        IndexActivity activity = launch();
        // No user id is stored yet, so the not-signed block is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_index_home_not_sign_base).getVisibility());
        activity.findViewById(R.id.linear_index_home_search_base).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("intent_search_from_home", search.getStringExtra(SearchJumper.EXTRA_FROM));

        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Mode 0 is MODE_PRIVATE; writing the user id counts as logged in for the next click
        // without restarting the activity.
        activity.getSharedPreferences(LoginUtil.PREFS_LOGIN, 0).edit().putString(LoginUtil.KEY_USER_ID, "u1").commit();
        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(SignInNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webColumnLoadsItsPageAndRetryReloadsIt() {
        Fragment column = show(launch(), 6);
        WebView web = (WebView) column.getView().findViewById(R.id.swipe_target);
        // The brand column page is served by the stub server and loaded into the WebView.
        String url = "http://127.0.0.1:18620/page/home-brand-column.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        View status = column.getView().findViewById(R.id.load_status_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The WebViewClient callbacks are invoked directly, since the shadow WebView does not load
        // pages; a connect error shows the status view.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", url);
        assertEquals(View.VISIBLE, status.getVisibility());
        status.findViewById(R.id.load_status_error).performClick();
        // The retry tap asks the WebView to reload exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void homePagesFailEmptyAndRetry() {
        // The tabs route answers with HTTP 500, so the home tab shows its status view with a retry
        // button.
        replaceRoute("GET", "/?r=home/tabs", request -> ApiServer.fail(500, "down"));
        IndexActivity activity = showHomeAgain(launch());
        View status = activity.findViewById(R.id.load_status_view);
        assertEquals(View.VISIBLE, status.findViewById(R.id.button).getVisibility());
        // The real routes must be back before the retry tap, or the retry would fail again.
        rule.server.restoreRoutes();
        status.findViewById(R.id.button).performClick();
        idle();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(7, pager(activity).getAdapter().getCount());

        replaceRoute("GET", "/?r=home/tabs", request -> ApiServer.ok(new ArrayList<>()));
        // An empty tab list shows the empty view, not the error view.
        status = showHomeAgain(launch()).findViewById(R.id.load_status_view);
        assertEquals(View.VISIBLE, status.findViewById(R.id.load_status_empty).getVisibility());

        Map<String, Object> column = new HashMap<>();
        column.put("id", 200);
        column.put("name", "品牌特卖");
        column.put("type", 2);
        // With only one column served, page 0 is built from it and shows its own empty view.
        replaceRoute("GET", "/?r=home/tabs", request -> ApiServer.ok(java.util.Collections.singletonList(column)));
        Fragment page = page(launch(), 0);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.load_status_empty).getVisibility());
    }

    @Test
    public void pickPageErrorsShowAndRetryReloads() {
        // A handler that throws makes the pick request fail, so the page's error view appears.
        replaceRoute("GET", "/home/pick-goods", request -> {
            throw new IllegalStateException("down");
        });
        Fragment pick = page(launch(), 0);
        View status = pick.getView().findViewById(R.id.load_status_view);
        assertEquals(View.VISIBLE, status.findViewById(R.id.load_status_error).getVisibility());
        rule.server.restoreRoutes();
        status.findViewById(R.id.load_status_error).performClick();
        idle();
        assertEquals(View.GONE, status.getVisibility());
        // This count assumes goods.json holds at least twenty goods, unlike the capped counts
        // above.
        assertEquals(2 + 20 + 1, list(pick).getAdapter().getItemCount());

        // An error code on refresh leaves the rows already shown in place: the status view stays
        // hidden and only the footer reports the failure.
        replaceRoute("GET", "/home/pick-goods", request -> ApiServer.fail(40001, "refused"));
        ((HomePickNewFragment) pick).onRefresh();
        idle();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals("加载失败", footer(list(pick)));

        Map<String, Object> none = new HashMap<>();
        none.put("list", new ArrayList<>());
        replaceRoute("GET", "/home/pick-goods", request -> ApiServer.ok(none));
        // Only when both the goods and the modules come back empty does the pick page show its
        // empty view.
        replaceRoute("GET", "/?r=home/pick-modules", request -> ApiServer.ok(new ArrayList<>()));
        ((HomePickNewFragment) pick).onRefresh();
        idle();
        assertEquals(View.VISIBLE, status.findViewById(R.id.load_status_empty).getVisibility());
    }

    @Test
    public void categoryPageErrorsShowAndRetryReloads() {
        // An error code from the category route shows the page's error view on its first load.
        replaceRoute("GET", "/?r=home/category-goods", request -> ApiServer.fail(40004, "unknown category"));
        IndexActivity activity = launch();
        Fragment women = show(activity, 1);
        View status = women.getView().findViewById(R.id.load_status_view);
        assertEquals(View.VISIBLE, status.findViewById(R.id.load_status_error).getVisibility());
        rule.server.restoreRoutes();
        status.findViewById(R.id.load_status_error).performClick();
        idle();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(10 + 1, list(women).getAdapter().getItemCount());

        Map<String, Object> none = new HashMap<>();
        none.put("list", new ArrayList<>());
        // An empty list on refresh switches the category page to its empty view.
        replaceRoute("GET", "/?r=home/category-goods", request -> ApiServer.ok(none));
        ((HomeCategoryNewFragment) women).onRefresh();
        idle();
        assertEquals(View.VISIBLE, status.findViewById(R.id.load_status_empty).getVisibility());
    }
}
