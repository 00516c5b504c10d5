/*
 * Checks the nine tab of IndexActivity and the gathering list screen it opens, against the goods
 * and gatherings the ApiServerRule serves. Expected titles are worked out by cheapest from the
 * same goods.json and nine.json data. They are compared with what the adapters hold, read by
 * titles. openGather starts the list screen directly with a gathering tag, and shows reads which
 * load state is visible. Route overrides in the last test replace an endpoint only after the
 * default data has been checked.
 */
package com.torrodex.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.google.gson.reflect.TypeToken;
import com.torrodex.stubserver.ApiServer;
import com.torrodex.stubserver.Goods;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NineTabTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /** The titles of the goods of goods.json up to the gathering's price cap (nine.json; null: no cap), cheapest first. */
    private static List<String> cheapest(String gather) {
        // nine.json is read as nested maps: the "nine" entry holds "gathers", a list of maps that
        // each carry an "id" and a numeric "max_price".
        Map<String, Map<String, List<Map<String, Object>>>> nine = ApiServer.data("nine.json",
                new TypeToken<Map<String, Object>>() { }.getType());
        // The cap is the max_price of the first gathering whose id equals the argument; a null
        // argument equals no id, so orElse leaves Double.MAX_VALUE and every goods passes.
        double cap = nine.get("nine").get("gathers").stream().filter(g -> g.get("id").equals(gather))
                .mapToDouble(g -> ((Number) g.get("max_price")).doubleValue()).findFirst().orElse(Double.MAX_VALUE);
        // The price test is inclusive, so goods priced exactly at the cap stay; the sort is
        // stable, so equal prices keep their goods.json order.
        return Goods.all().stream().filter(g -> g.price <= cap).sorted(Comparator.comparingDouble((Goods g) -> g.price))
                .map(g -> g.title).collect(Collectors.toList());
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than laid-out rows, so goods scrolled off screen still
        // count.
        for (NormGoodsBean goods : ((NineGoodsListAdapter) list.getAdapter()).getGoods()) {
            titles.add(goods.getTitle());
        }
        return titles;
    }

    private static NineGatherGoodsListActivity openGather(String tag) {
        // The tag picks the gathering, as "g19" or "g99"; the title extra is only what the screen
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "百元内").putExtra("intent_tag", tag);
        // setup() drives the activity through create, start and resume, so its first page request
        // has been made on return.
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    private static boolean shows(View root, int stateView) {
        // Both the status container and the chosen state child must be visible; a visible child
        // inside a hidden container does not count.
        return root.findViewById(R.id.load_status_view).getVisibility() == View.VISIBLE
                && root.findViewById(stateView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void nineTabShowsGatheringsCategoryTabsAndTheCheapestGoodsAndOpensAGathering() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = controller.get();
        ((ViewGroup) index.findViewById(R.id.index_tab_bar)).getChildAt(1).performClick();
        // Runs the work the click posted, so the fragment is attached before it is looked up.
        ShadowLooper.idleMainLooper();
        IndexNineNewFragment nine = (IndexNineNewFragment) index.getSupportFragmentManager().findFragmentByTag("index_tab_1");

        assertEquals(6, nine.getTabLayout().getTabCount());
        assertEquals("精选", nine.getTabLayout().getTabAt(0).getText());
        RecyclerView goods = (RecyclerView) nine.getViewPager().findViewById(R.id.recycler_nine_goods);
        List<String> all = cheapest(null);
        // The first page holds at most ten goods; Math.min keeps subList in range when the data
        // has fewer.
        assertEquals(all.subList(0, Math.min(10, all.size())), titles(goods));

        RecyclerView gathers = nine.getNavigationRecyclerView();
        assertEquals(4, gathers.getAdapter().getItemCount());
        // findViewByPosition returns only a laid-out row, so the gathering row must already be on
        // screen.
        View second = gathers.getLayoutManager().findViewByPosition(1);
        assertEquals("19.9封顶", ((TextView) second.findViewById(R.id.tv_column_entry)).getText().toString());
        second.performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked once.
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("19.9封顶", started.getStringExtra("intent_title"));

        // The list screen is built from the intent the click started, so its title and tag arrive
        // as the index tab sent them.
        NineGatherGoodsListActivity gather = Robolectric.buildActivity(NineGatherGoodsListActivity.class, started).setup().get();
        assertEquals("19.9封顶", gather.tvGoodsListTitle.getText().toString());
        // The list opened from the second row must match the cap of gathering "g19".
        List<String> capped = cheapest("g19");
        assertEquals(capped.subList(0, Math.min(10, capped.size())), titles(gather.getGoodsRecyclerView()));

        // the closed screen's views are let go
        controller.destroy();
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }

    @Test
    public void gatheringListPagesOnAtItsEndAndRefreshesToTheFirstPage() {
        // The paging check needs more than ten capped goods, so that a second page exists.
        int capped = cheapest("g99").size();
        assertTrue("the data has a second page under the cap", capped > 10);
        NineGatherGoodsListActivity gather = openGather("g99");
        RecyclerView list = gather.getGoodsRecyclerView();
        assertEquals(10, titles(list).size());
        // Scrolling to position 9, the last row of the first page, is what asks for the next page.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        // The second page adds up to ten more; with 15 capped goods the list would hold min(20,
        // 15) = 15.
        assertEquals(Math.min(20, capped), titles(list).size());

        gather.getRefreshLayout().setRefreshing(true);
        // Checked without running the looper, so the reload to the first page and the end of
        // refreshing must both happen inside setRefreshing.
        assertEquals(10, titles(list).size());
        assertFalse(gather.getRefreshLayout().isRefreshing());
    }

    @Test
    public void gatheringListShowsTheErrorForAnUnknownListAndTheEmptyViewForNoGoods() {
        // "nope" names no gathering, so the goods request fails and the error state shows.
        assertTrue(shows(openGather("nope").getWindow().getDecorView(), R.id.load_status_error));

        // An empty map as the goods response leaves the list nothing to show; the route applies to
        // this test's server only.
        rule.server.route(ApiServer.BASE, "GET", "/?r=nine/goods", request -> ApiServer.ok(new HashMap<>()));
        assertTrue(shows(openGather("g9").getWindow().getDecorView(), R.id.load_status_empty));
    }
}
