/*
 * Opens a goods' comments page on its comments or questions tab and checks the texts shown in the
 * whole window, gathered by GoodsDetailActivityTest.texts. Each open idles the main looper so the
 * page's answers are in place before the checks. Every test runs on a 360 by 1200 dp screen.
 */
package com.torrodex.shoppingguide.page.comments;

import android.content.Context;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.testing.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A goods' comments and questions against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GoodsDetailsCommentsActivityTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private GoodsDetailsCommentsActivity open(String tbId, int tab) {
        GoodsDetailsCommentsActivity activity = Robolectric.buildActivity(GoodsDetailsCommentsActivity.class,
                GoodsDetailsCommentsActivity.createIntent(context, tbId, tab)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void commentListShowsItsTagsAndRefreshes() {
        GoodsDetailsCommentsActivity activity = open("600000000101", GoodsDetailsCommentsActivity.TAB_COMMENTS);
        List<String> shown = texts(activity.getWindow().getDecorView());
        // A tag shows with its count in brackets.
        assertTrue(shown.contains("透气(2)"));
        assertTrue(shown.contains("面料很舒服，洗了不变形"));
        // The end text shows that the first page of comments is also the last.
        assertTrue(shown.contains("没有更多评论了"));

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        // Starting a refresh must load again and end once the looper is idled, with the same
        // comment still listed.
        swipe.setRefreshing(true);
        ShadowLooper.idleMainLooper();
        assertFalse(swipe.isRefreshing());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("面料很舒服，洗了不变形"));
    }

    @Test
    public void questionListLoadsAndAQuestionOpensItsPage() {
        GoodsDetailsCommentsActivity activity = open("1", GoodsDetailsCommentsActivity.TAB_QUESTIONS);
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.contains("洗了会起球吗？"));
        assertTrue(shown.contains("175斤穿什么码？"));

        // The first answers link opens the question's detail in the same window, and back returns
        // to the list.
        activity.findViewById(R.id.tv_question_answers).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("问答详情"));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("洗了会起球吗？"));
    }

    @Test
    public void goodsWithoutCommentsOrQuestionsShowsTheEmptyState() {
        GoodsDetailsCommentsActivity activity = open("600000000104", GoodsDetailsCommentsActivity.TAB_COMMENTS);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("暂无数据"));
        activity.findViewById(R.id.tv_comments_tab_questions).performClick();
        ShadowLooper.idleMainLooper();
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.contains("暂无数据"));
        // Switching to questions must replace the empty view, not add a second one: a count of
        // exactly one shows that the comments tab's empty state is no longer among the shown
        // texts.
        assertEquals(1, shown.stream().filter("暂无数据"::equals).count());
    }
}
