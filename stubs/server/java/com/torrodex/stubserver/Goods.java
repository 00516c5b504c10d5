// Stand-in for the app's API servers: one goods entry of data/goods.json.
package com.torrodex.stubserver;

import java.util.List;

/**
 * A goods entry shared by the areas' routes, which map it into their own answer shapes. shop is
 * "tb", "jd" or "pdd"; times are "yyyy-MM-dd HH:mm:ss"; prices are in yuan.
 */
public class Goods {

    public int id;
    public String goods_id;
    public String shop;
    public String title;
    public String short_title;
    public String pic;
    public List<String> pics;
    public double price;
    public double original_price;
    public double coupon_value;
    public String coupon_start_time;
    public String coupon_end_time;
    public int sales;
    public int category_id;
    public int brand_id;
    public String brand_name;
    public String shop_name;
    public int is_tmall;
    public String description;
    public String video_url;
    public int comments_count;

    /** Every goods entry, read afresh. */
    public static List<Goods> all() {
        GoodsFile file = ApiServer.data("goods.json", GoodsFile.class);
        return file.goods;
    }

    private static class GoodsFile {
        List<Goods> goods;
    }
}
