/*
 * Fills a product share poster with one large picture, three square thumbnails, price and coupon
 * text, a channel icon, the title, an expiry line and a QR image. newInstance packs the product
 * bean, the picture URLs, a show flag and a detail type into the arguments. initView sizes the
 * four pictures, loads them, applies the show flag and then calls bindGoodsInfo, which reads the
 * detail type again to choose price labels and the channel icon. The public QR methods change
 * imgQrShare after the view exists, and getQrShareView exposes that same view.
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

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.date.DateUtil;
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

public class PosterFourFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share1)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;

    /**
     * Set from the arguments in initView. It stays null when there are no arguments, and
     * bindGoodsInfo then does nothing.
     */
    private GoodsShareBean goodsShare;
    /**
     * initView replaces this with the bundle's list, so the empty list only remains when there are
     * no arguments. The bundle value may itself be null.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Bundle keys here must match the ones read in initView and getGoodsDetailType. show is
     * stored under "show" and controls whether the tip and QR code are visible.
     */
    public static PosterFourFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> picUrls
            , boolean show, int goodsDetailType) {
        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", show);
        fragment.setArguments(args);
        args.putInt("goods_detail_type", goodsDetailType);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Makes the main picture square. If dp2px(260) returns 780 and dp2px(20) returns 60, the
        // side is 780 - 60 = 720 pixels.
        ViewGroup.LayoutParams params1 = posterPic1.getLayoutParams();
        params1.width = DensityUtil.dp2px(260.0) - DensityUtil.dp2px(20.0);
        params1.height = params1.width;
        posterPic1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // Each thumbnail is a third of the 260dp width, minus 20dp, using integer division. With
        // the same numbers the side is 780 / 3 - 60 = 200 pixels.
        params2.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        params2.height = params2.width;
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        params3.height = params3.width;
        posterPic3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = posterPic4.getLayoutParams();
        params4.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        params4.height = params4.width;
        posterPic4.setLayoutParams(params4);


        // Without arguments nothing is loaded or bound, and the tip, QR and text views keep their
        // layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShare = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // With fewer than four URLs no picture is loaded at all, and any URLs after the fourth
            // are ignored.
            if (null != picUrls && picUrls.size() > 3) {
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(2), posterPic3, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(3), posterPic4, 5.0F);
            }
            // The show flag defaults to false, which hides the tip and the QR image. It is applied
            // before the product fields are filled.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoodsInfo(goodsShare);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    /**
     * Returns 0 when the key is missing. bindGoodsInfo treats 0 as the Taobao/Tmall branch and 1
     * and 2 as other channels.
     */
    private int getGoodsDetailType() {
        return getArguments().getInt("goods_detail_type", 0);
    }

    private void bindGoodsInfo(GoodsShareBean goodsShare) {
        if (null != goodsShare) {
            // A coupon counts only when the parsed coupon price is above zero. For example, a
            // coupon price of "0" takes the else branch.
            boolean hasCoupon = MoneyUtil.parseDouble(goodsShare.getQuan_price()) > 0.0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPrice = "¥" + MoneyUtil.formatMoney(goodsShare.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                // setFlags replaces all paint flags, so strike-through and anti-aliasing become
                // the only flags on this text's paint.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsShare.getPrice());
                if (getGoodsDetailType() == 0) {
                    // For type 0 the label is the bean's price text followed by the yuan sign.
                    // Other types get the fixed label meaning "price after coupon".
                    String tagAndRmb = String.format(Locale.CHINESE, "%s¥", goodsShare.getGoods_price_text());
                    tvPricePre.setText(tagAndRmb);
                } else {
                    tvPricePre.setText("券后价");
                }
                // The formatted coupon amount is followed by "元券", which reads as an N-yuan
                // coupon.
                String coupon = String.format(Locale.CHINESE, "%s元券", MoneyUtil.formatMoney(goodsShare.getQuan_price()));
                tvCoupon.setText(coupon);
            } else {
                // INVISIBLE keeps the coupon block's space, so the rest of the poster does not
                // shift. The original-price view is not touched on this path and keeps whatever
                // visibility it already had.
                layoutCoupon.setVisibility(View.INVISIBLE);
                // 无券时显示价格类型 此类型仅淘宝渠道使用
                if (getGoodsDetailType() == 0) {
                    tvPricePre.setText(goodsShare.getGoods_price_type() + "¥");
                } else {
                    // Non-zero types show the fixed label meaning "original price".
                    tvPricePre.setText("原价");
                }
                tvPrice.setText(goodsShare.getPrice());
            }

            // Type 0 picks the Tmall or Taobao tag according to getIs_tmall() == 1, types 1 and 2
            // each set their own icon, and any other type leaves the layout's image unchanged.
            if (getGoodsDetailType() == 0) {
                boolean isTmall = goodsShare.getIs_tmall() == 1;
                if (isTmall) {
                    imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
                } else {
                    imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
                }
            } else if (getGoodsDetailType() == 1) {
                imgGoodsChannel.setImageResource(R.drawable.jd_icon);
            } else if (getGoodsDetailType() == 2) {
                imgGoodsChannel.setImageResource(R.drawable.pdd_icon);
            }


            String title = goodsShare.getTitle();
            // A null or empty title leaves the text as it was. The span covers the whole title and
            // indents only the first line by 23dp, because the second argument, 0, applies to the
            // following lines.
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dp2px(tvGoodsName.getContext(), 23), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // The end time is in seconds. Multiplying by 1000L converts it to milliseconds in long
            // arithmetic. The text is the month with "月", the day with "日", then "前有效", meaning
            // valid before that day.
            long expiredTimeMillis = this.goodsShare.getGoods_end_time() * 1000L;
            String limitDate = DateUtil.getMonth(expiredTimeMillis) + "月"
                    + DateUtil.getDay(expiredTimeMillis)
                    + "日前有效";
            tvLimitDate.setText(limitDate);
        }
    }

    /**
     * Returns null once the binder has unbound the views.
     */
    public AppCompatImageView getQrShareView() {
        return imgQrShare;
    }

    /**
     * Does nothing when the view is gone. Otherwise it swaps in the error drawable and leaves the
     * view's visibility unchanged.
     */
    public void showQrError() {
        if (null != imgQrShare) {
            imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
        }
    }

    /**
     * tv_tip1 and imgQrShare always end up with the same visibility, and INVISIBLE keeps their
     * space in the poster.
     */
    public void setTipVisible(boolean isShow) {
        tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (null != imgQrShare) {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 更新二维码
     */
    public void showQrCode(String qrUrl, boolean show) {
        // With a null or empty URL the view is forced visible and keeps its current image, such as
        // the error image from showQrError. Otherwise the show flag sets the visibility and a QR
        // bitmap built from the URL replaces the image.
        if (null != imgQrShare) {
            if (TextUtils.isEmpty(qrUrl)) {
                imgQrShare.setVisibility(View.VISIBLE);
            } else {
                imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                Bitmap bitmap = QrCodeUtil.createQrCode(qrUrl);
                imgQrShare.setImageBitmap(bitmap);
            }
        }
    }
}
