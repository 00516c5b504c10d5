/*
 * Builds a share poster for one product from three pictures plus its price, coupon, title, channel
 * icon, expiry date and an optional QR code. newInstance packs the product bean, the picture URLs,
 * a tip flag and a detail type into the fragment arguments. initView sizes the three picture
 * views, reads those arguments back, loads the pictures, sets tip visibility and then calls
 * bindGoodsInfo to fill the text views. The detail type steers both the price labels and the
 * channel icon. The host later reaches the QR view through getQrShareView, setQrCode and
 * showQrError.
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
 * 商品分享 三图拼接海报
 */
public class PosterThreeFragment extends BaseMvpFragment {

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
    /**
     * Null-checked in every method below that touches it, since the host can call those methods
     * outside initView.
     */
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

    /**
     * Set from the arguments in initView and read again by bindGoodsInfo for the end time. It
     * stays null until then.
     */
    private GoodsShareBean goodsBean;
    /**
     * Replaced by the argument list in initView, so the empty list only survives when the fragment
     * has no arguments. It becomes null when the pics key is missing.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * Stores every input in one Bundle. When read back, show defaults to false and type defaults
     * to 0 if absent. Types 0, 1 and 2 are handled by bindGoodsInfo; any other value leaves the
     * channel icon untouched.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> pic, boolean show, int type) {
        Bundle args = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        args.putSerializable(BundleKeys.GOODS, goodsShareBean);
        args.putStringArrayList("pics", pic);
        args.putBoolean("show", show);
        fragment.setArguments(args);
        // This key is written to args after setArguments is called, and getGoodsDetailType reads
        // it back through getArguments with 0 as the default.
        args.putInt("goods_detail_type", type);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        // The main picture is made square, 260 dp on each side.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        int width = DensityUtil.dp2px(260.0);
        layoutParams.width = width;
        layoutParams.height = width;
        posterPic1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Each smaller picture is also square, with a side of half the main width minus 20 dp.
        // Where dp2px(260) gives 520 px and dp2px(20) gives 40 px, each side is 520 / 2 - 40 = 220
        // px.
        int width2 = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        layoutParams2.width = width2;
        layoutParams2.height = width2;
        posterPic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        int width3 = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        layoutParams3.width = width3;
        layoutParams3.height = width3;
        posterPic3.setLayoutParams(layoutParams3);
        Bundle args = getArguments();
        if (args != null) {
            goodsBean = (GoodsShareBean) args.getSerializable(BundleKeys.GOODS);
            pics = args.getStringArrayList("pics");
            // Pictures load only when at least three URLs exist. With two or fewer, none are
            // loaded and the views keep their layout defaults. URLs past the third are ignored,
            // and all three loads pass the same 5.0F to ImageLoader.
            if (pics != null && pics.size() > 2) {
                ImageLoader.getInstance(getActivity().getApplicationContext())
                        .load(pics.get(0), posterPic1, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext())
                        .load(pics.get(1), posterPic2, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext())
                        .load(pics.get(2), posterPic3, 5.0F);
            }
            // Tip visibility and goods info are applied only when arguments exist. Without
            // arguments, every text view keeps its layout text.
            setTipVisible(args.getBoolean("show", false));
            bindGoodsInfo(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }


    /**
     * Reads the stored type on every call, defaulting to 0 when the key is absent. bindGoodsInfo
     * calls it up to four times per bind.
     */
    private int getGoodsDetailType() {
        return getArguments().getInt("goods_detail_type", 0);
    }


    /**
     * Fills price, coupon, channel icon, title and expiry from the bean. A null bean leaves the
     * whole view as laid out.
     */
    private void bindGoodsInfo(GoodsShareBean detailBean) {
        if (detailBean != null) {
            // Any parsed coupon value not above zero, zero included, takes the no-coupon path. The
            // coupon block is hidden with INVISIBLE, so it still holds its space, and the price
            // label switches by detail type.
            if (!(MoneyUtil.parseDouble(detailBean.getQuan_price()) > 0)) {
                layoutCoupon.setVisibility(View.INVISIBLE);
                if (getGoodsDetailType() == 0) {
                    tvPricePre.setText(detailBean.getGoods_price_type() + "¥");
                } else {
                    tvPricePre.setText("原价");
                }

                tvPrice.setText(detailBean.getPrice());
            } else {
                // With a coupon, the original price is shown struck through after a ¥ sign. The
                // price label reads either the price text or 券后价, depending on the type, and
                // tvCoupon gets the formatted coupon value followed by 元券.
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                builder.append("¥");
                builder.append(MoneyUtil.formatMoney(detailBean.getOriginal_price()));
                tvPriceOrigin.setText(builder.toString());
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
                // strike-through to keep it on.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(detailBean.getPrice());

                //券后价格
                if (getGoodsDetailType() == 0) {
                    tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", detailBean.getGoods_price_text()));
                } else {
                    tvPricePre.setText("券后价");
                }

                //优惠券金额
                String coupon = String.format(Locale.CHINESE, "%s元券", MoneyUtil.formatMoney(detailBean.getQuan_price()));
                tvCoupon.setText(coupon);
            }

            // Type 0 chooses between the two long tags by is_tmall, and only a value of exactly 1
            // selects the first. Types 1 and 2 each have their own icon, and any other type keeps
            // the image from the layout.
            if (getGoodsDetailType() == 0) {
                boolean isTmall = detailBean.getIs_tmall() == 1;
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

            String goodsTitle = detailBean.getTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                SpannableString spannableString = new SpannableString(goodsTitle);
                // LeadingMarginSpan.Standard(first, rest) indents only the first line, by 23 dp,
                // with later lines flush. An empty or null title leaves the text view unchanged.
                spannableString.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dp2px(tvGoodsName.getContext(), 23), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // The end time is taken in seconds and scaled to milliseconds for DateUtil, so 86400
            // becomes 86400000. Multiplying by the long literal 1000L makes the product long
            // arithmetic.
            long endTime = goodsBean.getGoods_end_time() * 1000L;
            StringBuilder dateBuilder = new StringBuilder();
            // The text reads month, 月, day, 日前有效, built from the two DateUtil parts in that order.
            dateBuilder.append(DateUtil.getMonth(endTime));
            dateBuilder.append("月");
            dateBuilder.append(DateUtil.getDay(endTime));
            dateBuilder.append("日前有效");
            tvLimitDate.setText(dateBuilder.toString());

        }
    }

    /**
     * Gives the host the QR image view directly. It is null before binding and after unbind.
     */
    public AppCompatImageView getQrShareView() {
        return imgQrShare;
    }

    /**
     * Swaps in the error drawable, and does nothing when the view is null.
     */
    public void showQrError() {
        if (null != imgQrShare) {
            imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the tip and the QR code keep their space in the poster
     * layout when hidden. Only imgQrShare is checked for null before use.
     */
    public void setTipVisible(boolean visible) {
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (null != imgQrShare) {
            imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 二维码
     */
    public void setQrCode(String qrUrl, boolean show) {
        // With an empty url, no QR code is generated and the view is forced visible whatever show
        // is, keeping whatever image it already has.
        if (null != imgQrShare) {
            if (TextUtils.isEmpty(qrUrl)) {
                imgQrShare.setVisibility(View.VISIBLE);
            } else {
                // A non-empty url always regenerates the bitmap and sets it, even when show hides
                // the view, so the image is already in place if the view is shown later.
                imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                Bitmap qrBitmap = QrCodeUtil.createQrCode(qrUrl);
                imgQrShare.setImageBitmap(qrBitmap);
            }
        }
    }

}
