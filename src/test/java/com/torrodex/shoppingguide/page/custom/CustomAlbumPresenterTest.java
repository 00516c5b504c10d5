package com.torrodex.shoppingguide.page.custom;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.entity.IntentDataBean;
import com.torrodex.shoppingguide.page.custom.adapter.CustomAlbumQuickAdapter;
import com.torrodex.shoppingguide.page.custom.presenter.CustomAlbumPresenter;
import com.torrodex.shoppingguide.testing.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * CustomAlbumPresenter on the stand-in's album.json (the album's id is what follows the address's
 * first four characters). No page of the app opens a custom album, so
 * the test gives the presenter the view it asks for (CustomAlbumView) over a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAlbumPresenterTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /** The album page as the presenter sees it; it records the colour and title it is told. */
    private static class AlbumPage implements CustomAlbumView {

        final Activity activity;
        final RecyclerView list;
        final CheckBox layoutSwitch;
        String bgColor;
        String title;

        AlbumPage(String url) {
            IntentDataBean bean = new IntentDataBean();
            bean.setUrl(url);
            activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("intentBean", bean)).setup().get();
            list = new RecyclerView(activity);
            layoutSwitch = new CheckBox(activity);
        }

        @Override public Activity getActivity() { return activity; }
        @Override public Intent getIntent() { return activity.getIntent(); }
        @Override public CompositeDisposable getSubscription() { return new CompositeDisposable(); }
        @Override public CompoundButton getLayoutSwitch() { return layoutSwitch; }
        @Override public RecyclerView getRecyclerView() { return list; }
        @Override public RecyclerView getRecommendList() { return new RecyclerView(activity); }
        @Override public SwipeToLoadLayout getRefreshLayout() { return null; }
        @Override public View getToolbar() { return new View(activity); }
        @Override public View getToolbarBackground() { return new View(activity); }
        @Override public View getContentLayout() { return new View(activity); }
        @Override public View getErrorLayout() { return new View(activity); }
        @Override public View getCollectButton() { return new View(activity); }
        @Override public View getCollectIcon() { return new View(activity); }
        @Override public TextView getCollectText() { return new TextView(activity); }
        @Override public View getMoreButton() { return new View(activity); }
        @Override public void showLoading(String message) { }
        @Override public void hideLoading() { }
        @Override public void showError(Throwable e) { throw new AssertionError(e); }
        @Override public void setBgColor(String color) { bgColor = color; }
        @Override public void setAlbumTitle(String title) { this.title = title; }

        List<Integer> rowTypes() {
            List<Integer> types = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                types.add(list.getAdapter().getItemViewType(i));
            }
            return types;
        }
    }

    @Test
    public void anAlbumShowsItsTemplateBannerAndGoodsAndSwitchesToAList() {
        AlbumPage page = new AlbumPage("cid=7");
        new CustomAlbumPresenter(page).loadAlbum();
        assertEquals("#FFF3E0", page.bgColor);
        assertEquals("夏日清凉专辑", page.title);
        List<Integer> types = page.rowTypes();
        // the banner, then a page of ten goods in two columns
        assertEquals(11, types.size());
        assertEquals(0, (int) types.get(0));
        assertEquals(2, (int) types.get(1));
        assertEquals("夏季冰丝阔腿裤女垂感九分裤",
                ((CustomAlbumQuickAdapter) page.list.getAdapter()).getItem(1).getGoods().getTitle());

        // the switch turns the goods into grid cells (type 1), then into list rows (type -1)
        page.layoutSwitch.performClick();
        assertTrue(page.list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, (int) page.rowTypes().get(1));
        page.layoutSwitch.performClick();
        assertFalse(page.list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(-1, (int) page.rowTypes().get(10));
        assertEquals(0, (int) page.rowTypes().get(0));
    }

    @Test
    public void anUnknownAlbumsAnswerWithoutDataShowsNothing() {
        AlbumPage page = new AlbumPage("cid=99");
        new CustomAlbumPresenter(page).loadAlbum();
        assertNull(page.title);
        assertEquals(0, page.list.getAdapter().getItemCount());
    }
}
