/*
 * Opens CustomAlbumActivity with an IntentDataBean that carries the album address, as the home
 * entry or open does, and checks the page built from the server's album answer. rowTypes reads the
 * adapter's view type at every position, which is how the tests tell the banner (0) from goods
 * shown in two columns (2), as grid cells (1) or as list rows (-1). Other tests cover an address
 * with a user id, the empty recommend list, the share button with and without login, and a server
 * that lacks the album.
 */
package com.torrodex.shoppingguide.page.custom;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.custom.adapter.CustomAlbumQuickAdapter;
import com.torrodex.shoppingguide.page.custom.presenter.CustomAlbumPresenter;
import com.torrodex.shoppingguide.page.detail.GoodsShareActivity;
import com.torrodex.shoppingguide.page.detail.adapter.RecNoDataRecommendAdapter;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.testing.HomeNavigation;
import com.torrodex.shoppingguide.widget.dialog.NormalDialog;
import com.torrodex.stubserver.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.torrodex.shoppingguide.testing.PersonalTesting.login;
import static com.torrodex.shoppingguide.testing.PersonalTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom album page on the stand-in's album.json (an album's address is its id after four characters). */
@RunWith(RobolectricTestRunner.class)
public class CustomAlbumActivityTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    private static CustomAlbumActivity open(String address) {
        IntentDataBean bean = new IntentDataBean();
        // The address goes in the bean's url field, under the intentBean extra key.
        bean.setUrl(address);
        return Robolectric.buildActivity(CustomAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomAlbumActivity.class).putExtra("intentBean", bean)).setup().get();
    }

    private static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    @Test
    public void homeEntryOpensTheAlbumWhoseSwitchRefreshAndGoodsWork() {
        CustomAlbumActivity album = Robolectric.buildActivity(CustomAlbumActivity.class, HomeNavigation.tap("夏日专辑")).setup().get();
        assertEquals("夏日清凉专辑", ((TextView) album.findViewById(R.id.custom_album_title)).getText().toString());
        // The content background color is expected to come from the album's answer.
        assertEquals(0xFFFFF3E0, ((ColorDrawable) album.getContentLayout().getBackground()).getColor());
        RecyclerView list = album.getRecyclerView();
        // the banner, then a page of ten goods in two columns
        assertEquals(11, rowTypes(list).size());
        assertEquals(0, (int) rowTypes(list).get(0));
        assertEquals(2, (int) rowTypes(list).get(1));

        // the switch turns the goods into grid cells (type 1), then into list rows (type -1)
        album.getLayoutSwitch().performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, (int) rowTypes(list).get(1));
        album.getLayoutSwitch().performClick();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        // Index 10 is the last of the ten goods rows, so the switch must change every goods row,
        // not only the first.
        assertEquals(-1, (int) rowTypes(list).get(10));

        // pull-down loads the album again
        RecyclerView.Adapter shown = list.getAdapter();
        album.getRefreshLayout().setRefreshing(true);
        // A reload replaces the adapter instead of refilling it, and the new adapter again holds
        // the banner plus ten goods.
        assertNotSame(shown, list.getAdapter());
        assertEquals(11, list.getAdapter().getItemCount());

        // Without a measure and a layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(album).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id in the detail intent must match the goods at the clicked position.
        assertEquals(((CustomAlbumQuickAdapter) list.getAdapter()).getItem(1).getGoods().getId(),
                ((IntentGoodsDetailBean) detail.getSerializableExtra("intentBean")).getId());
    }

    @Test
    public void anAddressEndingWithTheUserIdOpensThePage() {
        // An address ending in a userId parameter must still produce a loaded list.
        CustomAlbumActivity album = open("cid=7&userId=12");
        assertNotNull(album.getRecyclerView().getAdapter());
    }

    @Test
    public void theRecommendListComingToRestWithNothingInItSaysThereIsNoMore() {
        CustomAlbumActivity album = open("cid=7");
        // A separate presenter on the same activity attaches the scroll listener to that
        // activity's lists.
        new CustomAlbumPresenter(album).initScrollListener();
        RecyclerView recommend = album.getRecommendList();
        recommend.smoothScrollBy(0, 10);
        // Stopping the scroll brings the list to rest. With no recommend items the adapter is
        // expected in load state 2, which the test name reads as no more.
        recommend.stopScroll();
        assertEquals(2, ((RecNoDataRecommendAdapter) recommend.getAdapter()).getLoadState());
    }

    @Test
    public void shareOpensThePostersAndWithTheSwitchOnAnUnauthorisedUserIsAskedToAuthorise() {
        CustomAlbumActivity album = open("cid=7");
        album.findViewById(R.id.custom_album_share).performClick();
        // When logged out, sharing goes straight to the poster page.
        assertEquals(GoodsShareActivity.class.getName(), started(album));

        // Once logged in, this user is expected to meet the authorisation switch: a NormalDialog
        // opens and no activity starts.
        login("13800001002", "5678");
        album.findViewById(R.id.custom_album_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NormalDialog);
        assertNull(started(album));
    }

    @Test
    public void anAlbumTheServerDoesNotHaveShowsTheErrorViewAndRetryAsksAgain() {
        // A one-element array lets the lambda count calls, since captured locals must be
        // effectively final.
        int[] asked = {0};
        rule.server.route(ApiServer.BASE, "GET", "/custom/album", request -> {
            asked[0]++;
            // Answers every album request with not-found, overriding the default route.
            throw new ApiServer.NotFound("unknown album");
        });
        CustomAlbumActivity album = open("cid=99");
        assertEquals(View.VISIBLE, album.getErrorLayout().getVisibility());
        assertEquals(View.GONE, album.getContentLayout().getVisibility());
        album.getErrorLayout().findViewById(R.id.button).performClick();
        // One request comes from opening the page and one more from the retry button.
        assertEquals(2, asked[0]);
    }
}
