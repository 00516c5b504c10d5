/*
 * Robolectric tests of the snap-up rank page against the rule's API server. rank() rebuilds the
 * expected order from goods.json, best sellers first. The first test checks the list's shape
 * against that order: one top row for ranks 1 to 3, one row per later rank, then a footer. A click
 * on a row starts GoodsDetailActivity with that goods' id. The other tests re-route the ranking
 * request to give two goods, a failure, or an empty answer.
 */
package com.torrodex.shoppingguide.page.rank;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.testing.HomeNavigation;
import com.torrodex.stubserver.ApiServer;
import com.torrodex.stubserver.Goods;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnapUpRankTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /** The goods of goods.json that pass, best sellers first. */
    private static List<Goods> rank(Predicate<Goods> filter) {
        // Sorting by negated sales puts the highest sales first; Stream.sorted is stable on an
        // ordered stream, so goods with equal sales keep their goods.json order.
        return Goods.all().stream().filter(filter).sorted(Comparator.comparingInt((Goods g) -> -g.sales))
                .collect(Collectors.toList());
    }

    private static RecyclerView rankList(SnapUpActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.swipe_target);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeNavigationOpensTheRankWithTheRoundsTopThreeAndTheRestAndAGoodsOpensItsDetail() {
        List<Goods> rank = rank(g -> true);
        // HomeNavigation.tap returns the intent the home entry labelled 疯抢榜 starts, which must
        // target SnapUpActivity.
        Intent opened = HomeNavigation.tap("疯抢榜");
        assertEquals(SnapUpActivity.class.getName(), opened.getComponent().getClassName());
        // The rank page is built with that same intent, so it opens as the home entry opens it.
        SnapUpActivity activity = Robolectric.buildActivity(SnapUpActivity.class, opened).setup().get();
        RecyclerView list = rankList(activity);
        // top row, ranks 4 to the last, the end footer
        assertEquals(1 + rank.size() - 3 + 1, list.getAdapter().getItemCount());
        View top = list.getLayoutManager().findViewByPosition(0);
        // The best seller fills the first podium slot, relative_rank_1_base, inside the top row.
        assertEquals(rank.get(0).title, text(top.findViewById(R.id.relative_rank_1_base), R.id.tv_rank_goods_title));
        assertTrue(text(top, R.id.tv_snap_up_deadline).startsWith("距本场结束"));
        // Position 1 follows the top row, which holds ranks 1 to 3, so its rank number is 4.
        View fourth = list.getLayoutManager().findViewByPosition(1);
        assertEquals("4", text(fourth, R.id.tv_rank_no));

        fourth.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // rank.get(3) is the fourth best seller; its int id is turned into a String with + "" to
        // match getId().
        assertEquals(rank.get(3).id + "", ((IntentGoodsDetailBean) detail.getSerializableExtra("intentBean")).getId());
    }

    @Test
    public void aCategoryWithThreeGoodsOrFewerShowsTheTopRowAlone() {
        // no category of goods.json is that small: the rank answers with two best sellers
        rule.server.route(ApiServer.BASE, "GET", "/?r=home/rushing-ranking",
                request -> ApiServer.ok(Collections.singletonMap("data", rank(g -> true).subList(0, 2))));
        // After the activity starts, its list fragment is replaced by one made with the arguments
        // shown, and commitNow makes the replacement before the looper is idled.
        SnapUpActivity activity = Robolectric.setupActivity(SnapUpActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.snap_up_container, SnapUpListFragment.newInstance(2, "男装", 1, "", "10")).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = rankList(activity);
        // Two goods give two items in the list.
        assertEquals(2, list.getAdapter().getItemCount());
        View top = list.getLayoutManager().findViewByPosition(0);
        // The empty third podium slot is INVISIBLE rather than GONE, so it keeps its space in the
        // top row.
        assertEquals(View.INVISIBLE, top.findViewById(R.id.relative_rank_3_base).getVisibility());
    }

    @Test
    public void serverErrorShowsTheErrorViewAndAnEmptyRankTheEmptyView() {
        // The ranking request fails with status 500, so the page shows its error view.
        rule.server.route(ApiServer.BASE, "GET", "/?r=home/rushing-ranking", request -> ApiServer.fail(500, "down"));
        SnapUpActivity failed = Robolectric.setupActivity(SnapUpActivity.class);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.load_status_error).getVisibility());

        // The route is set again for the same path, and the second activity gets an answer with no
        // data key, which shows the empty view.
        rule.server.route(ApiServer.BASE, "GET", "/?r=home/rushing-ranking", request -> ApiServer.ok(new HashMap<>()));
        SnapUpActivity empty = Robolectric.setupActivity(SnapUpActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.load_status_empty).getVisibility());
    }
}
