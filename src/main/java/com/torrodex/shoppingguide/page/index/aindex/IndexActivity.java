/*
 * Keeps the four tab fragments in an array indexed like the tab bar's children, and switches tabs
 * by hiding all but the selected one in a single transaction. onCreate reuses any fragment the
 * FragmentManager already holds under its tag, creates the missing ones and shows tab 0. Back
 * presses go to the shown tab first. The current intent is passed to every tab that is a
 * BaseChildFragment, once after creation and again on each new intent.
 */
package com.torrodex.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.config.AppConfigManager;
import com.torrodex.shoppingguide.network.ApiClient;
import com.torrodex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.torrodex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.torrodex.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.torrodex.shoppingguide.page.index.personal.MineFragment;
import com.torrodex.shoppingguide.page.index.things.ThingPickFragment;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: the four index tabs (home, 9.9, goods-things, personal) in one container above a
 * bottom tab bar. Every tab is added once and then shown or hidden; the start intent and later
 * intents (extras "intentBean" and "INTENT_FROM_TYPE") are handed on to the tabs.
 */
public class IndexActivity extends AppCompatActivity {

    /**
     * The prefix of each tab's fragment tag, e.g. index_tab_2. onCreate uses these tags to find
     * fragments restored after a recreate, so changing the prefix loses that reuse.
     */
    private static final String TAB_TAG = "index_tab_";

    /**
     * Index i matches tab bar child i. tabs[2] stays null until loadThingsTab fills it.
     */
    private final Fragment[] tabs = new Fragment[4];
    private ViewGroup tabBar;
    private int currentTab;

    /** The fragment of tab index. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance(TAB_TAG + index);
            case 1:
                return IndexNineNewFragment.newInstance(TAB_TAG + index);
            // 2: ThingPickFragment, added by loadThingsTab once the server's categories come
            case 3:
                // Picks between the two personal fragments from the app config at creation time. A
                // fragment restored by tag is kept even if the config has changed since.
                return AppConfigManager.getInstance().isPersonalCenterPage()
                        ? IndexPersonalCenterFragment.newInstance(TAB_TAG + index) : MineFragment.newInstance();
            // Index 2 lands here, so onCreate leaves tabs[2] null and starts loadThingsTab.
            default:
                return null;
        }
    }

    /**
     * The goods-things tab, ThingPickFragment.newInstance(parentId, categoryName, ref, categories):
     * the server's first parent category with its children, added when they come.
     */
    private void loadThingsTab() {
        // Called from onCreate only when no tab 2 fragment was found. Errors are only printed,
        // which leaves the tab empty.
        ApiClient.getService("").getThingsCategories(RequestParamsUtil.buildParams(new HashMap<>(), this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Returns on a failing status, an empty category list or a finishing activity.
                    // In each case tabs[2] stays null, so selecting that tab hides the others and
                    // shows nothing.
                    if (result.getStatus() != 0 || result.getData().getCategories().isEmpty() || isFinishing()) {
                        return;
                    }
                    ThingsCategoryBean.CategoriesBean category = result.getData().getCategories().get(0);
                    tabs[2] = ThingPickFragment.newInstance(category.getId(), category.getName(),
                            getString(R.string.index_tab_things), category.getChild());
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                            .add(R.id.index_container, tabs[2], TAB_TAG + 2);
                    // The new fragment is hidden unless the user already switched to tab 2 while
                    // waiting. In that case showOnly had nothing to show, and the fragment appears
                    // directly.
                    if (currentTab != 2) {
                        transaction.hide(tabs[2]);
                    }
                    // commitAllowingStateLoss because the answer can arrive after the activity has
                    // saved its state, where a plain commit would throw.
                    transaction.commitAllowingStateLoss();
                }, Throwable::printStackTrace);
    }

    /** Whether the shown tab used the back key itself (the home tab closes its category pop). */
    private boolean tabUsedBackKey(Fragment tab, int keyCode, KeyEvent event) {
        // Each fragment type answers the same question through its own method name. Any other tab,
        // including a null tab 2, returns false, so the activity handles the back key itself.
        if (tab instanceof IndexHomeNewFragment) return ((IndexHomeNewFragment) tab).handleBackKey(keyCode, event);
        if (tab instanceof IndexNineNewFragment) return ((IndexNineNewFragment) tab).isNotBackKey(keyCode, event);
        if (tab instanceof MineFragment) return ((MineFragment) tab).shouldInterceptKey(keyCode, event);
        if (tab instanceof IndexPersonalCenterFragment) return ((IndexPersonalCenterFragment) tab).isNotBackKey(keyCode, event);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        tabBar = (ViewGroup) findViewById(R.id.index_tab_bar);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // The bar's child i selects tab i, and index is a final copy of i for the lambda.
            tabBar.getChildAt(i).setOnClickListener(v -> selectTab(index));
            tabs[i] = manager.findFragmentByTag(TAB_TAG + i);
            // A tab is created only when the tag lookup found nothing. A null from createTab (tab
            // 2) adds nothing.
            if (tabs[i] == null && (tabs[i] = createTab(i)) != null) {
                transaction.add(R.id.index_container, tabs[i], TAB_TAG + i);
            }
        }
        // Commits the add transaction together with the show/hide, so tab 0 is shown and
        // currentTab reset to 0 even when restoring.
        showOnly(transaction, 0);
        if (tabs[2] == null) {
            loadThingsTab();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The start intent goes to the tabs here, after onCreate has added them, by the same path
        // onNewIntent uses.
        handOnIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later readers, and then the new intent reaches the
        // tabs.
        setIntent(intent);
        handOnIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to the shown tab. Other keys, and a back press the tab did
        // not use, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && tabUsedBackKey(tabs[currentTab], keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The home tab's pull-to-refresh tells the host; the index screen has nothing of its own to reload. */
    public void onHomeRefresh() {
    }

    private void selectTab(int index) {
        showOnly(getSupportFragmentManager().beginTransaction(), index);
    }

    /**
     * The bar's selected state and the fragments' visibility change together. Null tabs are
     * skipped, and currentTab is set after the commit is queued.
     */
    private void showOnly(FragmentTransaction transaction, int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabBar.getChildAt(i).setSelected(i == index);
            if (tabs[i] != null) {
                if (i == index) {
                    transaction.show(tabs[i]);
                } else {
                    transaction.hide(tabs[i]);
                }
            }
        }
        transaction.commit();
        currentTab = index;
    }

    private void handOnIntent(Intent intent) {
        for (Fragment tab : tabs) {
            // Tabs that are not a BaseChildFragment, and a still-null tab 2, receive nothing. A
            // tab 2 added later misses intents handed on before it existed.
            if (tab instanceof BaseChildFragment) {
                ((BaseChildFragment) tab).onNewIntent(intent);
            }
        }
    }
}
