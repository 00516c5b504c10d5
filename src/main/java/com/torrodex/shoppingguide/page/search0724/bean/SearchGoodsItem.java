package com.torrodex.shoppingguide.page.search0724.bean;

import com.dtk.lib_base.entity.SearchResultBrandBean;
import com.dtk.lib_base.entity.SearchResultGoodsBean;

import java.util.List;

/**
 * A row of a search result list: a goods, or (Taobao) the brand the word names, the words that
 * narrow the search, or the activity-filter switch.
 */
public class SearchGoodsItem {

    /**
     * Row kinds. The Taobao adapter maps 1 to 3 to its own view types; 0 uses the goods list or
     * grid type.
     */
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_BRAND = 1;
    public static final int TYPE_SUB_WORDS = 2;
    public static final int TYPE_FILTER_ACTIVITY = 3;

    /**
     * Only the field of the item's type is set; the others stay null, or false for filterOn.
     */
    private final int type;
    private SearchResultGoodsBean goodsBean;
    private SearchResultBrandBean brandBean;
    private List<String> words;
    private boolean filterOn;

    public SearchGoodsItem(SearchResultGoodsBean goodsBean) {
        type = TYPE_GOODS;
        this.goodsBean = goodsBean;
    }

    public SearchGoodsItem(SearchResultBrandBean brandBean) {
        type = TYPE_BRAND;
        this.brandBean = brandBean;
    }

    /**
     * The list is held as given, not copied.
     */
    public SearchGoodsItem(List<String> words) {
        type = TYPE_SUB_WORDS;
        this.words = words;
    }

    /** The activity-filter switch, on or off. */
    public SearchGoodsItem(boolean filterOn) {
        type = TYPE_FILTER_ACTIVITY;
        this.filterOn = filterOn;
    }

    public int getType() {
        return type;
    }

    public SearchResultGoodsBean getGoodsBean() {
        return goodsBean;
    }

    public SearchResultBrandBean getBrandBean() {
        return brandBean;
    }

    public List<String> getWords() {
        return words;
    }

    public boolean isFilterOn() {
        return filterOn;
    }
}
