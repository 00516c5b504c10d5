/*
 * Runs the search screen: a search box with a suggestion list over one container, which holds
 * either the before-search fragment or the result fragment. Typing asks the suggest endpoint for
 * words. Submitting, tapping a suggestion or arriving with a hot word all go through onSearch,
 * which stores the SearchBean, rewrites the box, hides the keyboard and swaps in the result
 * fragment. The fragments read the tabs, the current tab index and the bean back through the
 * public getters. Focusing the box or pressing back while results show returns to the
 * before-search fragment and posts a visibility event tagged with eventId.
 */
package com.torrodex.shoppingguide.page.search0724;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.SearchBean;
import com.dtk.lib_base.entity.SearchResultFatherVisibleChangePoster;
import com.dtk.lib_base.entity.SearchResultLayoutChangePoster;
import com.dtk.lib_base.entity.SearchWordRelativeBean;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.torrodex.shoppingguide.page.search0724.bean.SearchTab;
import com.torrodex.shoppingguide.page.search0724.net.SearchRepository;
import com.torrodex.shoppingguide.util.intent.SearchJumper;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索页：搜索框（输入时给出联想词）下是搜索前页面，搜索后换成搜索结果页面；两者共用店铺标签（淘宝、京东、拼多多）
 * 和当前标签。搜索框为空时搜默认词（热词中指定的词）。从带热词的跳转进来时直接搜该词。
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Shared by every instance: each new activity raises it once to set its eventId, so the first
     * gets 1 and the second 2.
     */
    private static int lastEventId;

    /** Tells this search's result events from another search activity's. */
    public final int eventId = ++lastEventId;

    /**
     * Built once in onCreate in the display order Taobao, JD, Pinduoduo, with types 0, 2 and 1, so
     * a tab's index and its type differ for JD and Pinduoduo.
     */
    private List<SearchTab> tabs;
    /**
     * Starts at 0, the Taobao tab, and changes only through setCurrentTabIndex.
     */
    private int currentTabIndex;
    /**
     * Null until the first search or updateSearchBean.
     */
    private SearchBean searchBean;
    private SearchBean defaultSearchWord;
    private EditText searchEdit;
    private ToggleButton filterToggle;
    private ListView suggestList;
    private ArrayAdapter<String> suggestAdapter;
    private SearchPreFragment preFragment;
    private SearchResultFragment resultFragment;
    /**
     * True while the result fragment is the one shown; focus and back act on it.
     */
    private boolean resultShown;
    /** Set while the page itself writes the search box, which asks for no suggestions. */
    private boolean settingWord;
    /**
     * The pending suggest request; it is disposed before each new one so an answer for older text
     * is not delivered over newer suggestions.
     */
    private Disposable suggestRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        tabs = Arrays.asList(new SearchTab(getString(R.string.search_tab_tb), 0),
                new SearchTab(getString(R.string.search_tab_jd), 2), new SearchTab(getString(R.string.search_tab_pdd), 1));
        searchEdit = (EditText) findViewById(R.id.search_edit);
        filterToggle = (ToggleButton) findViewById(R.id.search_layout_toggle);
        suggestList = (ListView) findViewById(R.id.search_suggest_list);
        suggestAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        suggestList.setAdapter(suggestAdapter);
        // A tapped suggestion is searched as it stands, with the same word passed for both text
        // arguments of the bean.
        suggestList.setOnItemClickListener((parent, view, position, id) -> {
            String word = suggestAdapter.getItem(position);
            onSearch(new SearchBean(word, word, 0));
        });
        findViewById(R.id.search_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.search_go).setOnClickListener(v -> submitSearch());
        // The keyboard's search action submits like the go button; returning true consumes it, and
        // other actions pass through.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch();
                return true;
            }
            return false;
        });
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing the box goes back to the before-search page only while results show.
            if (hasFocus && resultShown) {
                showPre();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setWord raises settingWord around its own setText, so text written by the page
                // triggers no suggest request.
                if (!settingWord) {
                    loadSuggestions(s.toString().trim());
                }
            }
        });
        // The checked state is posted on the default EventBus as a layout change for whichever
        // result pages subscribe.
        filterToggle.setOnCheckedChangeListener((button, checked) ->
                EventBus.getDefault().post(new SearchResultLayoutChangePoster(checked)));

        preFragment = SearchPreFragment.newInstance();
        // commitNow adds the fragment synchronously, so a hot-word search just below can already
        // hide it in its own transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.search_container, preFragment).commitNow();
        // A plain start has no such extra and leaves hotWord null, keeping the before-search page.
        Goods_Search_Hot_New hotWord = (Goods_Search_Hot_New) getIntent().getSerializableExtra(SearchJumper.EXTRA_HOT_WORD);
        if (hotWord != null) {
            onSearch(new SearchBean(hotWord.getName(), hotWord.getDescribe(), hotWord.getRank_id(), hotWord.getRank_type(), 0));
        }
    }

    public List<SearchTab> getTabs() {
        return tabs;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * Stored unchecked; the valid values are 0 to tabs.size() - 1, which here is 0 to 2.
     */
    public void setCurrentTabIndex(int index) {
        currentTabIndex = index;
    }

    public SearchBean getSearchBean() {
        return searchBean;
    }

    /** The word searched. */
    public String getKeyword() {
        // Null before any search; otherwise it returns the bean's desc, not its search word.
        return searchBean != null ? searchBean.getDesc() : null;
    }

    public void updateSearchBean(SearchBean searchBean) {
        this.searchBean = searchBean;
        // Replaces the bean without switching pages, and rewrites the box without asking for
        // suggestions.
        setWord(searchBean.getSearchWord());
    }

    public boolean isAvailable() {
        // Lets callers skip UI work once the activity is finishing.
        return !isFinishing();
    }

    /** The list/grid switch of the results. */
    public ToggleButton getFilterToggle() {
        return filterToggle;
    }

    /** The word searched when the search box is left empty; the box shows it as its hint. */
    public void setDefaultSearchWord(SearchBean searchBean) {
        defaultSearchWord = searchBean;
        // The bean is dereferenced at once, so it must not be null.
        searchEdit.setHint(searchBean.getSearchWord());
    }

    private void submitSearch() {
        // The order of choice is the typed word, then the default word, then a toast; for example,
        // a box holding only spaces trims to empty and searches the default word if one was set.
        String word = searchEdit.getText().toString().trim();
        if (!word.isEmpty()) {
            onSearch(new SearchBean(word, word, 0));
        } else if (defaultSearchWord != null) {
            onSearch(defaultSearchWord);
        } else {
            ToastUtils.showShort(getString(R.string.search_word_empty));
        }
    }

    /** Shows the results of the search, in place of the before-search page. */
    public void onSearch(SearchBean searchBean) {
        this.searchBean = searchBean;
        setWord(searchBean.getSearchWord());
        // Clears the suggestion list, which also hides it.
        showSuggestions(null);
        searchEdit.clearFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        // The result fragment is created on the first search and only shown again after that;
        // commit here runs the change later on the main thread.
        if (resultFragment == null) {
            resultFragment = SearchResultFragment.newInstance();
            getSupportFragmentManager().beginTransaction().hide(preFragment).add(R.id.search_container, resultFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(preFragment).show(resultFragment).commit();
        }
        // Set at once, so focus and back already treat the result page as shown before the
        // transaction runs.
        resultShown = true;
        // The list/grid switch is visible only while results show.
        filterToggle.setVisibility(View.VISIBLE);
    }

    /** Back to the before-search page; the results of this search are dropped. */
    private void showPre() {
        // resultFragment is not null here, because resultShown is set only after onSearch has
        // created it.
        EventBus.getDefault().post(new SearchResultFatherVisibleChangePoster(false, eventId));
        getSupportFragmentManager().beginTransaction().hide(resultFragment).show(preFragment).commit();
        resultShown = false;
        filterToggle.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (resultShown) {
            showPre();
        } else {
            super.onBackPressed();
        }
    }

    private void setWord(String word) {
        // The flag keeps the text watcher quiet for this change; afterwards the cursor moves to
        // the end of the new word.
        settingWord = true;
        searchEdit.setText(word);
        searchEdit.setSelection(searchEdit.length());
        settingWord = false;
    }

    /** Suggested words for the word typed; none for an empty box. */
    private void loadSuggestions(String word) {
        // Any earlier request is dropped first, so only the answer for the latest text reaches the
        // list.
        if (suggestRequest != null) {
            suggestRequest.dispose();
        }
        if (TextUtils.isEmpty(word)) {
            showSuggestions(null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "search/suggest");
        params.put("keyword", word);
        // The answer replaces the list on the main thread; a failed request empties it.
        suggestRequest = SearchRepository.INSTANCE.getCompleteSearchWords(RequestParamsUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showSuggestions(result.getData()), e -> showSuggestions(null));
    }

    private void showSuggestions(List<SearchWordRelativeBean> words) {
        // Rebuilt from scratch each time; a null or empty list leaves the adapter empty, which
        // hides the view.
        suggestAdapter.clear();
        if (words != null) {
            for (SearchWordRelativeBean word : words) {
                suggestAdapter.add(word.getWord());
            }
        }
        suggestList.setVisibility(suggestAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending suggest request so its callback no longer reaches the views of a
        // destroyed activity.
        if (suggestRequest != null) {
            suggestRequest.dispose();
        }
        super.onDestroy();
    }
}
