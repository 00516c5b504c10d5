/*
 * Drives the goods picture and video browser under Robolectric, with each activity opened from a
 * resource list built the way the detail pages build it. resources() turns a goods entry into
 * beans, open() builds the intent through createIntent and runs the activity lifecycle, and the
 * tests then read the pager, the counter text, the save button and the indicator's selected tab.
 * Pictures and the player finish later than the click that starts them, so tests that depend on
 * them go through await(), which pumps the main looper between real sleeps. The saving and
 * playback tests depend on permission grants and ShadowMediaPlayer entries being set before the
 * click or before the activity opens.
 */
package com.torrodex.shoppingguide.page.video;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.stubserver.Goods;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods picture and video browser, opened as the detail pages open it, on goods from the
 * stand-in's goods.json (pictures served by the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsResourceBroswerActivityTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /** The goods' resources as the detail pages build them: the video first (its cover is the first picture), then each picture. */
    private static ArrayList<LocalGoodsResourceBean> resources(int goodsId) {
        // get() throws NoSuchElementException when no goods has the id, so a wrong id fails during
        // setup instead of yielding an empty list.
        Goods goods = Goods.all().stream().filter(g -> g.id == goodsId).findFirst().get();
        ArrayList<LocalGoodsResourceBean> beans = new ArrayList<>();
        // A goods with an empty video_url yields pictures only; with a video the list is one
        // longer than pics, so goods 1 gives 3 beans in the first test, and its two pictures sit
        // at positions 1 and 2.
        if (!goods.video_url.isEmpty()) {
            // Precondition: a goods with a video needs at least one picture, since its first
            // picture is reused as the video's cover.
            beans.add(new LocalGoodsResourceBean(3, goods.pics.get(0), goods.video_url));
        }
        for (String pic : goods.pics) {
            beans.add(new LocalGoodsResourceBean(1, pic));
        }
        return beans;
    }

    private static Activity open(ArrayList<LocalGoodsResourceBean> beans, int position) {
        // position picks the pager page that is shown first.
        Intent intent = GoodsResourceBroswerActivity.createIntent(RuntimeEnvironment.getApplication(), beans, position);
        // setup() runs create, start, post-create, resume and visible, so views exist and
        // listeners are attached before the test reads them.
        return Robolectric.buildActivity(GoodsResourceBroswerActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // The view with this id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (pictures load on Glide's threads, the player prepares in 100 ms). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 200 rounds of 10 ms looper time plus a 50 ms real sleep, about 10 s at
        // most, so work on other threads can post its results back to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Checking once more after the loop turns a timeout into an assertion failure instead of
        // letting the test go on with the condition false.
        assertTrue(condition.getAsBoolean());
    }

    private static int selectedTab(Activity activity) {
        MagicIndicator indicator = (MagicIndicator) activity.findViewById(R.id.magic_indicator);
        // The selected tab is read from the private currentIndex field of the indicator's first
        // child by reflection, so renaming that field breaks this helper only at run time.
        return ReflectionHelpers.getField(indicator.getChildAt(0), "currentIndex");
    }

    /**
     * Goods 1 has a video and two pictures; opened at position 2 the counter reads 3/3 and tab 1
     * is selected, and moving to position 0 gives 1/3, hides the save button and selects tab 0.
     */
    @Test
    public void opensOnTheChosenPictureAndTheCounterSaveButtonAndTabFollowTheSwipes() throws Exception {
        Activity activity = open(resources(1), 2);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The counter is 1-based: pager item 2 reads 3/3.
        assertEquals("3/3", text(activity, R.id.tv_indicore));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_save_img).getVisibility());
        assertEquals(1, selectedTab(activity));

        // The page-change listener runs inside setCurrentItem, so the counter, button and tab are
        // asserted without idling the looper.
        pager.setCurrentItem(0);
        assertEquals("1/3", text(activity, R.id.tv_indicore));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_save_img).getVisibility());
        assertEquals(0, selectedTab(activity));

        // the "图片" tab goes to the first picture
        ArrayList<View> tabs = new ArrayList<>();
        // The tab is found by its text; clicking it moves the pager to item 1, the first picture
        // after the video.
        activity.findViewById(R.id.magic_indicator).findViewsWithText(tabs, "图片", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(activity, R.id.tv_indicore));
    }

    @Test
    public void aPictureShowsAndSavingAsksForStorageThenWritesTheFile() throws Exception {
        Activity activity = open(resources(1), 1);
        ImageView picture = (ImageView) activity.findViewById(R.id.imageView);
        // The wait ends only when the drawable is no longer the placeholder resource, that is,
        // when the downloaded picture is in place.
        await(() -> picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.view_pic_placde_holder);

        activity.findViewById(R.id.tv_save_img).performClick();
        // Without storage permission the first click only shows a toast and writes nothing.
        assertEquals("请授权存储权限", ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The save writes into the app's external pictures directory, and the wait below polls it
        // for exactly one entry.
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        activity.findViewById(R.id.tv_save_img).performClick();
        await(() -> dir.list() != null && dir.list().length == 1);
        // Only the shape of the name is pinned: dtk, one or more digits, then _1.jpg.
        assertTrue(dir.list()[0].matches("dtk\\d+_1\\.jpg"));
        // A non-zero length shows the picture's bytes were written, not just an empty file
        // created.
        assertTrue(new File(dir, dir.list()[0]).length() > 0);
    }

    @Test
    public void aPictureTheServerDoesNotHaveCannotBeSaved() throws Exception {
        ArrayList<LocalGoodsResourceBean> beans = new ArrayList<>();
        // A single picture whose URL the server has no file for, so even with permissions granted
        // the save ends in the download-failed toast, which is waited for.
        beans.add(new LocalGoodsResourceBean(1, "http://127.0.0.1:18620/img/missing.png"));
        Activity activity = open(beans, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_save_img).performClick();
        await(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // without a video there are no tabs
        assertEquals(0, ((MagicIndicator) activity.findViewById(R.id.magic_indicator)).getChildCount());
        // A single resource gives the counter 1/1.
        assertEquals("1/1", text(activity, R.id.tv_indicore));
    }

    @Test
    public void withoutResourcesThePagerIsEmpty() {
        // An empty list opens without error; the adapter reports no pages and the counter text
        // stays empty.
        Activity activity = open(new ArrayList<>(), 0);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("", text(activity, R.id.tv_indicore));
    }

    @Test
    public void theVideoPageShowsItsCoverPlaysPausesAndGoesFullScreen() throws Exception {
        ArrayList<LocalGoodsResourceBean> beans = resources(1);
        String video = beans.get(0).getVideo();
        // ShadowMediaPlayer prepares only data sources it has been given; this registers the video
        // with a 10000 ms duration and a 100 ms preparation delay before the activity opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10000, 100));
        Activity activity = open(beans, 0);
        ImageView cover = (ImageView) activity.findViewById(R.id.controller_cover);
        await(() -> cover.getDrawable() != null);
        assertEquals("播放", text(activity, R.id.controller_start));

        activity.findViewById(R.id.controller_start).performClick();
        // The loading label is set at once on click, while the pause label appears only once the
        // 100 ms preparation is done, hence the wait.
        assertEquals("加载中", text(activity, R.id.controller_start));
        await(() -> "暂停".equals(text(activity, R.id.controller_start)));
        // Once playback starts the cover is hidden.
        assertEquals(View.GONE, cover.getVisibility());

        // Later clicks toggle pause and play without preparing again, so both labels are asserted
        // with no waiting.
        activity.findViewById(R.id.controller_start).performClick();
        assertEquals("播放", text(activity, R.id.controller_start));
        activity.findViewById(R.id.controller_start).performClick();
        assertEquals("暂停", text(activity, R.id.controller_start));

        // swiping to a picture pauses the video
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("播放", text(activity, R.id.controller_start));

        // Robolectric records started activities without launching them, so the test takes the
        // intent and builds VideoPlayFullActivity itself.
        activity.findViewById(R.id.controller_full_screen).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayFullActivity.class.getName(), full.getComponent().getClassName());
        Activity fullScreen = Robolectric.buildActivity(VideoPlayFullActivity.class, full).setup().get();
        // The full-screen page first shows its thumbnail layout; tapping the cover hides it and
        // starts playback, which again needs the preparation delay before the pause label appears.
        assertEquals(View.VISIBLE, fullScreen.findViewById(R.id.layout_thumb).getVisibility());
        fullScreen.findViewById(R.id.img_cover).performClick();
        assertEquals(View.GONE, fullScreen.findViewById(R.id.layout_thumb).getVisibility());
        await(() -> "暂停".equals(text(fullScreen, R.id.jc_start)));
        fullScreen.findViewById(R.id.jc_start).performClick();
        assertEquals("播放", text(fullScreen, R.id.jc_start));
        fullScreen.findViewById(R.id.img_back).performClick();
        // The back image finishes the full-screen activity.
        assertTrue(fullScreen.isFinishing());
    }

    @Test
    public void aVideoThatCannotBeOpenedOffersARetry() throws Exception {
        ArrayList<LocalGoodsResourceBean> beans = new ArrayList<>();
        beans.add(new LocalGoodsResourceBean(3, "http://127.0.0.1:18620/img/red.png", "http://127.0.0.1:18620/video/missing.mp4"));
        // addException makes setting this data source throw an IOException, so one start click
        // leaves the button on its retry label and the cover still showing, with no waiting.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1:18620/video/missing.mp4"), new java.io.IOException("404"));
        Activity activity = open(beans, 0);
        activity.findViewById(R.id.controller_start).performClick();
        assertEquals("重试", text(activity, R.id.controller_start));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controller_cover).getVisibility());
    }
}
