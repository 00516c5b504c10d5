package com.torrodex.shoppingguide.page.custom.obj;

import com.dtk.lib_base.entity.goods.NormGoodsBeanJava;

import java.util.List;

/**
 * The answer of a page of a custom album's goods.
 */
public class CustomAlbumGoods {

    /**
     * The goods of the requested page, in the answer's order.
     */
    private List<NormGoodsBeanJava> data;

    public List<NormGoodsBeanJava> getData() {
        return data;
    }
}
