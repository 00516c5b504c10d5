/*
 * Fills one share poster for a product: a square main picture, the price block with or without a
 * coupon, a channel badge, the title, an expiry line and a QR area. newInstance stores the product
 * bean, picture list, a tip flag and a detail type as arguments. initViews sizes the picture,
 * reads those arguments back and fills the views through setTipVisible and showGoodsInfo. The
 * detail type, re-read on demand by getDetailType, picks the price labels and the badge. The host
 * can later call showQrCode, showErrorQr or setTipVisible and reach the QR view through
 * getQrImage.
 */
package com.torrodex.shoppingguide.page.detail.fragment;

import android.annotation.SuppressLint;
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

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.util.date.DateUtil;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.picload.QrCodeUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.screen.ScreenUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * View fields are set by PosterOneFragment$$ViewBinder and nulled on unbind, which is why the QR
 * methods check imgQrShare for null.
 */
public class PosterOneFragment extends BaseMvpFragment {

    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.img_qr_share1)
    AppCompatImageView imgQrShare;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * Set in initViews; showGoodsInfo reads the end time from this field rather than its
     * parameter, so it must be assigned before that call.
     */
    private GoodsShareBean goodsShareBean;
    /**
     * Replaced in initViews by the arguments' list, which is null if the key was never stored.
     */
    ArrayList<String> pics = new ArrayList<>();

    /**
     * Nothing is read until initViews; show drives tip and QR visibility, and goodsDetailType 0, 1
     * or 2 selects labels and badge in showGoodsInfo.
     */
    public static PosterOneFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> pics, boolean show,
                                                int goodsDetailType) {
        Bundle bundle = new Bundle();
        PosterOneFragment posterOneFragment = new PosterOneFragment();
        bundle.putSerializable(BundleKeys.GOODS_SHARE_DATA, goodsShareBean);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", show);
        bundle.putInt("goods_detail_type", goodsDetailType);
        posterOneFragment.setArguments(bundle);
        return posterOneFragment;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected void initViews(View view) {
        // Forces the picture to a 260 dp square before the image loads, whatever size the layout
        // declares.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.GOODS_SHARE_DATA);
            pics = bundle.getStringArrayList("pics");
            if (pics != null && pics.size() > 0) {
                ImageLoader.getInstance(getActivity().getApplicationContext())
                        .loadImage(pics.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }
            // A missing flag counts as false, hiding both the tip and the QR view.
            boolean show = bundle.getBoolean("show", false);
            setTipVisible(show);
            showGoodsInfo(this.goodsShareBean);
        }
    }

    /**
     * Defaults to 0 when the key is absent, taking the same branches as detail type 0.
     */
    private int getDetailType() {
        return getArguments().getInt("goods_detail_type", 0);
    }

    private void showGoodsInfo(GoodsShareBean goodsShareBean) {
        if (goodsShareBean != null) {
            // A coupon applies only when its parsed amount is above zero; the original price is
            // then shown struck through, and the coupon text is the formatted amount followed by
            // 元券.
            if (MoneyUtil.parseDouble(goodsShareBean.getQuan_price()) > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPrice = "¥" + MoneyUtil.formatMoney(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                // setFlags replaces the paint's flags, leaving only strike-through and
                // anti-aliasing set.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsShareBean.getPrice());
                if (getDetailType() == 0) {
                    tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));
                } else {
                    tvPricePre.setText("券后价");
                }
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", MoneyUtil.formatMoney(goodsShareBean.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon layout's space, so the poster does not shift between
                // the two cases.
                layoutCoupon.setVisibility(View.INVISIBLE);
                if (getDetailType() == 0) {
                    tvPricePre.setText(goodsShareBean.getGoods_price_type() + "¥");
                } else {
                    tvPricePre.setText("原价");
                }
                tvPrice.setText(goodsShareBean.getPrice());
            }
            // Type 0 picks one of two long badges from is_tmall (1 selects the first), types 1 and
            // 2 each get their own icon, and any other type keeps the layout's image.
            if (getDetailType() == 0) {
                if (goodsShareBean.getIs_tmall() == 1) {
                    imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
                } else {
                    imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
                }
            } else if (getDetailType() == 1) {
                imgGoodsChannel.setImageResource(R.drawable.jd_icon);
            } else if (getDetailType() == 2) {
                imgGoodsChannel.setImageResource(R.drawable.pdd_icon);
            }
            String str = goodsShareBean.getTitle();
            if (!TextUtils.isEmpty(str)) {
                SpannableString spannableString = new SpannableString(str);
                // Indents only the first line of the title by 23 dp; following lines get 0.
                @SuppressLint("ResourceType") LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(ScreenUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // The end time is scaled by 1000 into milliseconds before DateUtil takes month and day
            // from it.
            long end = this.goodsShareBean.getGoods_end_time();
            end = end * 1000;
            String dateInfo = DateUtil.getMonth(end) + "月" + DateUtil.getDay(end) + "日前有效";
            tvLimitDate.setText(dateInfo);
        }
    }

    /**
     * Toggles tip and QR view together; tv_tip1 is used directly, so call only while views are
     * bound.
     */
    public void setTipVisible(boolean isVisiable) {
        tv_tip1.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
        if (imgQrShare != null) {
            imgQrShare.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * An empty or null URL only makes the QR view visible and keeps its current image; otherwise
     * isTbTmall sets visibility and a QR bitmap of the URL replaces the image.
     */
    public void showQrCode(String shareCommandUrl, boolean isTbTmall) {
        if (imgQrShare != null) {
            if (TextUtils.isEmpty(shareCommandUrl)) {
                imgQrShare.setVisibility(View.VISIBLE);
            } else {
                imgQrShare.setVisibility(isTbTmall ? View.VISIBLE : View.INVISIBLE);
                if (!TextUtils.isEmpty(shareCommandUrl)) {
                    Bitmap qrCode = QrCodeUtil.createQrCode(shareCommandUrl);
                    imgQrShare.setImageBitmap(qrCode);
                }
            }
        }
    }

    /**
     * Swaps in the error drawable without changing visibility.
     */
    public void showErrorQr() {
        if (imgQrShare != null) {
            imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
        }
    }

    /**
     * Returns the bound QR view, or null once unbind has run.
     */
    public AppCompatImageView getQrImage() {
        return imgQrShare;
    }

}
