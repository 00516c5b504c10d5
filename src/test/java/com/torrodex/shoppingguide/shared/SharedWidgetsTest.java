/*
 * Exercises shared widgets inside a Robolectric FragmentActivity that is built fresh for each
 * test. It covers LoadStatusView's state switching, RecNoDataRecommendAdapter's goods list with a
 * trailing load-state footer, and CommonDialog's buttons and loading mode. Clicks are logged into
 * the calls list, which starts empty for each test instance, so each test asserts only its own
 * sequence. The shown helper reduces LoadStatusView's child visibility to one state name that
 * assertions can compare as a string.
 */
package com.torrodex.shoppingguide.shared;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.dialog.CommonDialog;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrodex.shoppingguide.page.detail.adapter.RecNoDataRecommendAdapter;
import com.torrodex.shoppingguide.page.index.home.bean.MGoodsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

    /**
     * Assigned before every test, giving each test a resumed activity to host views, the adapter's
     * list and dialogs.
     */
    private Activity activity;
    /**
     * JUnit creates a new test instance per test method, so this list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * When the whole view is not visible the result is "content". Otherwise it is the names of the
     * visible children among loading, error and empty. One visible child gives its name, and none
     * gives "", which the custom failed view case relies on.
     */
    private static String shown(LoadStatusView view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "content";
        }
        String state = "";
        int[] ids = {R.id.load_status_loading, R.id.load_status_error, R.id.load_status_empty};
        String[] names = {"loading", "error", "empty"};
        // Names are concatenated instead of returning early, so two visible states would read e.g.
        // "loadingerror" and fail the equality check.
        for (int i = 0; i < ids.length; i++) {
            View child = view.findViewById(ids[i]);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                state += names[i];
            }
        }
        return state;
    }

    @Test
    public void loadStatusViewShowsOneStateAndRetries() {
        LoadStatusView view = new LoadStatusView(activity);
        // A newly built view is not visible, so it counts as showing content.
        assertEquals("content", shown(view));
        view.showLoading();
        assertEquals("loading", shown(view));
        view.showEmpty();
        assertEquals("empty", shown(view));
        // The retry listener is set before showError, and it fires when the error child itself is
        // clicked.
        view.setRetryClickListener(v -> calls.add("retry"));
        view.showError();
        assertEquals("error", shown(view));
        view.findViewById(R.id.load_status_error).performClick();
        assertEquals("[retry]", calls.toString());
        view.showContent();
        // showContent hides the status view as a whole rather than just its children.
        assertEquals(View.GONE, view.getVisibility());

        // a custom failed view takes the error view's place
        View custom = new View(activity);
        view.setCustomFailedView(custom);
        view.showError();
        assertEquals(View.VISIBLE, custom.getVisibility());
        // While the custom view is shown, none of the three built-in children is visible, so the
        // helper gives "".
        assertEquals("", shown(view));
        view.showLoading();
        // Switching to loading hides the custom view again.
        assertEquals(View.GONE, custom.getVisibility());
    }

    @Test
    public void recommendAdapterEndsWithAFooterThatTellsTheLoadState() {
        // Gson fills two goods from JSON. The second one's price text "19" is what the price label
        // check below expects.
        List<MGoodsData> goods = new Gson().fromJson(
                "[{\"id\":1,\"title\":\"A\",\"jiage\":\"9.9\"},{\"id\":2,\"title\":\"B\",\"jiage\":\"19\"}]",
                new TypeToken<List<MGoodsData>>() {}.getType());
        RecNoDataRecommendAdapter adapter = new RecNoDataRecommendAdapter(activity, new ArrayList<>());
        // An empty list still reports one item: the footer.
        assertEquals(1, adapter.getItemCount());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        // Attaching the list to the activity lets it be measured and laid out, so after the looper
        // runs, getChildAt returns real item views.
        activity.setContentView(list);
        adapter.setOnItemClickListener((v, position) -> calls.add(adapter.getItem(position).getTitle()));
        adapter.setNewData(goods);
        // Load state 2 gives the footer text "没有更多了", while state 0 below gives "加载中..." with the
        // progress view shown.
        adapter.setLoadState(2);
        // Runs the layout posted by the data and state changes before any child is read.
        ShadowLooper.idleMainLooper();

        // Two goods plus the footer.
        assertEquals(3, adapter.getItemCount());
        // The price label is the raw price text with "¥" in front.
        assertEquals("¥19", ((TextView) list.getChildAt(1).findViewById(R.id.rec_no_data_price)).getText().toString());
        TextView footer = (TextView) list.getChildAt(2).findViewById(R.id.rec_no_data_footer_text);
        assertEquals("没有更多了", footer.getText().toString());
        // The listener receives adapter position 1, which maps to goods "B".
        list.getChildAt(1).performClick();
        assertEquals("[B]", calls.toString());

        adapter.setLoadState(0);
        ShadowLooper.idleMainLooper();
        footer = (TextView) list.getChildAt(2).findViewById(R.id.rec_no_data_footer_text);
        assertEquals("加载中...", footer.getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.rec_no_data_footer_progress).getVisibility());
    }

    @Test
    public void commonDialogCallsItsButtonsOrShowsLoading() {
        // The positive listener records whether it was passed BUTTON_POSITIVE, so "postrue"
        // confirms the dialog hands over that constant. The negative listener dismisses.
        CommonDialog dialog = new CommonDialog.Builder(activity).setMessage("下载吗")
                .setPositiveButton("确定", (d, which) -> calls.add("pos" + (which == DialogInterface.BUTTON_POSITIVE)))
                .setNegativeButton("取消", (d, which) -> d.dismiss()).create();
        dialog.show();
        assertEquals("下载吗", ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
        dialog.findViewById(R.id.common_dialog_positive).performClick();
        assertEquals("[postrue]", calls.toString());
        dialog.findViewById(R.id.common_dialog_negative).performClick();
        assertEquals(false, dialog.isShowing());

        // The loading dialog is checked right after create() without show(), so creating it must
        // already inflate its views and set their visibility.
        CommonDialog loading = new CommonDialog.Builder(activity).setLoadingText("加载中...").create();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.common_dialog_loading).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.common_dialog_message_base).getVisibility());
    }
}
