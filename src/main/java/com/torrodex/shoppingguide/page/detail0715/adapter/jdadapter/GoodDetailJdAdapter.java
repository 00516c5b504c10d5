/*
 * Shows a JD goods with the base list. setJdGoodsDetail stores the bean and pours its pictures,
 * title, prices, coupon, sales and detail pictures into the shared goods and price models through
 * setShopGoods. rows() drops the label, comment and recommendation blocks, and shop() reads the
 * stored bean, so the shop block stays hidden until that bean is set.
 */
package com.torrodex.shoppingguide.page.detail0715.adapter.jdadapter;

import android.content.Context;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.JdGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail0715.adapter.RecGoodDetailNewAdapter;
import com.torrodex.shoppingguide.page.detail0715.model.DetailExtraInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.DetailPicHolder;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsCommentInfo;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsIdInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsPriceInfo;

/**
 * The JD goods detail as one list: pictures and title, price and coupon, shop, then the detail
 * header (row 3, the page's "详情" tab) and the detail pictures.
 */
public class GoodDetailJdAdapter extends RecGoodDetailNewAdapter {

    /**
     * Null until setJdGoodsDetail; shop() reads it for the shop row.
     */
    private JdGoodsDetailBean jdGoodsDetail;
    private OnActivityActionListener onActivityActionListener;

    public GoodDetailJdAdapter(Context context, GoodsInfoModel goodsInfo, GoodsIdInfoModel goodsIdInfo,
                               GoodsCommentInfo shopInfo, CommentIntroResponse commentIntro,
                               DetailPicHolder detailPics, DetailExtraInfoModel extraInfo) {
        // A fresh price object, since setShopGoods fills its fields from the JD bean.
        super(context, goodsInfo, goodsIdInfo, new GoodsPriceInfo(), shopInfo, commentIntro, detailPics, extraInfo);
    }

    public void setOnActivityActionListener(OnActivityActionListener listener) {
        onActivityActionListener = listener;
    }

    public void setOnRightsClickListener(OnRightsClickListener listener) {
        // Adapts this listener to the base one. The cast selects the base overload, which the bare
        // method reference would also fit, so the call does not resolve back to this method.
        setOnRightsClickListener((RecGoodDetailNewAdapter.OnRightsClickListener) listener::onRightsClick);
    }

    public void setJdGoodsDetail(JdGoodsDetailBean bean) {
        // Stored before setShopGoods so shop() finds it when the rows rebind.
        jdGoodsDetail = bean;
        setShopGoods(bean.getPics(), bean.getTitle(), bean.getPrice(), bean.getOriginal_price(),
                context.getString(R.string.detail_price_type_jd), bean.getCoupon_price(), bean.getCoupon_time(),
                bean.getSales(), bean.getDetail_pics());
    }

    @Override
    protected int[] rows() {
        // Positions 0 to 3 are single rows, header included, and the detail pictures start at
        // position 4.
        return new int[]{ROW_INFO, ROW_PRICE, ROW_SHOP, ROW_PIC_HEADER, ROW_PIC};
    }

    @Override
    protected String[] shop() {
        // JD's shop kind is a fixed string resource, not a field of the bean.
        return jdGoodsDetail == null ? null
                : new String[]{jdGoodsDetail.getShop_name(), context.getString(R.string.detail_shop_type_jd)};
    }

    /** The list's action handed to the page's host. */
    public interface OnActivityActionListener {
        void onActivityAction();
    }

    public interface OnRightsClickListener {
        void onRightsClick();
    }
}
