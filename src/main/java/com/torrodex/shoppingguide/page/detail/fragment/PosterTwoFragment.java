/*
 * Shows one product as a share poster: two square pictures, a price with an optional coupon, a
 * channel badge, the title, an expiry date and a QR code. newInstance stores the product, picture
 * URLs, a show flag and a detail type in the arguments. initView reads them back, sizes and loads
 * the pictures, sets the tip and QR visibility, then fills the text views through bindGoods.
 * Public methods let callers later draw or replace the QR code. The detail type is re-read from
 * the arguments on every check and chooses the price labels and the badge.
 */
package com.torrodex.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.screen.ScreenUtil;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterTwoFragment extends BaseMvpFragment {
    // 数据
    private GoodsShareBean goodsBean;
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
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
    // 二维码
    @Bind(R.id.img_qr_share1)
    AppCompatImageView imgQrShare;
    /**
     * initView replaces this empty list with the "pics" argument, which can be null, so every use
     * is null-checked.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Packs everything into the arguments Bundle, so the values survive fragment re-creation.
     * goodsDetailType is read back as the detail type: 0, 1 or 2 picks the price label and channel
     * badge.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean goodsBean, ArrayList<String> pics,boolean show,int goodsDetailType) {
        // The keys "pics", "show" and "goods_detail_type" are repeated as literals in initView and
        // getGoodsDetailType, and must match there.
        Bundle args = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        args.putSerializable(BundleKeys.GOODS_BEAN, goodsBean);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show",show);
        args.putInt("goods_detail_type",goodsDetailType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Both pictures are forced to a 260dp square whatever the layout says: the height copies
        // the width computed just above.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        layoutParams2.width = DensityUtil.dp2px(260.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        Bundle arguments = getArguments();
        if (arguments != null) {
            goodsBean = (GoodsShareBean) arguments.getSerializable(BundleKeys.GOODS_BEAN);

            picUrls = arguments.getStringArrayList("pics");

            // Loading needs at least two URLs. With only one URL neither picture is loaded, and
            // entries past the second are ignored.
            if (picUrls != null && picUrls.size() > 1) {
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).load(picUrls.get(1), posterPic2, 5.0F);
            }
            // A missing flag defaults to false, which hides the tip and the QR view.
            boolean show = arguments.getBoolean("show",false);
            setContentVisible(show);
            bindGoods(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    /**
     * Assumes arguments exist. Within this file that holds, because bindGoods only runs inside
     * initView's non-null arguments branch. A missing key gives type 0.
     */
    private int getGoodsDetailType() {
        return getArguments().getInt("goods_detail_type",0);
    }

    /*
     * 商品信息
     */
    private void bindGoods(GoodsShareBean data) {
        if (data != null) {
            //显示优惠券
            boolean haveCoupon = MoneyUtil.parseDouble(data.getQuan_price()) > 0;
            if (haveCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                //原价
                String originPrice = "¥" + MoneyUtil.formatMoney(data.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                // setFlags replaces all paint flags with just strike-through and anti-aliasing,
                // drawing the original price crossed out.
                tvPriceOrigin.getPaint().setFlags((Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));

                tvPrice.setText(data.getPrice());
                // Type 0 builds the label from the bean's own price text followed by the yuan
                // sign; any other type uses a fixed label.
                if (getGoodsDetailType() == 0) {
                    tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", data.getGoods_price_text()));
                }else{
                    tvPricePre.setText("券后价");
                }
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", MoneyUtil.formatMoney(data.getQuan_price())));
            } else {
                layoutCoupon.setVisibility(View.INVISIBLE);
                if (getGoodsDetailType() == 0) {
                    tvPricePre.setText(data.getGoods_price_type() + "¥");
                }else{
                    tvPricePre.setText("原价");
                }
                tvPrice.setText(data.getPrice());
            }

            // Only types 0, 1 and 2 set a badge; any other value leaves whatever image the layout
            // supplied. For type 0, is_tmall equal to 1 picks one badge and any other value picks
            // the other.
            if (getGoodsDetailType() == 0) {
                if (data.getIs_tmall() == 1) {
                    imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
                } else {
                    imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
                }
            } else if(getGoodsDetailType() == 1){
                imgGoodsChannel.setImageResource(R.drawable.jd_icon);
            }else if(getGoodsDetailType() == 2){
                imgGoodsChannel.setImageResource(R.drawable.pdd_icon);
            }

            String goodsName = data.getTitle();
            if (!TextUtils.isEmpty(goodsName)) {
                SpannableString ss = new SpannableString(goodsName);
                // LeadingMarginSpan.Standard(first, rest) indents only the first line by 23dp and
                // leaves later lines flush. An empty or null title is skipped and keeps the
                // layout's text.
                ss.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dp2px(tvGoodsName.getContext(), 23), 0), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(ss);
            }

            // The end time is taken in seconds and turned into milliseconds. The long literal
            // forces long arithmetic, so the product cannot overflow even if the getter returns an
            // int. It reads goodsBean rather than data; from initView the two are the same object.
            long endTime = goodsBean.getGoods_end_time() * 1000L;
            String date;

            date = DateUtil.getMonth(endTime) + "月" + DateUtil.getDay(endTime) + "日前有效";

            tvLimitDate.setText(date);
        }
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    /**
     * The null check avoids a crash when this is called after unbind has cleared the field or
     * before binding.
     */
    public void showQrError() {
        if (imgQrShare != null) {
            imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the tip and QR view, so the poster layout does
     * not shift. tv_tip1 is used without a null check, so this needs bound views.
     */
    public void setContentVisible(boolean visible) {

        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        if (imgQrShare != null) {
            imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /*
     * 二维码
     */

    public void loadQrCode(String codeUrl, boolean show) {
        if (imgQrShare != null) {
            // An empty or null URL makes the view visible regardless of show and leaves its
            // current image. Otherwise visibility follows show, and a freshly generated QR bitmap
            // replaces the image.
            if (TextUtils.isEmpty(codeUrl)) {
                imgQrShare.setVisibility(View.VISIBLE);
            } else {
                imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                Bitmap bitmap = QrCodeUtil.createQrCode(codeUrl);
                imgQrShare.setImageBitmap(bitmap);
            }
        }
    }
}
