/*
 * Shows a Pinduoduo goods with the base list. setPddGoodsDetail stores the bean and fills the
 * shared goods and price models through setShopGoods. rows() keeps only info, price, shop, the
 * detail header and the pictures, and shop() reads the stored bean, so the shop block hides until
 * that bean is set. The listener setters adapt this class's interfaces to the base ones.
 */
package com.torrodex.shoppingguide.page.detail0715.adapter.pddadapter;

import android.content.Context;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.PddGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail0715.adapter.RecGoodDetailNewAdapter;
import com.torrodex.shoppingguide.page.detail0715.model.DetailExtraInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.DetailPicHolder;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsCommentInfo;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsIdInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsPriceInfo;

/**
 * The Pinduoduo goods detail as one list: pictures and title, price and coupon, shop, then the
 * detail header (row 3, the page's "详情" tab) and the detail pictures.
 */
public class GoodDetailPddAdapter extends RecGoodDetailNewAdapter {

    /**
     * Null until setPddGoodsDetail; shop() reads it for the shop row.
     */
    private PddGoodsDetailBean pddGoodsDetail;
    private OnTitleClickListener onTitleClickListener;

    public GoodDetailPddAdapter(Context context, GoodsInfoModel goodsInfo, GoodsIdInfoModel goodsIdInfo,
                                GoodsCommentInfo shopInfo, CommentIntroResponse commentIntro,
                                DetailPicHolder detailPics, DetailExtraInfoModel extraInfo) {
        // A fresh price object, since setShopGoods fills its fields from the Pinduoduo bean.
        super(context, goodsInfo, goodsIdInfo, new GoodsPriceInfo(), shopInfo, commentIntro, detailPics, extraInfo);
    }

    public void setOnCommentsClickListener(OnCommentsClickListener listener) {
        // The method reference turns the Pinduoduo listener into the base comment listener; only
        // one base overload exists, so no cast is needed.
        setOnCommentClickListener(listener::onCommentsClick);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        onTitleClickListener = listener;
    }

    public void setOnPrivilegeClickListener(OnPrivilegeClickListener listener) {
        // The privilege click is the base rights click, fired from the price row's rights view.
        setOnRightsClickListener(listener::onPrivilegeClick);
    }

    public void setPddGoodsDetail(PddGoodsDetailBean bean) {
        // Stored before setShopGoods so shop() finds it when the rows rebind.
        pddGoodsDetail = bean;
        setShopGoods(bean.getPics(), bean.getTitle(), bean.getPrice(), bean.getOriginal_price(),
                context.getString(R.string.detail_price_type_pdd), bean.getCoupon_price(), bean.getCoupon_time(),
                bean.getSales(), bean.getDetail_pics());
    }

    @Override
    protected int[] rows() {
        // Same order as the JD page: four single rows, then one row per detail picture from
        // position 4.
        return new int[]{ROW_INFO, ROW_PRICE, ROW_SHOP, ROW_PIC_HEADER, ROW_PIC};
    }

    @Override
    protected String[] shop() {
        // Pinduoduo's shop kind is a fixed string resource, not a field of the bean.
        return pddGoodsDetail == null ? null
                : new String[]{pddGoodsDetail.getShop_name(), context.getString(R.string.detail_shop_type_pdd)};
    }

    public interface OnCommentsClickListener {
        void onCommentsClick();
    }

    /** A click on the goods title, handed to the page's host. */
    public interface OnTitleClickListener {
        void onTitleClick();
    }

    public interface OnPrivilegeClickListener {
        void onPrivilegeClick();
    }
}
