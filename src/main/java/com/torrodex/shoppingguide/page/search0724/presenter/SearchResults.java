package com.torrodex.shoppingguide.page.search0724.presenter;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SearchResultGoodsBean;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the search presenters share: unwrapping a server answer and making result rows of goods.
 */
final class SearchResults {

    /** The goods asked for per page. */
    static final int PAGE_SIZE = 10;

    private SearchResults() {
    }

    /** The answer's data (may be null); an answer that failed (status and code non-zero) throws. */
    static <T> T data(BaseResult<T> result) {
        // The search only counts as failed when both status and code are non-zero. The exception
        // reaches the RxJava error handler of the caller's subscribe.
        if (result.getStatus() != 0 && result.getCode() != 0) {
            throw new IllegalStateException("the server answered " + result.getStatus());
        }
        return result.getData();
    }

    static List<SearchGoodsItem> items(List<SearchResultGoodsBean> goods) {
        // Always a new list, empty for null goods, so callers can take size() and addAll with no
        // null check.
        List<SearchGoodsItem> items = new ArrayList<>();
        if (goods != null) {
            for (SearchResultGoodsBean bean : goods) {
                items.add(new SearchGoodsItem(bean));
            }
        }
        return items;
    }
}
