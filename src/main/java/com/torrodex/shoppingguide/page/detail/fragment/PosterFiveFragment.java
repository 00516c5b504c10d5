/*
 * Builds a share poster for one product: a large square picture, four small square pictures, the
 * price, coupon and validity text, a channel icon, the title, and an optional QR code. newInstance
 * packs the product bean, the picture URLs, a QR flag and a detail type into the fragment
 * arguments. initView sizes the picture views and reads those arguments back. It then loads the
 * pictures, sets QR visibility and fills the text through bindGoods. getGoodsDetailType reads the
 * type again on each use to choose price labels and the channel icon. Callers use getQrShareImage,
 * loadQrCode and showQrPlaceholder afterwards to fill or fetch the QR view.
 */
package com.torrodex.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.date.DateUtil;
import com.torrodex.shoppingguide.util.picload.QrCodeUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.screen.ScreenUtil;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterFiveFragment extends BaseMvpFragment {
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.img_qr_share1)
    AppCompatImageView imgQrShare;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(com.dataoke.shoppingguide.app1341866.R.id.poster_pic_5)
    SuperDraweeView posterPic5;

    /**
     * Set from the arguments in initView, and bindGoods reads its end time directly.
     */
    private GoodsShareBean goodsBean;
    /**
     * initView replaces this list with the one from the arguments, which is null when the "pics"
     * key is absent.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * 创建新实例
     *
     * @param showQrCode 是否显示二维码
     * @return 新实例 fragment
     */
    public static PosterFiveFragment newInstance(GoodsShareBean goodsBean, ArrayList<String> pics, boolean showQrCode, int type) {
        // The keys written here are the ones read back: BundleKeys.KEY_BEAN, "pics" and "show" in
        // initView, and "goods_detail_type" in getGoodsDetailType.
        Bundle bundle = new Bundle();
        PosterFiveFragment fragment = new PosterFiveFragment();
        bundle.putSerializable(BundleKeys.KEY_BEAN, goodsBean);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", showQrCode);
        fragment.setArguments(bundle); // 传递数据
        bundle.putInt("goods_detail_type", type);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.dataoke.shoppingguide.app1341866.R.layout.fragment_goods_share_poster_make5;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    @Override
    protected void initView(View mRootView) {
        // The main picture is a 260 dp square, and its height is copied from the width to keep it
        // square.
        ViewGroup.LayoutParams lp1 = posterPic1.getLayoutParams();
        lp1.width = DensityUtil.dp2px(260.0);
        lp1.height = lp1.width;
        posterPic1.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = posterPic2.getLayoutParams();
        // Each small picture is a square whose side is half the main side minus 20 dp. For
        // example, if dp2px returns 520 for 260.0 and 40 for 20.0, the side is 520 / 2 - 40 = 220
        // px.
        lp2.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        lp2.height = lp2.width;
        posterPic2.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = posterPic3.getLayoutParams();
        lp3.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        lp3.height = lp3.width;
        posterPic3.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp4 = posterPic4.getLayoutParams();
        lp4.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        lp4.height = lp4.width;
        posterPic4.setLayoutParams(lp4);

        ViewGroup.LayoutParams lp5 = posterPic5.getLayoutParams();
        lp5.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        lp5.height = lp5.width;
        posterPic5.setLayoutParams(lp5);

        // Without arguments, no picture is loaded, QR visibility keeps the layout default and no
        // text is bound.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            goodsBean = (GoodsShareBean) mBundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = mBundle.getStringArrayList("pics");
            // Needs at least five URLs: with a null list or four or fewer entries, no picture is
            // loaded at all. URL i goes to posterPic(i+1), and any URL past the fifth is ignored.
            if (picUrls != null && picUrls.size() > 4) {
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(2), posterPic3, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(3), posterPic4, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(4), posterPic5, 5.0F);
            }
            // Defaults to false, so a missing flag hides both the tip text and the QR image.
            boolean showQrCode = mBundle.getBoolean("show", false);
            setQrVisible(showQrCode);

            bindGoods(goodsBean);
        }
    }

    /**
     * Requires arguments to be set, as newInstance does, and returns 0 when the key is missing. It
     * is called up to four times per bindGoods.
     */
    private int getGoodsDetailType() {
        return getArguments().getInt("goods_detail_type", 0);
    }

    /*绑定商品数据*/
    private void bindGoods(GoodsShareBean goods) {
        if (goods == null) {
            return;
        }
        // A quan_price that parses to "10" takes the coupon branch. One that parses to "0" hides
        // the coupon layout with INVISIBLE, which keeps its space in the layout.
        boolean coupon = MoneyUtil.parseDouble(goods.getQuan_price()) > 0d;
        if (coupon) {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            String priceOriginStr = "¥" + MoneyUtil.formatMoney(goods.getOriginal_price());
            tvPriceOrigin.setText(priceOriginStr);
            // setFlags replaces all existing paint flags with just strike-through and anti-alias.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setText(goods.getPrice());
            // Type 0 builds the prefix from the bean's price text plus ¥, and every other type
            // uses a fixed label.
            if (getGoodsDetailType() == 0)
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
            else
                tvPricePre.setText("券后价");
            tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", MoneyUtil.formatMoney(goods.getQuan_price())));
            // The month-and-day text set at the end of this method replaces this value.
            tvLimitDate.setText(String.format(Locale.CHINESE, "%s前有效", goods.getGoods_end_time()));
        } else {
            // The original-price view is not touched in this branch, so it keeps whatever
            // visibility it already had.
            layoutCoupon.setVisibility(View.INVISIBLE);
            if (getGoodsDetailType() == 0)
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
            else
                tvPricePre.setText("原价");
            tvPrice.setText(goods.getPrice());
        }
        // 0: 淘宝/天猫, 1: 京东, 2: 拼多多
        if (getGoodsDetailType() == 0) {
            if (goods.getIs_tmall() == 1) {
                imgGoodsChannel.setImageResource(com.dataoke.shoppingguide.app1341866.R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(com.dataoke.shoppingguide.app1341866.R.drawable.view_ic_taobao_tag_long);
            }
        } else if (getGoodsDetailType() == 1) {
            imgGoodsChannel.setImageResource(com.dataoke.shoppingguide.app1341866.R.drawable.jd_icon);
        } else if (getGoodsDetailType() == 2) {
            imgGoodsChannel.setImageResource(com.dataoke.shoppingguide.app1341866.R.drawable.pdd_icon);
        }
        String goodsName = goods.getTitle();
        if (!TextUtils.isEmpty(goodsName)) {
            SpannableString spannableString = new SpannableString(goodsName);
            // Standard(first, rest) indents only the first line, by 23 dp, and the following lines
            // by 0. An empty or null title leaves the title view's text unchanged.
            LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(ScreenUtil.dp2px(tvGoodsName.getContext(), 23), 0);
            // The span covers the whole title.
            spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(spannableString);
        }
        // Reads the field goodsBean, which is the same bean initView passed in. The 1000L literal
        // makes the product a long, turning seconds into milliseconds.
        long time = goodsBean.getGoods_end_time() * 1000L;       //秒转毫秒
        // Joins the month number, 月, the day number and 日前有效 into one label.
        String limitDate = DateUtil.getMonth(time) + "月" + DateUtil.getDay(time) + "日前有效";
        tvLimitDate.setText(limitDate);
    }

    /**
     * Returns null before binding or after unbind.
     */
    public AppCompatImageView getQrShareImage() {
        return imgQrShare;
    }

    /**
     * The null check lets this run safely after the views are unbound.
     */
    public void showQrPlaceholder() {
        if (imgQrShare != null) {
            imgQrShare.setImageDrawable(getResources().getDrawable(com.dataoke.shoppingguide.app1341866.R.drawable.view_error_qr));
        }
    }

    /**
     * tv_tip1 is used without a null check, so call this only while the views are bound. INVISIBLE
     * keeps the space of both views.
     */
    public void setQrVisible(boolean visible) {
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (imgQrShare != null) {
            imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void loadQrCode(String url, boolean show) {
        if (imgQrShare != null) {
            // An empty URL makes the image visible without setting a new bitmap, and the flag show is
            // not used in that case.
            if (TextUtils.isEmpty(url)) {
                imgQrShare.setVisibility(View.VISIBLE);
            } else {
                imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                // Generates a new QR bitmap from the URL text on every call.
                Bitmap bitmap = QrCodeUtil.createQrCode(url);
                imgQrShare.setImageBitmap(bitmap);
            }
        }
    }
}
