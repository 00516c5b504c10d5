/*
 * Drives the goods-things tab through IndexActivity and its first category page, a
 * ThingPickSubFragment found in the tab's pager. openTab builds a fresh activity and stores it in
 * index, so a test that reopens the tab reads the newer one. Share flows run as a chain:
 * clickInRow opens a row's share tip, and a tip option adds a poster or channel dialog to the
 * page's child fragments. dialogView reaches each dialog by tag, and a channel click starts an
 * intent that wraps the send intent. Pictures load on other threads, so await polls; sign-in,
 * Wi-Fi and storage grants must come before the click that needs them.
 */
package com.torrodex.shoppingguide.page.index.things;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.login.LoginUtil;
import com.torrodex.shoppingguide.manager.LoginManager;
import com.torrodex.shoppingguide.model.GoodsThingMutiEntity;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.index.things.adapter.GoodsThingsMultiAdapter;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.stubserver.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods-things tab of IndexActivity on the stand-in's things.json: its category tabs, pages of
 * posts, the comment copy with the goods' share command, the poster share and the video save.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingsTabTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /**
     * Preferences, network state, clipboard and external files are all reached through the
     * application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private IndexActivity index;

    /** Opens the app and taps the goods-things tab; returns its shown page. */
    private ThingPickSubFragment openTab() {
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) index.findViewById(R.id.index_tab_bar)).getChildAt(2).performClick();
        // Advances the main looper by 100 ms, so delayed work posted by the tab switch runs before
        // the first page is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return page(0);
    }

    private ThingPickSubFragment page(int position) {
        Fragment tab = index.getSupportFragmentManager().findFragmentByTag("index_tab_2");
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so only
        // pages the pager has already made can be found; any other position gives null.
        return (ThingPickSubFragment) tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.sub_viewpager + ":" + position);
    }

    private static RecyclerView list(ThingPickSubFragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.swipe_target);
    }

    /**
     * Each post becomes "id:itemType", such as "1001:1", so order, ids and layout type are checked
     * together.
     */
    private static List<String> posts(ThingPickSubFragment page) {
        List<String> ids = new ArrayList<>();
        for (GoodsThingMutiEntity entity : ((GoodsThingsMultiAdapter) list(page).getAdapter()).getData()) {
            ids.add(entity.getGoodsThingsBean().getId() + ":" + entity.getItemType());
        }
        return ids;
    }

    /**
     * Walks the view tree depth first, a view's own text before its children's, so the tab titles
     * come out in indicator order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Clicks the view of the list's row (scrolled to) and runs the main looper. */
    private static void clickInRow(ThingPickSubFragment page, int row, int viewId) {
        RecyclerView list = list(page);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the row is
        // scrolled to and the short idle lets it be laid out.
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (pictures load on Glide's threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of a 10 ms looper step and a 50 ms sleep, about ten seconds in
        // all, before the final assert fails if the condition is still false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the row's share tip and taps its option, then waits for the poster channels. */
    private static RecyclerView sharePictures(ThingPickSubFragment page, int row) throws InterruptedException {
        clickInRow(page, row, R.id.layout_share_count);
        dialogView(page, "ThingShareTipDialogFragment").findViewById(R.id.layout_share_mul_pic).performClick();
        // The poster dialog appears only after its pictures load, so it is awaited by tag; the
        // idle that follows lets its channel list bind.
        await(() -> page.getChildFragmentManager().findFragmentByTag("ThingSharePosterDialogFragment") != null);
        ShadowLooper.idleMainLooper();
        return (RecyclerView) dialogView(page, "ThingSharePosterDialogFragment").findViewById(R.id.recycler);
    }

    private void logInAuthorised() {
        // commit stores the user id synchronously and LoginManager gets the authorised flag, so
        // actions needing a signed-in, authorised user go ahead without the login screen.
        context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).edit()
                .putString(LoginUtil.KEY_USER_ID, "10001").commit();
        LoginManager.getInstance().setAuthorized(context, true);
    }

    private void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as the active one.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private String clipboard() {
        // Reads the first item of the primary clip; with nothing copied, getPrimaryClip returns
        // null and this throws.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String toast() {
        // The app's toasts use a custom view, so the text is read from tv_toast_custom.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    private static View dialogView(ThingPickSubFragment page, String tag) {
        // The dialog fragments are added to the page's child fragment manager, so they are looked
        // up there, and their views are reached through the dialog's window.
        return ((DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void thingsTabShowsTheCategoryTabsAndPostsPagesOnRefreshesAndOpensItsIntro() {
        ThingPickSubFragment page = openTab();
        // Tab titles come from the TextViews inside the indicator, in order.
        assertEquals(Arrays.asList("新品", "热门"), texts(index.findViewById(R.id.sub_indicator)));
        // Opening the tab for the first time starts the intro screen.
        assertEquals(ThingsIntroActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        // one picture (1), several or none (2), a video (3)
        assertEquals(10, posts(page).size());
        assertEquals("1001:1", posts(page).get(0));
        assertEquals("1002:2", posts(page).get(1));
        assertEquals("1003:3", posts(page).get(2));
        assertEquals("1007:2", posts(page).get(6));

        // Scrolling past the tenth post asks for the next page, which brings the total to 12.
        list(page).scrollToPosition(10);
        ShadowLooper.idleMainLooper();
        assertEquals(12, posts(page).size());

        ((com.aspsine.swipetoloadlayout.SwipeToLoadLayout) page.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // Refreshing drops the extra page and reloads the first ten posts within the call.
        assertEquals(10, posts(page).size());
    }

    @Test
    public void aCategoryWithoutPostsShowsTheEmptyViewAndAFailedLoadTheErrorView() {
        openTab();
        ((ViewPager) index.findViewById(R.id.sub_viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page(1).getView().findViewById(R.id.load_status_empty).getVisibility());

        // Every list request now fails with status 500, so a freshly opened tab shows the error
        // view.
        rule.server.route(ApiServer.BASE, "GET", "/things/list", request -> ApiServer.fail(500, "down"));
        ThingPickSubFragment failed = openTab();
        assertEquals(View.VISIBLE, failed.getView().findViewById(R.id.load_status_error).getVisibility());
    }

    @Test
    public void copyingAGoodsCommentPutsTheGoodsShareCommandInItsPlaceOnceSignedIn() {
        ThingPickSubFragment page = openTab();
        // Copying while signed out sends the user to the login screen instead.
        clickInRow(page, 0, R.id.tv_paste);
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        logInAuthorised();
        clickInRow(page, 0, R.id.tv_paste);
        // The copied text begins with the comment text and is followed by the share command of the
        // post's goods, fetched from the server.
        assertTrue(clipboard().startsWith("T恤券后39.9，复制口令：【纯棉短袖T恤男夏季宽松圆领上衣】券后价¥39.9，复制这段话￥"));
        assertEquals("评论复制成功，已自动生成口令", toast());

        // An empty share_twd leaves no command to add, so copying the next row's comment fails.
        rule.server.route(ApiServer.BASE, "GET", "/?r=details/goods-kouling",
                request -> ApiServer.ok(Collections.singletonMap("share_twd", "")));
        clickInRow(page, 1, R.id.tv_paste);
        assertEquals("评论复制失败", toast());
    }

    @Test
    public void aGoodsPostsPosterIsMadeWithItsShareCommandAndSharedToTheChosenChannel() {
        logInAuthorised();
        onWifi();
        ThingPickSubFragment page = openTab();
        clickInRow(page, 0, R.id.layout_share_count);
        // The poster option fills layout_hint_poster within the page's view and then offers the
        // channels.
        dialogView(page, "ThingShareTipDialogFragment").findViewById(R.id.layout_share_poster).performClick();
        ShadowLooper.idleMainLooper();

        View poster = page.getView().findViewById(R.id.layout_hint_poster);
        assertEquals("纯棉短袖T恤男夏季宽松圆领上衣", ((TextView) poster.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("30元券", ((TextView) poster.findViewById(R.id.tv_coupon)).getText().toString());
        assertEquals("12月31日前有效", ((TextView) poster.findViewById(R.id.tv_limit_date)).getText().toString());
        // The QR view must hold a drawable once the poster is made.
        assertNotNull(((ImageView) poster.findViewById(R.id.img_qr_share1)).getDrawable());

        RecyclerView channels = (RecyclerView) dialogView(page, "ThingSharePosterDialogFragment").findViewById(R.id.recycler);
        assertEquals("微信好友", ((TextView) channels.getChildAt(0)).getText().toString());
        channels.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The started intent wraps the send intent under EXTRA_INTENT, so the text and picture are
        // read from the inner one.
        Intent send = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("夏天就穿纯棉T恤，透气不闷汗", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The post's text is also copied to the clipboard.
        assertEquals("夏天就穿纯棉T恤，透气不闷汗", clipboard());
    }

    @Test
    public void theShareTipOffersWhatThePostHas() {
        logInAuthorised();
        onWifi();
        ThingPickSubFragment page = openTab();
        // The tip's options depend on the row's post; for row 3 the save-video option is hidden
        // and the poster option kept.
        clickInRow(page, 3, R.id.layout_share_count);
        View tip = dialogView(page, "ThingShareTipDialogFragment");
        assertEquals("分享图片", ((TextView) tip.findViewById(R.id.tv_share_mul)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.layout_share_save_video).getVisibility());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.layout_share_poster).getVisibility());
    }

    @Test
    public void aPostsPicturesAreSavedAndSharedToTheChosenChannelWithItsTextCopied() throws Exception {
        logInAuthorised();
        onWifi();
        // Storage permissions are granted first because the pictures are saved before they are
        // shared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ThingPickSubFragment page = openTab();
        // Row 1 is the type-2 post with several pictures.
        RecyclerView channels = sharePictures(page, 1);
        assertEquals("微博", ((TextView) channels.getChildAt(3)).getText().toString());
        channels.getChildAt(3).performClick();
        Intent send = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // All three of the post's pictures are attached as a stream list.
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("阔腿牛仔裤显高显瘦，三色可选", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("阔腿牛仔裤显高显瘦，三色可选", clipboard());

        // moments: after the copy, the channel dialog tells what to do there
        sharePictures(page, 1).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View channel = dialogView(page, "thingShareChanelDialogFragment");
        assertEquals("点击打开微信", ((TextView) channel.findViewById(R.id.tv_share_cahnel_desc)).getText().toString());
        assertTrue(((TextView) channel.findViewById(R.id.tv_share_sucess_desc)).getText().toString().startsWith("请打开微信，粘贴文案，选择素材，发布朋友圈"));
    }

    @Test
    public void savingAPostsPicturesEndsItsLoadingWhenAPictureFailsOrTheListHasNone() throws InterruptedException {
        logInAuthorised();
        onWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Map<String, Object>> posts = new ArrayList<>();
        // Two posts: the first lists a picture URL followed by one that fails to download, the
        // second only a comma with no URL on either side.
        for (String pictures : Arrays.asList("http://127.0.0.1:18620/img/red.png,http://127.0.0.1:18620/img/none.png", ",")) {
            Map<String, Object> post = new HashMap<>();
            // Ids follow the list size: "90", then "91".
            post.put("id", "9" + posts.size());
            post.put("content", "图");
            post.put("comment", "");
            post.put("share_type", "2");
            post.put("video_url", "");
            post.put("share_pic", pictures);
            posts.add(post);
        }
        rule.server.route(ApiServer.BASE, "GET", "/things/list", request -> ApiServer.ok(posts));
        ThingPickSubFragment page = openTab();
        clickInRow(page, 0, R.id.layout_share_count);
        dialogView(page, "ThingShareTipDialogFragment").findViewById(R.id.layout_share_save_pic).performClick();
        // The latest dialog right after the click is the loading dialog, kept so its closing can
        // be checked.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The failed picture download ends in a toast, and by then the loading dialog must be
        // gone.
        await(() -> "资源图片下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());

        clickInRow(page, 1, R.id.layout_share_count);
        dialogView(page, "ThingShareTipDialogFragment").findViewById(R.id.layout_share_save_pic).performClick();
        // With no picture to fetch, the loading ends within one looper pass.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPostsVideoIsSavedOnceStorageIsAllowed() {
        logInAuthorised();
        onWifi();
        ThingPickSubFragment page = openTab();
        clickInRow(page, 2, R.id.layout_share_count);
        dialogView(page, "ThingShareTipDialogFragment").findViewById(R.id.layout_share_save_video).performClick();
        ShadowLooper.idleMainLooper();
        // Without storage permission the video is not saved and a toast asks for the permission.
        assertEquals("请授权存储权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickInRow(page, 2, R.id.layout_share_count);
        dialogView(page, "ThingShareTipDialogFragment").findViewById(R.id.layout_share_save_video).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("视频保存成功", ShadowToast.getTextOfLatestToast());
        // The video lands in the app's external movies directory as exactly one file of 32 bytes.
        File[] saved = context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(32, saved[0].length());
    }
}
