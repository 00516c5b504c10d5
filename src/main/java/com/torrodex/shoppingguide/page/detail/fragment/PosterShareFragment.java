/*
 * Renders a share poster like PosterOneFragment but with a QR address supplied up front and no
 * detail type. newInstance stores the product bean, picture list and QR address as arguments.
 * initViews sizes the picture and loads the first image. It then fills prices, badge, title and
 * expiry through showGoodsInfo and ends with showQrCode(qrUrl, true), so the QR view is visible.
 * Afterwards, the host may hide or show the tip and QR view, swap in an error image or fetch the
 * QR view.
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
 * Fields are populated by PosterShareFragment$$ViewBinder and reset to null on unbind.
 */
public class PosterShareFragment extends BaseMvpFragment {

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

    private GoodsShareBean goodsShareBean;
    ArrayList<String> pics = new ArrayList<>();
    /**
     * Read from arguments in initViews and passed straight to showQrCode.
     */
    private String qrUrl;

    public static PosterShareFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> pics, String qrUrl) {
        Bundle bundle = new Bundle();
        PosterShareFragment fragment = new PosterShareFragment();
        bundle.putSerializable(BundleKeys.GOODS_SHARE_DATA, goodsShareBean);
        bundle.putStringArrayList("pics", pics);
        bundle.putString("qrUrl", qrUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {

        // Makes the picture a 260 dp square regardless of the layout's size.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.GOODS_SHARE_DATA);
            pics = bundle.getStringArrayList("pics");
            // Only the first picture is loaded; a null or empty list leaves the view blank.
            if (pics != null && pics.size() > 0) {
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadImage(pics.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }
            qrUrl = bundle.getString("qrUrl");
            showGoodsInfo(this.goodsShareBean);
            // Called last with isTbTmall true, so a non-empty address yields a visible QR bitmap
            // and an empty one leaves the view visible with its layout image.
            showQrCode(qrUrl, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    private void showGoodsInfo(GoodsShareBean goodsShareBean) {
        if (goodsShareBean != null) {
            // The coupon block appears only for a parsed coupon amount above zero, with the
            // original price struck through and the amount followed by 元券.
            if (MoneyUtil.parseDouble(goodsShareBean.getQuan_price()) > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPrice = "¥" + MoneyUtil.formatMoney(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsShareBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", MoneyUtil.formatMoney(goodsShareBean.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon area's space, so the layout stays the same size.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsShareBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsShareBean.getPrice());
            }
            // Only two badges exist here: is_tmall equal to 1 picks the first, any other value the
            // second.
            if (goodsShareBean.getIs_tmall() == 1) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String str = goodsShareBean.getTitle();
            if (!TextUtils.isEmpty(str)) {
                SpannableString spannableString = new SpannableString(str);
                // The title's first line is indented 23 dp and the remaining lines not at all.
                @SuppressLint("ResourceType") LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(ScreenUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // Reads this.goodsShareBean rather than the parameter, then converts the stored value
            // to milliseconds by multiplying by 1000.
            long end = this.goodsShareBean.getGoods_end_time();
            end = end * 1000;
            String dateInfo = DateUtil.getMonth(end) + "月" + DateUtil.getDay(end) + "日前有效";
            tvLimitDate.setText(dateInfo);
        }
    }

    public AppCompatImageView getQrImage() {
        return imgQrShare;
    }

    /**
     * Replaces the QR image with the error drawable and leaves visibility unchanged.
     */
    public void showErrorQr() {
        if (imgQrShare != null) {
            imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
        }
    }

    /**
     * Shows or hides tip and QR view together; tv_tip1 has no null check, so this requires bound
     * views.
     */
    public void setTipVisible(boolean isVisiable) {
        tv_tip1.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
        if (imgQrShare != null) {
            imgQrShare.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * An empty address only makes the view visible; otherwise isTbTmall picks VISIBLE or INVISIBLE
     * and a QR bitmap of the address replaces the image.
     */
    public void showQrCode(String shareCommandUrl, boolean isTbTmall) {
        if (imgQrShare != null) {
            if (TextUtils.isEmpty(shareCommandUrl)) {
                imgQrShare.setVisibility(View.VISIBLE);
            } else {
                imgQrShare.setVisibility(isTbTmall ? View.VISIBLE : View.INVISIBLE);
                Bitmap qrCode = QrCodeUtil.createQrCode(shareCommandUrl);
                imgQrShare.setImageBitmap(qrCode);
            }
        }
    }

}
