/*
 * Renders a goods detail page as one RecyclerView whose rows come from rows(). Each entry there is
 * one row, except ROW_PIC, which expands to one row per detail picture. So getItemCount,
 * getItemViewType and the picture index in onBindViewHolder all walk the same array and must stay
 * in step. The model objects are shared state: each setter swaps one and calls
 * notifyDataSetChanged, and setShopGoods fills the same goods and price objects from a JD or
 * Pinduoduo bean. Binding goes through text(), which hides any view left without text, so missing
 * data collapses lines instead of leaving blanks. Subclasses change the page by overriding rows()
 * and shop().
 */
package com.torrodex.shoppingguide.page.detail0715.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.comments.GoodsDetailsCommentsActivity;
import com.torrodex.shoppingguide.page.detail.adapter.GoodsTopPageAdapter;
import com.torrodex.shoppingguide.page.detail.bean.DetailPicBean;
import com.torrodex.shoppingguide.page.detail.util.DetailPagerIndicator;
import com.torrodex.shoppingguide.page.detail0715.model.DetailExtraInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.DetailPicHolder;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsCommentInfo;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsIdInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsPriceInfo;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.util.picload.PicLoadUtil;
import com.torrodex.shoppingguide.page.video.ImageDetailFragment2;
import com.torrodex.shoppingguide.page.video.VideoPlayerFragment1;

import java.util.ArrayList;
import java.util.List;

/**
 * The Taobao goods detail as one list: the top block (pictures and video, title, what others also bought),
 * label, price and coupon, shop, comments in brief, the picture-and-text header with one row a
 * picture, and the recommended goods. The rows keep their places (0-3 goods, 4 comments, 5 to
 * pictures + 5 picture-and-text, then the recommendations), which the page's tabs scroll to.
 */
public class RecGoodDetailNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types double as indices into LAYOUTS, so each constant must equal the position of its
     * layout in that array.
     */
    protected static final int ROW_INFO = 0;
    protected static final int ROW_LABEL = 1;
    protected static final int ROW_PRICE = 2;
    protected static final int ROW_SHOP = 3;
    protected static final int ROW_COMMENT = 4;
    protected static final int ROW_PIC_HEADER = 5;
    /** One row for each picture of the picture-and-text block. */
    protected static final int ROW_PIC = 6;
    protected static final int ROW_RECOMMEND = 7;
    /**
     * Indexed by view type in onCreateViewHolder; a new row type needs its layout added at the
     * matching index.
     */
    private static final int[] LAYOUTS = {R.layout.item_detail_info, R.layout.item_detail_label,
            R.layout.item_detail_price, R.layout.item_detail_shop, R.layout.item_detail_comment,
            R.layout.item_detail_pic_header, R.layout.item_detail_pic, R.layout.item_detail_recommend};

    protected final Context context;
    /**
     * Mutated in place by setShopGoods, so it must exist before a JD or Pinduoduo bean is applied.
     */
    protected GoodsInfoModel goodsInfo;
    private GoodsIdInfoModel goodsIdInfo;
    /**
     * Also written in place by setShopGoods; the JD and Pinduoduo adapters pass a fresh, empty
     * one.
     */
    protected GoodsPriceInfo priceInfo;
    /**
     * Read by the base shop(); null, or a null shop inside it, hides the shop block.
     */
    private GoodsCommentInfo shopInfo;
    private CommentIntroResponse commentIntro;
    protected DetailPicHolder detailPics;
    private DetailExtraInfoModel extraInfo;
    private OnCommentClickListener onCommentClickListener;
    private OnBackClickListener onBackClickListener;
    private OnRightsClickListener onRightsClickListener;
    /**
     * Read only when the top pager is built in setUpTopPager, so it has to be set before the info
     * row is first bound.
     */
    private FragmentManager fragmentManager;

    /**
     * Takes no copies: the adapter reads the caller's model objects and, through setShopGoods,
     * writes to them.
     */
    public RecGoodDetailNewAdapter(Context context, GoodsInfoModel goodsInfo, GoodsIdInfoModel goodsIdInfo,
                                   GoodsPriceInfo priceInfo, GoodsCommentInfo shopInfo, CommentIntroResponse commentIntro,
                                   DetailPicHolder detailPics, DetailExtraInfoModel extraInfo) {
        this.context = context;
        this.goodsInfo = goodsInfo;
        this.goodsIdInfo = goodsIdInfo;
        this.priceInfo = priceInfo;
        this.shopInfo = shopInfo;
        this.commentIntro = commentIntro;
        this.detailPics = detailPics;
        this.extraInfo = extraInfo;
    }

    /** The manager of the top pictures' pages: the detail page's child fragment manager. */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        onCommentClickListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
    }

    public void setOnRightsClickListener(OnRightsClickListener listener) {
        onRightsClickListener = listener;
    }

    /**
     * Each setter replaces one model and rebinds every row; the top pager is rebuilt only if the
     * resources list reference changed (see bindInfo).
     */
    public void setGoodsInfo(GoodsInfoModel goodsInfo) {
        this.goodsInfo = goodsInfo;
        notifyDataSetChanged();
    }

    public void setGoodsIdInfo(GoodsIdInfoModel goodsIdInfo) {
        this.goodsIdInfo = goodsIdInfo;
        notifyDataSetChanged();
    }

    public void setGoodsPriceInfo(GoodsPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
        notifyDataSetChanged();
    }

    public void setShopInfo(GoodsCommentInfo shopInfo) {
        this.shopInfo = shopInfo;
        notifyDataSetChanged();
    }

    /** null hides the comments block. */
    public void setCommentIntro(CommentIntroResponse commentIntro) {
        this.commentIntro = commentIntro;
        notifyDataSetChanged();
    }

    public void setDetailPics(DetailPicHolder detailPics) {
        this.detailPics = detailPics;
        notifyDataSetChanged();
    }

    public void setExtraInfo(DetailExtraInfoModel extraInfo) {
        this.extraInfo = extraInfo;
        notifyDataSetChanged();
    }

    /**
     * Returns the holder's own list; its size is the number of picture rows.
     */
    public List<DetailPicBean> getDetailPicList() {
        return detailPics.getPicList();
    }

    /** The rows of this page, in order; ROW_PIC stands for one row a picture. */
    protected int[] rows() {
        // Taobao order: six single rows, then the pictures, then the recommendations. With 3
        // pictures the list has 10 rows, and the pictures sit at positions 6 to 8.
        return new int[]{ROW_INFO, ROW_LABEL, ROW_PRICE, ROW_SHOP, ROW_COMMENT, ROW_PIC_HEADER, ROW_PIC, ROW_RECOMMEND};
    }

    /**
     * Shows a JD or Pinduoduo goods as this list's blocks: its pictures and title, prices and coupon
     * (priceType names the shop's price), and its detail pictures; its shop is shown from shop().
     */
    protected void setShopGoods(List<String> pics, String title, String price, String originalPrice, String priceType,
                                String couponPrice, String couponTime, int sales, List<String> detailPicUrls) {
        // Pictures become resources of type 1, so none of them gets the video page in
        // setUpTopPager; a null list gives an empty top pager.
        List<LocalGoodsResourceBean> resources = new ArrayList<>();
        for (int i = 0; pics != null && i < pics.size(); i++) {
            resources.add(new LocalGoodsResourceBean(1, pics.get(i)));
        }
        // A new list object changes the identity that bindInfo compares against the pager tag, so
        // the top pages are rebuilt.
        goodsInfo.setResources(resources);
        goodsInfo.setTitle(title);
        // The label strings are set here because the JD and Pinduoduo price objects start empty.
        priceInfo.setGoodsPriceText(context.getString(R.string.detail_price_text));
        priceInfo.setPrice(price);
        priceInfo.setGoodsPriceType(priceType);
        priceInfo.setOriginalPrice(originalPrice);
        priceInfo.setGoodsSaleText(context.getString(R.string.detail_sale_text));
        // Sales arrive as an int and become text, so 0 shows as "0" rather than hiding the sales
        // line.
        priceInfo.setSellNum(String.valueOf(sales));
        priceInfo.setGoodsQuanText(context.getString(R.string.detail_coupon_text));
        priceInfo.setQuanPrice(couponPrice);
        priceInfo.setQuanTime(couponTime);
        List<DetailPicBean> detail = new ArrayList<>();
        for (int i = 0; detailPicUrls != null && i < detailPicUrls.size(); i++) {
            detail.add(new DetailPicBean(detailPicUrls.get(i)));
        }
        // Replaces the picture list, so the number of picture rows follows detailPicUrls; null
        // gives none.
        detailPics.setPicList(detail);
        // One rebind covers all the fields changed above.
        notifyDataSetChanged();
    }

    /** The shop's name and kind, as the shop block shows them; null while the shop is unknown. */
    protected String[] shop() {
        // Checked in two steps because the holder can exist while its shop is still unloaded.
        if (shopInfo == null || shopInfo.getShop() == null) {
            return null;
        }
        return new String[]{shopInfo.getShop().getShop_name(), shopInfo.getShop().getShop_type()};
    }

    @Override
    public int getItemCount() {
        // ROW_PIC counts as many rows as there are pictures, possibly zero; every other entry
        // counts one.
        int count = 0;
        for (int row : rows()) {
            count += row == ROW_PIC ? getDetailPicList().size() : 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Subtracts each block's size until the position falls inside one. With 2 pictures on the
        // Taobao order, position 7 becomes 7-6=1 < 2, a picture. Position 8 leaves 0 after the
        // pictures, which is ROW_RECOMMEND.
        for (int row : rows()) {
            int size = row == ROW_PIC ? getDetailPicList().size() : 1;
            if (position < size) {
                return row;
            }
            position -= size;
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a row constant, used directly as the LAYOUTS index.
        View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is enough; each bind looks up its
        // views through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        switch (getItemViewType(position)) {
            case ROW_INFO:
                bindInfo(row);
                break;
            case ROW_LABEL:
                text(row, R.id.tv_detail_label, goodsIdInfo.getLabel());
                text(row, R.id.tv_detail_goods_id, context.getString(R.string.detail_goods_id, goodsIdInfo.getId()));
                break;
            case ROW_PRICE:
                bindPrice(row);
                break;
            case ROW_SHOP:
                String[] shop = shop();
                // The shop block hides as a whole when shop() has nothing, instead of leaving
                // empty name and kind lines.
                row.findViewById(R.id.ll_detail_shop).setVisibility(shop == null ? View.GONE : View.VISIBLE);
                if (shop != null) {
                    text(row, R.id.tv_detail_shop_name, shop[0]);
                    text(row, R.id.tv_detail_shop_type, shop[1]);
                }
                break;
            case ROW_COMMENT:
                bindComment(row);
                break;
            case ROW_PIC:
                // Subtracts the number of rows() entries before ROW_PIC: position 6 is picture 0
                // in the Taobao order, and position 4 is picture 0 in the JD and Pinduoduo order.
                // This only holds while every entry before ROW_PIC is a one-row block.
                int index = position;
                for (int type : rows()) {
                    if (type == ROW_PIC) {
                        break;
                    }
                    index--;
                }
                PicLoadUtil.loadImageWithPlaceholder(context, getDetailPicList().get(index).getImg(),
                        (ImageView) row.findViewById(R.id.iv_detail_pic_item));
                break;
            case ROW_RECOMMEND:
                bindRecommend(row);
                break;
            default:
                break;
        }
    }

    private void bindInfo(View row) {
        List<LocalGoodsResourceBean> resources = goodsInfo.getResources();
        ViewPager pager = (ViewPager) row.findViewById(R.id.vp_detail_top);
        // The tag remembers which resources list built the pager, compared by reference. Rebinding
        // for other fields therefore keeps the current pages and the page shown, while a new list
        // rebuilds them.
        if (pager.getAdapter() == null || pager.getTag() != resources) {
            pager.setTag(resources);
            // The pages get a copy, and null becomes an empty list so setUpTopPager and
            // showTopCount need no null checks.
            setUpTopPager(row, pager, resources == null ? new ArrayList<>() : new ArrayList<>(resources));
        }
        text(row, R.id.tv_detail_title, goodsInfo.getTitle());
        text(row, R.id.tv_detail_allowance, goodsInfo.getAllowance());
        // Titles are joined with "、", e.g. A and B give "A、B" formatted into the resource string;
        // no titles hide the line.
        List<DetailOthersBuyBean> others = goodsInfo.getOthersBuyList();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; others != null && i < others.size(); i++) {
            titles.append(i == 0 ? "" : "、").append(others.get(i).getTitle());
        }
        text(row, R.id.tv_detail_others_buy, titles.length() == 0 ? null
                : context.getString(R.string.detail_others_buy, titles));
    }

    /**
     * The top pictures: a video as VideoPlayerFragment1, each picture as ImageDetailFragment2 that opens the
     * browser at its own position, DetailPagerIndicator's dots under them and the count following the page.
     */
    private void setUpTopPager(View row, ViewPager pager, ArrayList<LocalGoodsResourceBean> resources) {
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++) {
            LocalGoodsResourceBean resource = resources.get(i);
            // Resources of type 3 get a video page and all others an image page. Each image page
            // gets i, its position in the whole list with videos included.
            pages.add(resource.getType() == 3 ? VideoPlayerFragment1.newInstance(resource, resources, true)
                    : ImageDetailFragment2.newInstance(resource.getUrl(), resources, true, i));
        }
        // Drops listeners from an earlier build so the old dot and count listeners stop firing on
        // this pager; the old dots are removed below for the same reason.
        pager.clearOnPageChangeListeners();
        pager.setAdapter(new GoodsTopPageAdapter(fragmentManager, pages));
        LinearLayout dots = (LinearLayout) row.findViewById(R.id.ll_detail_top_dots);
        dots.removeAllViews();
        pager.addOnPageChangeListener(new DetailPagerIndicator(context, pager, dots,
                R.drawable.shape_view_pager_dot_normal, R.drawable.shape_view_pager_dot_selected));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTopCount(row, resources, position);
            }
        });
        // Sets the count for the first page up front, since the listener above only reacts to
        // later page changes.
        showTopCount(row, resources, 0);
    }

    private void showTopCount(View row, List<LocalGoodsResourceBean> resources, int position) {
        // Shows position + 1 over the total, e.g. the second of 5 resources passes 2 and 5 to the
        // format. A video page uses its own string, and an empty list hides the count.
        text(row, R.id.tv_detail_pic_count, resources.isEmpty() ? null : context.getString(resources.get(position).getType() == 3
                ? R.string.detail_pic_count_video : R.string.detail_pic_count, position + 1, resources.size()));
    }

    private void bindPrice(View row) {
        // join drops empty parts and money() returns null for an empty amount. A missing price
        // leaves just the label text, and with both missing the view hides.
        text(row, R.id.tv_detail_price, join(priceInfo.getGoodsPriceText(), money(priceInfo.getPrice())));
        text(row, R.id.tv_detail_original_price, join(priceInfo.getGoodsPriceType(), money(priceInfo.getOriginalPrice())));
        text(row, R.id.tv_detail_sales, join(priceInfo.getGoodsSaleText(), priceInfo.getSellNum()));
        // The coupon line hides when the parsed coupon amount is zero or below.
        text(row, R.id.tv_detail_coupon, MoneyUtil.parseDouble(priceInfo.getQuanPrice()) <= 0 ? null
                : join(priceInfo.getGoodsQuanText(), money(priceInfo.getQuanPrice()), priceInfo.getQuanTime()));
        // Tags are joined with two spaces; a null tag list hides the line.
        text(row, R.id.tv_detail_tags, priceInfo.getGoodsTag() == null ? null : TextUtils.join("  ", priceInfo.getGoodsTag()));
        text(row, R.id.tv_detail_rebate, priceInfo.getRebateStr());
        text(row, R.id.tv_detail_special, priceInfo.getSpecialText());
        text(row, R.id.tv_detail_desc, priceInfo.getDetails());
        // The listener field is read at click time, so setting it after binding still takes
        // effect.
        row.findViewById(R.id.tv_detail_rights).setOnClickListener(v -> {
            if (onRightsClickListener != null) {
                onRightsClickListener.onClick();
            }
        });
    }

    private void bindComment(View row) {
        View block = row.findViewById(R.id.ll_detail_comment);
        // With no intro the whole block hides, and no click handlers are set.
        block.setVisibility(commentIntro == null ? View.GONE : View.VISIBLE);
        if (commentIntro == null) {
            return;
        }
        text(row, R.id.tv_detail_comment_title, context.getString(R.string.detail_comment_title, commentIntro.getTotalCount()));
        // The first comment shows as nick, a full-width colon, then the content; it hides when the
        // content is empty.
        text(row, R.id.tv_detail_comment_first, TextUtils.isEmpty(commentIntro.getContent()) ? null
                : commentIntro.getNick() + "：" + commentIntro.getContent());
        text(row, R.id.tv_detail_questions, context.getString(R.string.detail_questions, commentIntro.getQuestionCount()));
        block.setOnClickListener(v -> {
            if (onCommentClickListener != null) {
                onCommentClickListener.onCommentClick();
            }
        });
        // Opens the comments page on its questions tab for this goods' id, read at click time.
        row.findViewById(R.id.tv_detail_questions).setOnClickListener(v -> context.startActivity(
                GoodsDetailsCommentsActivity.createIntent(context, goodsIdInfo.getId(), GoodsDetailsCommentsActivity.TAB_QUESTIONS)));
    }

    private void bindRecommend(View row) {
        // extraInfo must be non-null here; an empty or null sales list hides the block.
        List<DetailOthersBuyBean> sales = extraInfo.getSales();
        row.findViewById(R.id.ll_detail_recommend).setVisibility(sales == null || sales.isEmpty() ? View.GONE : View.VISIBLE);
        LinearLayout list = (LinearLayout) row.findViewById(R.id.ll_detail_recommend_list);
        // Recycled rows still hold the previous items, so they are removed first; otherwise every
        // rebind would add them again.
        list.removeAllViews();
        for (int i = 0; sales != null && i < sales.size(); i++) {
            DetailOthersBuyBean goods = sales.get(i);
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_detail_recommend_goods, list, false);
            item.setText(join(goods.getTitle(), money(goods.getPrice())));
            // Each item opens the detail of its own goods, passing only the id.
            item.setOnClickListener(v -> {
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(goods.getId());
                GoodsDetailJumper.jump(context, bean);
            });
            list.addView(item);
        }
    }

    /** Shows the text, or hides the view when there is none. */
    protected static void text(View row, int id, CharSequence value) {
        TextView view = (TextView) row.findViewById(id);
        view.setText(value);
        // TextUtils.isEmpty treats null and "" alike, so both hide the view.
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    private static String money(String amount) {
        // Null for an empty amount, so join() skips the part instead of showing a bare ¥ sign.
        return TextUtils.isEmpty(amount) ? null : "¥" + amount;
    }

    /** The non-empty parts, with a space between. */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // Adds a space only between kept parts, e.g. ("券", null, "¥5") gives "券 ¥5".
                // All-empty input gives "", which text() hides.
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
        }
        return text.toString();
    }

    /**
     * Fired by a click on the comments block, which is only wired while an intro is shown.
     */
    public interface OnCommentClickListener {
        void onCommentClick();
    }

    /** The list's back action, handed to the page's host. */
    public interface OnBackClickListener {
        void onClick();
    }

    /**
     * Fired by a click on the price row's rights view.
     */
    public interface OnRightsClickListener {
        void onClick();
    }
}
