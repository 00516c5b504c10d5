/*
 * Drives the brand column page end to end against ApiServer and its goods.json. openFor starts
 * BrandActivity the way a brand jump does and idles the main looper so answers arrive. shownPage
 * finds the fragment the ViewPager shows, and brandsOf reads the brand of each goods in that
 * fragment's list. columnBrands computes the expected order from goods.json directly, so the
 * assertions compare the page with the data rather than with fixed lists.
 */
package com.torrodex.shoppingguide.page.brand;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.torrodex.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.testing.HomeNavigation;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.torrodex.shoppingguide.widget.dialog.CommonShareDialogFragment;
import com.torrodex.stubserver.Goods;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrandColumnTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /** Answers reach the main thread after the page is created, as in the app. */
    @Before
    public void answersOnTheMainLooper() {
        // Returning the scheduler unchanged keeps the main-thread scheduler on the main looper, so
        // answers are delivered only when the test idles it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> scheduler);
    }

    /** BrandActivity as a brand jump (type 17) opens it. */
    private static BrandActivity openFor(String brandId) {
        // A plain activity serves only as the place the jump starts from.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpBean jump = new JumpBean();
        jump.setJump_type(JumpHelper.JUMP_TYPE_BRAND);
        jump.setJump_value(brandId);
        JumpHelper.jump(from, jump, "search");
        // The jump is expected to start an activity, so the intent is read back from the shadow
        // and checked before BrandActivity is built from it.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), started.getComponent().getClassName());
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, started).setup().get();
        // Lets the queued answers for tabs and goods reach the page before the caller asserts on
        // it.
        ShadowLooper.idleMainLooper();
        return brand;
    }

    private static BrandCategoryListFragment shownPage(BrandActivity brand) {
        // FragmentPagerAdapter tags each fragment as android:switcher:<pager id>:<position>, so
        // this tag finds the current item's fragment.
        return (BrandCategoryListFragment) brand.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + brand.getViewPager().getCurrentItem());
    }

    private static List<String> brandsOf(BrandCategoryListFragment page) {
        List<String> brands = new ArrayList<>();
        for (NormGoodsBean goods : ((NineGoodsListAdapter) page.getRecyclerList().getAdapter()).getGoods()) {
            brands.add(goods.getBrand_name());
        }
        return brands;
    }

    /** The brands of the goods of goods.json with a brand that pass, grouped by brand, best sellers first. */
    private static List<String> columnBrands(Predicate<Goods> filter) {
        // Goods without a brand (brand_id 0) are left out. The rest sort by brand id, then by
        // negated sales, so within one brand a goods with sales 30 comes before one with sales 10.
        return Goods.all().stream().filter(filter.and(g -> g.brand_id != 0))
                .sorted(Comparator.comparingInt((Goods g) -> g.brand_id).thenComparing(g -> -g.sales))
                .map(g -> g.brand_name).collect(Collectors.toList());
    }

    @Test
    public void brandJumpOpensTheColumnOnTheBrandsCategoryWithItsBrandsAndGoods() {
        BrandActivity brand = openFor("207");
        assertEquals("品牌特卖", brand.getTitleView().getText().toString());
        assertEquals(6, brand.getTabLayout().getTabCount());
        assertEquals("美食", brand.getTabLayout().getTabAt(brand.getViewPager().getCurrentItem()).getText());

        // The category of brand 207's first goods is the one whose tab should be open.
        int category = Goods.all().stream().filter(g -> g.brand_id == 207).findFirst().get().category_id;
        List<String> expected = columnBrands(g -> g.category_id == category);
        BrandCategoryListFragment page = shownPage(brand);
        RecyclerView brandRow = page.getBrandRecycler();
        // The brand row has one entry per brand, and because columnBrands groups by brand,
        // distinct keeps one entry per brand in sorted order.
        assertEquals(expected.stream().distinct().count(), brandRow.getAdapter().getItemCount());
        assertEquals(expected.get(0), ((TextView) brandRow.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_column_entry)).getText().toString());
        assertEquals(expected, brandsOf(page));
    }

    @Test
    public void floatButtonCountsRowsOfTheTotalAndGoesBackToTheTop() {
        BrandActivity brand = openFor("201");
        // Tab 0 is expected to hold every branded goods, which is why its expected list uses a
        // filter that passes all goods.
        brand.getViewPager().setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        RecyclerView list = shownPage(brand).getRecyclerList();
        int all = columnBrands(g -> true).size();
        assertEquals(all, brandsOf(shownPage(brand)).size());

        // At the last row the float button should show, with the current count and the total both
        // equal to the row count.
        list.scrollToPosition(all - 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, brand.getFloatBtnLayout().getVisibility());
        assertEquals(all + "", brand.getCurrentNumText().getText().toString());
        assertEquals(all + "", brand.getTotalNumText().getText().toString());
        brand.getToTopLayout().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void aColumnOpenedOverAnotherAndClosedLeavesTheFirstItsOwnFloatButton() {
        BrandActivity brand = openFor("201");
        brand.getViewPager().setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        // A second BrandActivity built from the same intent runs its full lifecycle and is
        // destroyed. The first must keep updating its own float button afterwards, so nothing the
        // second set up or tore down may reach the first's views.
        Robolectric.buildActivity(BrandActivity.class, brand.getIntent()).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        RecyclerView list = shownPage(brand).getRecyclerList();
        int all = columnBrands(g -> true).size();
        list.scrollToPosition(all - 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, brand.findViewById(R.id.relative_float_btn).getVisibility());
        assertEquals(all + "", ((TextView) brand.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
    }

    @Test
    public void homeNavigationOpensTheColumnWhoseShareCopiesTheBrandsLink() {
        Intent opened = HomeNavigation.tap("品牌特卖");
        assertEquals("201", opened.getStringExtra("intent_brand_id"));
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        brand.findViewById(R.id.image_share).performClick();
        ShadowLooper.idleMainLooper();
        CommonShareDialogFragment dialog = (CommonShareDialogFragment) brand.getSupportFragmentManager()
                .findFragmentByTag("CommonShareDialogFragment");
        GridView items = (GridView) dialog.getView().findViewById(R.id.grid_pop_share);
        // The last channel of the share grid is the one expected to copy the link.
        // performItemClick with a null view needs only the position.
        items.performItemClick(null, items.getCount() - 1, 0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must begin with the local server's share path for the brand column.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("http://127.0.0.1:18620/s/4/"));
    }

    @Test
    public void anUnknownBrandShowsTheErrorView() {
        // An id absent from the data leaves no tabs and shows the error view.
        BrandActivity brand = openFor("999");
        assertEquals(View.VISIBLE, brand.findViewById(R.id.load_status_error).getVisibility());
        assertEquals(0, brand.getTabLayout().getTabCount());
    }
}
