/*
 * Robolectric tests of the search page against the rule's API server, on a fixed screen size.
 * open() starts SearchActivity from the intent SearchJumper builds, as the home search entry or a
 * rank word does, and settle() gives the main looper time to run posted and delayed work. The
 * helpers find the shop-tab fragments nested one level down, read goods titles and the footer from
 * a result list, scroll it to load more pages, gather visible texts, and click a view by its text.
 * The tests cover the page before a search, sorting, filtering and paging per shop, history,
 * suggestions, the grid layout, rank words, errors and empty results, tab visibility, hot-word
 * requests, and recreated views.
 */
package com.torrodex.shoppingguide.page.search0724;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.flowview.TagFlowLayout;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.search0724.adapter.SearchResultListAdapterJd;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;
import com.torrodex.shoppingguide.page.search0724.searchjd.SearchPreJdFragment;
import com.torrodex.shoppingguide.page.search0724.searchjd.SearchResultJdFragment;
import com.torrodex.shoppingguide.page.search0724.searchpdd.SearchPrePddFragment;
import com.torrodex.shoppingguide.page.search0724.searchpdd.SearchResultPddFragment;
import com.torrodex.shoppingguide.page.search0724.searchtb.SearchPreTbFragment;
import com.torrodex.shoppingguide.page.search0724.searchtb.SearchResultTbFragment;
import com.torrodex.shoppingguide.page.web.WebViewNativeActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.util.intent.SearchJumper;
import com.torrodex.stubserver.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed 360 by 720 dp xhdpi screen keeps the number of laid-out rows the same on each run,
 * which findViewByPosition and findViewHolderForAdapterPosition depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchActivityTest {

    /**
     * The rule's own field is also named server, so the last tests re-route requests through
     * server.server.
     */
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    /**
     * Set by open(hotWord) and read by every helper below.
     */
    private SearchActivity activity;

    /** Opens the search page the way the home tab's search entry does. */
    private void open() {
        open(null);
    }

    /** Opens the search page for a hot word, as a rank card's word does. */
    private void open(Goods_Search_Hot_New hotWord) {
        // A plain activity serves as the launcher; the intent SearchJumper starts from it is taken
        // back and used to build SearchActivity, so the test controls its lifecycle.
        Activity home = Robolectric.setupActivity(Activity.class);
        SearchJumper.jump(home, "intent_search_from_home", "home", hotWord);
        Intent intent = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle();
    }

    /**
     * Each call moves main-looper time on by 5 × 100 ms = 500 ms, running any task due within that
     * time; a task delayed longer needs another call.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Typing into the box and tapping search_go runs the search as a user does.
     */
    private void search(String word) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(word);
        activity.findViewById(R.id.search_go).performClick();
        settle();
    }

    /**
     * Looks only one level down: at the children of each top-level fragment, returning the first
     * match. A missing type throws AssertionError, so the failure names the class.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        // getView() is null once the fragment's view is destroyed, and this helper then throws a
        // NullPointerException.
        return (RecyclerView) page(type).getView().findViewById(R.id.swipe_target);
    }

    /**
     * The cast assumes every shop's result list uses SearchResultListAdapterJd.
     */
    private List<String> titles(Class<? extends Fragment> type) {
        SearchResultListAdapterJd adapter = (SearchResultListAdapterJd) list(type).getAdapter();
        List<String> titles = new ArrayList<>();
        // The last item, the footer, is left out, and only TYPE_GOODS items are kept, so cards or
        // other rows never count as goods.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            SearchGoodsItem item = adapter.getItem(i);
            if (item.getType() == SearchGoodsItem.TYPE_GOODS) {
                titles.add(item.getGoodsBean().getTitle());
            }
        }
        return titles;
    }

    /**
     * The list is scrolled to its last item so that the footer's view holder exists; the footer's
     * itemView is itself the TextView.
     */
    private String footer(Class<? extends Fragment> type) {
        RecyclerView list = list(type);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        return ((TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView).getText().toString();
    }

    /** Scrolls the list to its end as a user does, which loads the next page. */
    private void scrollToEnd(Class<? extends Fragment> type) {
        RecyclerView list = list(type);
        // Jumping to the top first means the smooth scroll always travels down the list and ends
        // on its last item.
        list.scrollToPosition(0);
        settle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /**
     * A depth-first walk in child order. A view that is not VISIBLE is skipped along with its
     * children, and empty TextViews add nothing; for example, a hot word's badge such as 热 comes
     * out as its own entry right after the word.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /**
     * Matches the whole text exactly. After a match the walk goes on over later siblings, so every
     * view with that text is clicked, and each click is followed by settle().
     */
    private void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            // Walks up to the nearest clickable view, starting with the view itself; if nothing up
            // the chain is clickable, the walk leaves the view tree and the cast fails.
            while (!target.isClickable()) {
                target = (View) target.getParent();
            }
            target.performClick();
            settle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void beforeSearchShowsHotWordsAndRankAndAnEmptySearchFindsTheDefaultWord() {
        open();
        // the search box is the top of the page: no action bar above it
        assertNull(activity.getSupportActionBar());
        // The Taobao page is the first shop tab and is shown before any search.
        View tb = page(SearchPreTbFragment.class).getView();
        // Printed for reading in the test output; nothing is asserted on it.
        System.out.println("=== before search (Taobao tab) ===\n" + String.join("\n", texts(tb)));
        assertEquals(Arrays.asList("连衣裙", "热", "T恤", "蓝牙耳机", "坚果", "夏季", "新", "找券教程"),
                texts(tb.findViewById(R.id.flowlayout_search_hot)));
        assertEquals("夏季防晒", ((EditText) activity.findViewById(R.id.search_edit)).getHint().toString());
        // Each rank row flattens to three texts, its position, word and heat, so four rows give
        // twelve entries.
        assertEquals(Arrays.asList("1", "夏季", "12.8万", "2", "连衣裙", "8.6万", "3", "防晒", "6.1万", "4", "耳机", "3.9万"),
                texts(tb.findViewById(R.id.list_search_rank)));
        // The banner opens the goods detail for id 610.
        tb.findViewById(R.id.linear_search_banner_base).performClick();
        assertEquals("610", ((IntentGoodsDetailBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("intentBean")).getId());
        // The hot word 找券教程 opens a web page instead of running a search.
        clickText(tb.findViewById(R.id.flowlayout_search_hot), "找券教程");
        assertEquals(WebViewNativeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the box empty, tapping search runs the hint word, and the box then holds that word.
        activity.findViewById(R.id.search_go).performClick();
        settle();
        System.out.println("=== results of the default word (Taobao tab) ===\n"
                + String.join("\n", texts(page(SearchResultTbFragment.class).getView())));
        assertEquals("夏季防晒", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(Arrays.asList("夏季冰袖防晒袖套男女", "夏季防晒衣女轻薄透气外套"), titles(SearchResultTbFragment.class));
    }

    @Test
    public void taobaoResultsAreSortedFilteredAndPagedAsTheBarAsks() {
        open();
        search("夏季");
        // The first page gives 10 goods, and the footer offers to load more.
        assertEquals(10, titles(SearchResultTbFragment.class).size());
        assertEquals("上拉加载更多", footer(SearchResultTbFragment.class));

        scrollToEnd(SearchResultTbFragment.class);
        // One scroll to the end loads a second page of one more goods, 11 in all; a further scroll
        // finds no more.
        assertEquals(11, titles(SearchResultTbFragment.class).size());
        scrollToEnd(SearchResultTbFragment.class);
        assertEquals("没有更多了", footer(SearchResultTbFragment.class));

        View tb = page(SearchResultTbFragment.class).getView();
        clickText(tb, "价格");
        // After one click the price button reads 价格↑, the fourth text in the sort bar.
        assertEquals("价格↑", texts(tb.findViewById(R.id.search_order_by)).get(3));
        assertEquals("夏季冰袖防晒袖套男女", titles(SearchResultTbFragment.class).get(0));
        clickText(tb, "有券");
        scrollToEnd(SearchResultTbFragment.class);
        scrollToEnd(SearchResultTbFragment.class);
        List<String> withCoupon = titles(SearchResultTbFragment.class);
        // With the coupon filter on and all pages loaded, 10 of the 11 goods remain, and the one
        // without a coupon is gone.
        assertEquals(10, withCoupon.size());
        assertTrue(!withCoupon.contains("夏季碎花吊带裙女度假风"));

        list(SearchResultTbFragment.class).scrollToPosition(0);
        settle();
        // The Tmall-only filter leaves five goods, in the order asserted.
        clickText(tb, "只看天猫");
        assertEquals(Arrays.asList("夏季速干运动短裤男跑步", "纯棉短袖T恤男夏季宽松圆领上衣", "夏季冰丝阔腿裤女垂感九分裤",
                "夏季网眼透气板鞋男", "夏季凉席三件套冰丝可折叠"), titles(SearchResultTbFragment.class));

        // Tapping the word 防晒 on the results page adds it to the query after a space, giving 夏季
        // 防晒.
        clickText(tb, "防晒");
        assertEquals("夏季 防晒", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(Arrays.asList("夏季冰袖防晒袖套男女", "夏季防晒衣女轻薄透气外套"), titles(SearchResultTbFragment.class));
    }

    @Test
    public void searchedWordsAreKeptInTheHistoryOfEveryShopTabUntilCleared() {
        open();
        search("T恤");
        // Back from results returns to the page before a search, so its hot words can be tapped.
        activity.onBackPressed();
        settle();
        clickText(page(SearchPreTbFragment.class).getView().findViewById(R.id.flowlayout_search_hot), "蓝牙耳机");
        assertEquals(Arrays.asList("无线蓝牙耳机降噪运动入耳式"), titles(SearchResultTbFragment.class));
        activity.onBackPressed();
        settle();

        View jd = page(SearchPreJdFragment.class).getView();
        // The hot word shown as 蓝牙耳机 is kept in history as 耳机. The newest word comes first, and
        // the JD tab shows the same history as the Taobao tab.
        assertEquals(Arrays.asList("耳机", "T恤"), texts(jd.findViewById(R.id.flowlayout_search_history)));
        assertEquals(Arrays.asList("耳机", "T恤"),
                texts(page(SearchPreTbFragment.class).getView().findViewById(R.id.flowlayout_search_history)));
        // Clearing history on the JD tab hides the history section on the Taobao tab too.
        clickText(jd, "清空");
        assertEquals(View.GONE, jd.findViewById(R.id.linear_search_history_base).getVisibility());
        assertEquals(View.GONE,
                page(SearchPreTbFragment.class).getView().findViewById(R.id.linear_search_history_base).getVisibility());
    }

    @Test
    public void typedWordsGetSuggestionsAndAPickedOneIsSearched() {
        open();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("连衣");
        // Suggestions appear only once the looper has run, so settle() comes before reading the
        // list.
        settle();
        ListView suggestions = (ListView) activity.findViewById(R.id.search_suggest_list);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(Arrays.asList("连衣裙", "连衣裙女长袖", "碎花连衣裙"), texts(suggestions));

        // Position 2 is the third suggestion, 碎花连衣裙; picking it hides the list and searches that
        // word.
        suggestions.performItemClick(suggestions.getChildAt(2), 2, 2);
        settle();
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(Arrays.asList("碎花连衣裙女春秋长袖收腰"), titles(SearchResultTbFragment.class));
    }

    @Test
    public void jdAndPinduoduoResultsFollowTheirOwnFilters() {
        open();
        // The JD tab is chosen before the search, so the results land in SearchResultJdFragment.
        clickText(activity.findViewById(R.id.search_pre_indicator), "京东");
        search("京东");
        assertEquals(4, titles(SearchResultJdFragment.class).size());
        View jd = page(SearchResultJdFragment.class).getView();
        // The JD sort bar has no price button and adds a self-run filter, 京东自营.
        assertEquals(Arrays.asList("综合", "销量", "最新", "有券", "京东自营"), texts(jd.findViewById(R.id.search_order_by)));
        clickText(jd, "京东自营");
        clickText(jd, "销量");
        assertEquals(Arrays.asList("坚果礼盒每日坚果混合装30袋", "智能手环心率血氧监测"), titles(SearchResultJdFragment.class));

        activity.onBackPressed();
        settle();
        // Back on the page before a search, the Pinduoduo tab is chosen the same way before
        // searching.
        clickText(activity.findViewById(R.id.search_pre_indicator), "拼多多");
        search("童");
        assertEquals(Arrays.asList("辣条大礼包怀旧零食组合", "女童卫衣加绒儿童上衣"), titles(SearchResultPddFragment.class));
        View pdd = page(SearchResultPddFragment.class).getView();
        clickText(pdd, "价格");
        // The second click on the same button, now labelled 价格↑, changes the order, and the two
        // goods swap places.
        clickText(pdd, "价格↑");
        assertEquals(Arrays.asList("女童卫衣加绒儿童上衣", "辣条大礼包怀旧零食组合"), titles(SearchResultPddFragment.class));
    }

    @Test
    public void theLayoutSwitchMakesAGridAndAResultOpensItsDetail() {
        open();
        search("夏季");
        RecyclerView list = list(SearchResultTbFragment.class);
        // Position 2 has view type 1005 in the list layout and 1004 after the toggle; the grid has
        // two columns.
        assertEquals(1005, list.getAdapter().getItemViewType(2));
        activity.findViewById(R.id.search_layout_toggle).performClick();
        settle();
        // The list is looked up again after the toggle instead of reusing the earlier reference.
        list = list(SearchResultTbFragment.class);
        assertEquals(1004, list.getAdapter().getItemViewType(2));
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // The row at position 2 opens the detail of goods id 1 with its name.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) detail.getSerializableExtra("intentBean");
        assertEquals("1", bean.getId());
        assertEquals("纯棉短袖T恤男夏季宽松圆领上衣", bean.getGoodsName());
    }

    @Test
    public void aRankWordShowsItsCardAndAllItsGoodsSortedHere() {
        open();
        // Tapping the rank word 夏季 opens results with that rank's card above the goods.
        clickText(page(SearchPreTbFragment.class).getView().findViewById(R.id.list_search_rank), "夏季");
        View tb = page(SearchResultTbFragment.class).getView();
        List<String> card = texts(tb.findViewById(R.id.frame_add_view1));
        // The card starts with its position, title and heat, then lists related words.
        assertEquals(Arrays.asList("01", "夏季好物榜", "12.8万"), card.subList(0, 3));
        assertTrue(card.containsAll(Arrays.asList("连衣裙", "防晒")));
        // All 11 goods arrive at once, so the footer already says there are no more without any
        // scrolling.
        assertEquals(11, titles(SearchResultTbFragment.class).size());
        assertEquals("没有更多了", footer(SearchResultTbFragment.class));

        clickText(tb, "销量");
        assertEquals("夏季冰袖防晒袖套男女", titles(SearchResultTbFragment.class).get(0));
        // A related word on the card starts a new SearchActivity rather than searching in this
        // one.
        clickText(tb.findViewById(R.id.frame_add_view1), "防晒");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedSearchShowsTheErrorViewAndAnEmptyOneSaysSo() {
        // A rank id the server does not know makes the results request fail.
        Goods_Search_Hot_New unknownRank = new Goods_Search_Hot_New();
        unknownRank.setName("夏季");
        unknownRank.setDescribe("夏季");
        unknownRank.setRank_id("r9");
        open(unknownRank);
        View error = page(SearchResultTbFragment.class).getView().findViewById(R.id.load_status_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // A retry fails the same way, so the error view stays.
        error.performClick();
        settle();
        assertEquals(View.VISIBLE, page(SearchResultTbFragment.class).getView().findViewById(R.id.load_status_error).getVisibility());

        activity.onBackPressed();
        settle();
        // A word with no goods hides the load-status view on the Taobao tab and puts the not-found
        // text in the footer, while the JD tab shows its empty view.
        search("不存在的商品");
        assertEquals(View.GONE, page(SearchResultTbFragment.class).getView().findViewById(R.id.load_status_view).getVisibility());
        assertEquals("没有找到相关商品", footer(SearchResultTbFragment.class));
        clickText(activity.findViewById(R.id.search_result_indicator), "京东");
        assertEquals(View.VISIBLE, page(SearchResultJdFragment.class).getView().findViewById(R.id.load_status_empty).getVisibility());

        ((EditText) activity.findViewById(R.id.search_edit)).requestFocus();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("没有联想的词");
        settle();
        // A typed word with no suggestions leaves the suggestion list GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.search_suggest_list).getVisibility());
    }

    @Test
    public void aShopTabOtherThanTheFirstStaysTheShownPageWhenTheBeforeSearchPageComesBack() {
        // The word has no rank id, so open() lands directly on the results.
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName("夏季");
        word.setDescribe("夏季");
        // opened on the results, so the before-search pages are made later, from the JD tab
        open(word);
        clickText(activity.findViewById(R.id.search_result_indicator), "京东");
        activity.onBackPressed();
        settle();
        search("坚果");
        activity.onBackPressed();
        settle();
        // After two back presses, the JD tab picked on the results is still the page the user
        // sees, and the Taobao page is not.
        assertTrue(page(SearchPreJdFragment.class).getUserVisibleHint());
        assertFalse(page(SearchPreTbFragment.class).getUserVisibleHint());
    }

    @Test
    public void hotWordsThatAreAllAssignedAreAskedForOnceAPageAndTheirSectionIsHidden() {
        // Both words have assign set to 1, which is the case the test name covers.
        List<Map<String, Object>> words = new ArrayList<>();
        for (String name : Arrays.asList("夏季防晒", "连衣裙")) {
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("act", 1);
            word.put("name", name);
            word.put("describe", name);
            word.put("assign", 1);
            words.add(word);
        }
        AtomicInteger asked = new AtomicInteger();
        // after 20 asks the answer is empty, so a page that keeps asking stops
        server.server.route(ApiServer.BASE, "GET", "/?r=search/hot-words",
                request -> ApiServer.ok(asked.incrementAndGet() <= 20 ? words : Collections.emptyList()));
        open();
        clickText(activity.findViewById(R.id.search_pre_indicator), "京东");
        clickText(activity.findViewById(R.id.search_pre_indicator), "拼多多");
        // Opening the page and visiting all three shop tabs makes four requests in total, so the
        // 20-ask cap is never reached.
        assertEquals(4, asked.get());
        for (Class<? extends Fragment> type : Arrays.asList(SearchPreTbFragment.class, SearchPreJdFragment.class, SearchPrePddFragment.class)) {
            assertEquals(View.GONE, page(type).getView().findViewById(R.id.linear_search_new_hot_base).getVisibility());
        }
        // The hint is still the first assigned word, though the hot-word sections are hidden.
        assertEquals("夏季防晒", ((EditText) activity.findViewById(R.id.search_edit)).getHint().toString());
    }

    @Test
    public void aShopTabPageWhoseViewIsMadeAgainShowsItsHistoryAndHotWordsAgain() {
        open();
        search("T恤");
        activity.onBackPressed();
        settle();
        List<String> tabs = Arrays.asList("淘宝", "京东", "拼多多");
        List<Class<? extends Fragment>> types = Arrays.asList(SearchPreTbFragment.class, SearchPreJdFragment.class, SearchPrePddFragment.class);
        for (int i = 0; i < tabs.size(); i++) {
            clickText(activity.findViewById(R.id.search_pre_indicator), tabs.get(i));
            // as a pager does with a page it lets go and takes back
            Fragment shop = page(types.get(i));
            // Detaching and attaching with commitNow destroys the page's view and creates it again
            // at once.
            shop.getFragmentManager().beginTransaction().detach(shop).commitNow();
            shop.getFragmentManager().beginTransaction().attach(shop).commitNow();
            settle();
            View view = shop.getView();
            // The tab name is the assertion message, so a failure says which shop tab lost its
            // history or hot words.
            assertEquals(tabs.get(i), Arrays.asList("T恤"), texts(view.findViewById(R.id.flowlayout_search_history)));
            assertEquals(tabs.get(i), "连衣裙", texts(view.findViewById(R.id.flowlayout_search_hot)).get(0));
        }
    }
}
