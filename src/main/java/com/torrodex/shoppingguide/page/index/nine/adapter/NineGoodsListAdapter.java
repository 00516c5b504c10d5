/*
 * Keeps its own list of goods, filled or extended through setGoods. Each goods item binds into a
 * row with image, title, brand, price pair and sales. A tap builds a goods-detail bean from that
 * row's goods and the route given at construction, then opens the detail through
 * GoodsDetailJumper.
 */
package com.torrodex.shoppingguide.page.index.nine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods rows (picture, title, brand, price, sales) of the 9.9 lists and the brand column; a click
 * opens the goods detail.
 */
public class NineGoodsListAdapter extends RecyclerView.Adapter<NineGoodsListAdapter.Holder> {

    private final List<NormGoodsBean> goods = new ArrayList<>();
    /**
     * Route label copied into every goods-detail jump from this list.
     */
    private final String eventRoute;

    public NineGoodsListAdapter(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    /** Replaces the rows, or adds a further page of them. */
    public void setGoods(List<NormGoodsBean> list, boolean append) {
        // With append false the rows are cleared first, so a null list leaves them empty. With
        // append true a null list changes nothing. Both cases redraw the whole set.
        if (!append) {
            goods.clear();
        }
        if (list != null) {
            goods.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list; changes made through it show only after a notify call.
     */
    public List<NormGoodsBean> getGoods() {
        return goods;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NormGoodsBean bean = goods.get(position);
        ImageLoader.loadUrl(holder.itemView.getContext(), bean.getImage(), holder.pic);
        holder.title.setText(bean.getTitle());
        holder.brand.setText(bean.getBrand_name());
        // The price string takes two values in order: the formatted price, then the formatted
        // original price.
        holder.price.setText(holder.itemView.getResources().getString(R.string.nine_goods_price,
                MoneyUtil.formatMoney(bean.getPrice()), MoneyUtil.formatMoney(bean.getOriginal_price())));
        holder.sales.setText(holder.itemView.getResources().getString(R.string.nine_goods_sales, bean.getSales()));
        holder.itemView.setOnClickListener(v -> {
            // Only id, image, title and route are passed to the detail page.
            IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
            intentBean.setId(bean.getId());
            intentBean.setImage(bean.getImage());
            intentBean.setGoodsName(bean.getTitle());
            intentBean.setEventRoute(eventRoute);
            GoodsDetailJumper.jump(v.getContext(), intentBean);
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView brand;
        final TextView price;
        final TextView sales;

        Holder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.img_nine_goods);
            title = (TextView) itemView.findViewById(R.id.tv_nine_goods_title);
            brand = (TextView) itemView.findViewById(R.id.tv_nine_goods_brand);
            price = (TextView) itemView.findViewById(R.id.tv_nine_goods_price);
            sales = (TextView) itemView.findViewById(R.id.tv_nine_goods_sales);
        }
    }
}
