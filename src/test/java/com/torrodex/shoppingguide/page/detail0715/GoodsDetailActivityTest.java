/*
 * Drives the goods detail screen end to end against the stub API server, one test per behaviour,
 * and reads results from what the views show. open() starts the screen the way a goods list does,
 * and texts() flattens its visible text so tests can look for lines. Expected values are written
 * out or derived from goods.json through Goods.all(). The type argument of open() picks the shop
 * page: 0 for Taobao, 1 for JD and 2 for Pinduoduo, as the tests use it. Every test that reads
 * loaded data must idle the main looper first, because answers are delivered there.
 */
package com.torrodex.shoppingguide.page.detail0715;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.login.LoginUtil;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.comments.GoodsDetailsCommentsActivity;
import com.torrodex.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.torrodex.shoppingguide.page.detail0715.detailjd.GoodsDetailsJdFragment;
import com.torrodex.shoppingguide.page.detail0715.detailpdd.GoodsDetailsPddFragment;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.page.video.GoodsResourceBroswerActivity;
import com.torrodex.shoppingguide.page.video.ImageDetailFragment2;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.stubserver.Goods;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail host and its pages against the API stand-in; the screen is tall enough for every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class GoodsDetailActivityTest {

    /**
     * Supplies the stub API server the screen talks to; HomeTabTest shows that its routes can be
     * replaced and restored through rule.server.
     */
    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /**
     * Robolectric's application context, used here only to write the login preferences and to
     * build a direct intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Answers reach the page on the main looper, after it has bound what it already has, as in the app. */
    @Before
    public void answerOnTheMainLooper() {
        // Passing null clears any scheduler override, so AndroidSchedulers.mainThread() posts to
        // the real main looper. Work posted there does not run until a test idles the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
    }

    /** Opens the goods' detail the way a goods list does, through GoodsDetailJumper. */
    public static GoodsDetailActivity open(String id, int type) {
        // Only the id and the goods type are set; the jumper is expected to fill in the rest of
        // the intent it builds.
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(id);
        bean.setGoodsDetailType(type);
        // A plain throwaway Activity stands in for the goods list, so the jumper's startActivity
        // is recorded by its shadow and not run.
        Activity list = Robolectric.setupActivity(Activity.class);
        GoodsDetailJumper.jump(list, bean);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible, using the intent
        // the jumper built.
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Runs the server answers queued on the main looper, so the returned activity already
        // shows the loaded detail.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(View view) {
        // Walks the views depth first: a view's own text comes before its children's, so the order
        // follows the layout tree.
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE skips its whole subtree, so hidden blocks contribute no
        // text even when their children are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are skipped, so an unbound label never appears as an empty string.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> texts(Activity activity) {
        // Starting from the decor view takes in everything in the window, including the bottom bar
        // and any overlay.
        return texts(activity.getWindow().getDecorView());
    }

    private void logIn(String userId) {
        // commit() writes synchronously, so the next open() already sees the new user id, or the
        // replacement user after a switch.
        context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).edit()
                .putString(LoginUtil.KEY_USER_ID, userId).commit();
    }

    /** The Taobao goods of goods.json other than the one with this id, in the order given. */
    private static List<Goods> otherTaobaoGoods(int id, Comparator<Goods> order) {
        // Passing 0, as the no-longer-on-the-server test does, leaves out only a goods whose id is
        // 0.
        return Goods.all().stream().filter(g -> g.shop.equals("tb") && g.id != id).sorted(order).collect(Collectors.toList());
    }

    @Test
    public void taobaoGoodsShowsPriceCouponShopPicturesCommentsOthersBoughtAndRecommendations() {
        // others bought: the shop's two goods nearest in price; the shop's best seller is recommended
        List<Goods> near = otherTaobaoGoods(1, Comparator.comparingDouble(g -> Math.abs(g.price - 39.9)));
        // Sorted by sales in descending order; the first entry is the best seller, excluding goods
        // 1 itself.
        Goods hot = otherTaobaoGoods(1, Comparator.comparingInt((Goods g) -> g.sales).reversed()).get(0);
        GoodsDetailActivity activity = open("1", 0);
        List<String> shown = texts(activity);
        assertTrue(shown.contains("视频 1/3"));
        assertTrue(shown.contains("纯棉短袖T恤男夏季宽松圆领上衣"));
        assertTrue(shown.contains("他们还买了：" + near.get(0).title + "、" + near.get(1).title));
        assertTrue(shown.contains("券后价 ¥39.9"));
        assertTrue(shown.contains("天猫价 ¥69.9"));
        assertTrue(shown.contains("优惠券 ¥30 2024-01-01-2030-12-31"));
        assertTrue(shown.contains("棉语旗舰店"));
        assertTrue(shown.contains("评价(3)"));
        assertTrue(shown.contains("小***鱼：面料很舒服，洗了不变形"));
        // The price is printed without a trailing ".0": a price of 199.0 gives "199" after the
        // regex, while 39.9 stays "39.9".
        assertTrue(shown.contains(hot.title + " ¥" + (hot.price + "").replaceAll("\\.0$", "")));
        // 8 blocks with the picture-and-text one as a header and its 2 pictures
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_goods_detail);
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void topPagerShowsTheVideoThenEachPictureWithDotsAndCountAndATappedPictureOpensTheBrowserThere() {
        GoodsDetailActivity activity = open("1", 0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_detail_top);
        TextView count = (TextView) activity.findViewById(R.id.tv_detail_pic_count);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Three pages: the video page first, then one page per picture, which matches the count
        // text on the next line.
        assertEquals(3, pages.getCount());
        assertEquals("视频 1/3", count.getText().toString());
        View video = pages.getItem(0).getView();
        assertEquals(View.VISIBLE, video.findViewById(R.id.layout_thumb).getVisibility());
        // outside wifi, play asks first and then starts in place
        video.findViewById(R.id.img_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.layout_thumb).getVisibility());

        // Jumps straight to the last page without animation; idling then lets the page-change
        // listener update the count and the dots.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", count.getText().toString());
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.ll_detail_top_dots);
        // The dot of the current page is drawn wider than the others, so position 2 must be wider
        // than position 0.
        assertTrue(dots.getChildAt(2).getLayoutParams().width > dots.getChildAt(0).getLayoutParams().width);
        pages.getItem(2).getView().findViewById(R.id.imageView).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsResourceBroswerActivity.class.getName(), browser.getComponent().getClassName());
        // The browser receives the tapped page's position as its "index" extra.
        assertEquals(2, browser.getIntExtra("index", -1));

        // Goods 2 has no video, so its first top page is already a picture page.
        ViewPager noVideo = (ViewPager) open("2", 0).findViewById(R.id.vp_detail_top);
        assertTrue(((FragmentPagerAdapter) noVideo.getAdapter()).getItem(0) instanceof ImageDetailFragment2);
    }

    @Test
    public void taobaoGoodsWithoutACouponShowsNoCouponLine() {
        // findFirst().get() throws if goods.json has no Taobao goods with a zero coupon, which
        // makes the test fail loudly.
        Goods goods = Goods.all().stream().filter(g -> g.shop.equals("tb") && g.coupon_value == 0).findFirst().get();
        // The int id is turned into the String id that open() expects by appending an empty
        // string.
        List<String> shown = texts(open(goods.id + "", 0));
        assertTrue(shown.contains(goods.title));
        assertTrue(shown.stream().anyMatch(text -> text.startsWith("券后价")));
        assertFalse(shown.stream().anyMatch(text -> text.startsWith("优惠券")));
    }

    @Test
    public void collectAndCancelChangeTheGoodsOnTheServerForThatUser() {
        logIn("u1");
        // Goods 2 starts out uncollected for u1; the click is sent to the server and the answer is
        // processed on the next idle.
        TextView collect = (TextView) open("2", 0).findViewById(R.id.tv_goods_detail_collect);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已收藏", collect.getText().toString());

        // A freshly opened screen reads the collect state back from the server, which proves the
        // click was stored.
        collect = (TextView) open("2", 0).findViewById(R.id.tv_goods_detail_collect);
        assertEquals("已收藏", collect.getText().toString());
        logIn("u2");
        // The state is kept per user: u2 sees the same goods as uncollected.
        assertEquals("收藏", ((TextView) open("2", 0).findViewById(R.id.tv_goods_detail_collect)).getText().toString());
        logIn("u1");
        collect.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("收藏", collect.getText().toString());
        assertEquals("收藏", ((TextView) open("2", 0).findViewById(R.id.tv_goods_detail_collect)).getText().toString());
    }

    @Test
    public void collectingWithoutLoginOpensTheLoginPage() {
        // No user id has been written in this test, so the collect click goes to login and not to
        // the server.
        GoodsDetailActivity activity = open("2", 0);
        activity.findViewById(R.id.tv_goods_detail_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jdGoodsShowsItsShopDetailAndSharesItsText() {
        // Goods 7 opened with type 1 is shown by the JD page, which has no collect label.
        GoodsDetailActivity activity = open("7", 1);
        List<String> shown = texts(activity);
        assertTrue(shown.contains("智能手环心率血氧监测"));
        assertTrue(shown.contains("京东价 ¥199"));
        assertTrue(shown.contains("轻跃京东自营旗舰店"));
        assertFalse(shown.contains("收藏"));
        activity.findViewById(R.id.tv_goods_detail_share).performClick();
        ShadowLooper.idleMainLooper();
        // The share button starts a chooser; the actual send intent is carried in the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins the title, the JD price, the post-coupon price and the buy link,
        // each on its own line.
        assertEquals("智能手环心率血氧监测\n京东价：¥199\n券后价：¥129\n抢购：http://127.0.0.1:18621/s/jd/100000000201",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pinduoduoGoodsShowsItsShopDetailAndSharesItsText() {
        GoodsDetailActivity activity = open("300000000301", 2);
        List<String> shown = texts(activity);
        assertTrue(shown.contains("抽纸家用整箱24包原木纸巾"));
        assertTrue(shown.contains("拼团价 ¥39.9"));
        assertTrue(shown.contains("木语纸品旗舰店"));
        activity.findViewById(R.id.tv_goods_detail_share).performClick();
        ShadowLooper.idleMainLooper();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start of the text is checked, so the link line that follows may vary.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("抽纸家用整箱24包原木纸巾\n拼团价：¥39.9\n券后价：¥26.8"));
    }

    @Test
    public void jdAndPinduoduoPagesShowTheGoodsDetailTheirFactoryIsGiven() {
        GoodsDetailActivity activity = open("1", 0);
        // Reuses the arguments that the host gave to the Taobao content fragment, so the JD and
        // Pinduoduo pages receive exactly the same goods data.
        Bundle args = activity.getSupportFragmentManager().findFragmentById(R.id.fl_goods_detail_content).getArguments();
        IntentGoodsDetailBean intentBean = (IntentGoodsDetailBean) args.getSerializable("intentBean");
        GoodsDetailNewBean detail = (GoodsDetailNewBean) args.getSerializable("intent_data_goods_detail");
        for (Fragment page : new Fragment[]{GoodsDetailsJdFragment.newInstance(intentBean, detail),
                GoodsDetailsPddFragment.newInstance(intentBean, detail)}) {
            // commitNow() replaces the fragment synchronously, so page.getView() exists as soon as
            // the looper has idled.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_goods_detail_content, page).commitNow();
            ShadowLooper.idleMainLooper();
            List<String> shown = texts(page.getView());
            assertTrue(shown.contains("纯棉短袖T恤男夏季宽松圆领上衣"));
            assertTrue(shown.contains("券后价 ¥39.9"));
        }
    }

    @Test
    public void taobaoGoodsOpenedWithoutAnOriginShowsItsDetail() {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId("1");
        // Bypasses the jumper and leaves the origin null, to check that the detail still loads
        // without it.
        bean.setOrigin(null);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context, GoodsDetailActivity.class).putExtra("intentBean", bean)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity).contains("纯棉短袖T恤男夏季宽松圆领上衣"));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void goodsTheServerNoLongerHasShowsRecommendationsAndItsButtonGoesHome() {
        // recommended: the Taobao best sellers, four a page
        List<Goods> bestSellers = otherTaobaoGoods(0, Comparator.comparingInt((Goods g) -> g.sales).reversed());
        GoodsDetailActivity activity = open("999", 0);
        List<String> shown = texts(activity);
        assertTrue(shown.contains("商品已下架"));
        assertFalse(shown.contains("分享"));
        RecyclerView recommended = (RecyclerView) activity.findViewById(R.id.recycler_rec_no_data);
        // The first recommended title is the text that directly follows the heading in texts()
        // order.
        assertEquals(bestSellers.get(0).title, shown.get(shown.indexOf("为你推荐") + 1));
        // Four goods on the first page plus one extra row.
        assertEquals(4 + 1, recommended.getAdapter().getItemCount());
        // scrolled to the end, the next page comes
        recommended.smoothScrollToPosition(4);
        // Gives the smooth scroll and the page load two seconds of main-looper time to finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The second page adds up to four more goods; min caps the count when goods.json has fewer
        // than eight Taobao goods.
        assertEquals(Math.min(8, bestSellers.size()) + 1, recommended.getAdapter().getItemCount());

        activity.findViewById(R.id.linear_detail_no_date_top_home).performClick();
        assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jdGoodsTheServerNoLongerHasGoesBack() {
        // Goods 1 exists only as a Taobao goods, so asking for it as JD produces the off-shelf
        // page.
        GoodsDetailActivity activity = open("1", 1);
        assertTrue(texts(activity).contains("商品已下架"));
        activity.findViewById(R.id.linear_detail_no_date_top_home).performClick();
        // On this page the top button finishes the screen, where the Taobao off-shelf page opens
        // the home activity instead.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commentsOpenOverTheTaobaoDetailAndBackClosesThem() {
        GoodsDetailActivity activity = open("1", 0);
        activity.findViewById(R.id.ll_detail_comment).performClick();
        ShadowLooper.idleMainLooper();
        View overlay = activity.findViewById(R.id.detail_fg_content);
        List<String> shown = texts(overlay);
        assertTrue(shown.contains("评价"));
        assertTrue(shown.contains("透气(2)"));
        assertTrue(shown.contains("很透气，颜色也正"));
        assertTrue(shown.contains("没有更多评论了"));
        // Back first closes the comments overlay; the activity must not finish.
        activity.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_detail_questions).performClick();
        Intent questions = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsCommentsActivity.class.getName(), questions.getComponent().getClassName());
        // The questions screen is told which goods to load through the "tbID" extra, given here as
        // a String.
        assertEquals("1", questions.getStringExtra("tbID"));
    }

    @Test
    public void goodsWithoutCommentsHasNoCommentsBlock() {
        List<String> shown = texts(open("4", 0));
        assertTrue(shown.contains("无线蓝牙耳机降噪运动入耳式"));
        for (String text : shown) {
            // The text itself is passed as the failure message, so a failing run names the
            // offending line.
            assertFalse(text, text.startsWith("评价("));
        }
    }
}
