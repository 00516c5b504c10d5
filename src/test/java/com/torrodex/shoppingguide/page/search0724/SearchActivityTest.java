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
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.search0724.adapter.SearchResultListAdapterJd;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;
import com.torrodex.shoppingguide.page.search0724.searchjd.SearchPreJdFragment;
import com.torrodex.shoppingguide.page.search0724.searchjd.SearchResultJdFragment;
import com.torrodex.shoppingguide.page.search0724.searchpdd.SearchResultPddFragment;
import com.torrodex.shoppingguide.page.search0724.searchtb.SearchPreTbFragment;
import com.torrodex.shoppingguide.page.search0724.searchtb.SearchResultTbFragment;
import com.torrodex.shoppingguide.page.web.WebViewNativeActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.util.intent.SearchJumper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private SearchActivity activity;

    /** Opens the search page the way the home tab's search entry does. */
    private void open() {
        Activity home = Robolectric.setupActivity(Activity.class);
        SearchJumper.jump(home, "intent_search_from_home", "home", null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle();
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void search(String word) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(word);
        activity.findViewById(R.id.search_go).performClick();
        settle();
    }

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
        return (RecyclerView) page(type).getView().findViewById(R.id.swipe_target);
    }

    private List<String> titles(Class<? extends Fragment> type) {
        SearchResultListAdapterJd adapter = (SearchResultListAdapterJd) list(type).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            SearchGoodsItem item = adapter.getItem(i);
            if (item.getType() == SearchGoodsItem.TYPE_GOODS) {
                titles.add(item.getGoodsBean().getTitle());
            }
        }
        return titles;
    }

    private String footer(Class<? extends Fragment> type) {
        RecyclerView list = list(type);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        return ((TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView).getText().toString();
    }

    /** Scrolls the list to its end as a user does, which loads the next page. */
    private void scrollToEnd(Class<? extends Fragment> type) {
        RecyclerView list = list(type);
        list.scrollToPosition(0);
        settle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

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

    private void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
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
        View tb = page(SearchPreTbFragment.class).getView();
        System.out.println("=== before search (Taobao tab) ===\n" + String.join("\n", texts(tb)));
        assertEquals(Arrays.asList("连衣裙", "热", "T恤", "蓝牙耳机", "坚果", "夏季", "新", "找券教程"),
                texts(tb.findViewById(R.id.flowlayout_search_hot)));
        assertEquals("夏季防晒", ((EditText) activity.findViewById(R.id.search_edit)).getHint().toString());
        assertEquals(Arrays.asList("1", "夏季", "12.8万", "2", "连衣裙", "8.6万", "3", "防晒", "6.1万", "4", "耳机", "3.9万"),
                texts(tb.findViewById(R.id.list_search_rank)));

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
        assertEquals(10, titles(SearchResultTbFragment.class).size());
        assertEquals("上拉加载更多", footer(SearchResultTbFragment.class));

        scrollToEnd(SearchResultTbFragment.class);
        assertEquals(11, titles(SearchResultTbFragment.class).size());
        scrollToEnd(SearchResultTbFragment.class);
        assertEquals("没有更多了", footer(SearchResultTbFragment.class));

        View tb = page(SearchResultTbFragment.class).getView();
        clickText(tb, "价格");
        assertEquals("价格↑", texts(tb.findViewById(R.id.search_order_by)).get(3));
        assertEquals("夏季冰袖防晒袖套男女", titles(SearchResultTbFragment.class).get(0));
        clickText(tb, "有券");
        scrollToEnd(SearchResultTbFragment.class);
        scrollToEnd(SearchResultTbFragment.class);
        List<String> withCoupon = titles(SearchResultTbFragment.class);
        assertEquals(10, withCoupon.size());
        assertTrue(!withCoupon.contains("夏季碎花吊带裙女度假风"));

        list(SearchResultTbFragment.class).scrollToPosition(0);
        settle();
        clickText(tb, "只看天猫");
        assertEquals(Arrays.asList("夏季速干运动短裤男跑步", "纯棉短袖T恤男夏季宽松圆领上衣", "夏季冰丝阔腿裤女垂感九分裤",
                "夏季网眼透气板鞋男", "夏季凉席三件套冰丝可折叠"), titles(SearchResultTbFragment.class));

        clickText(tb, "防晒");
        assertEquals("夏季 防晒", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(Arrays.asList("夏季冰袖防晒袖套男女", "夏季防晒衣女轻薄透气外套"), titles(SearchResultTbFragment.class));
    }
}
