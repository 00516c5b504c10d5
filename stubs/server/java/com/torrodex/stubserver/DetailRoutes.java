// Stand-in for the app's API servers: the goods detail routes (base, cms_go and cms_java hosts).
package com.torrodex.stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The goods detail of goods.json (a goods is asked for by its id or its shop id; one that is not
 * there, or not of the shop asked, is an error), its detail pictures, what others also bought,
 * the shop's hot goods and a page of recommended Taobao goods; the JD and Pinduoduo details and share
 * texts; comments in brief, shop, comments with their keywords and questions (detail.json); and
 * each user's collection, kept while the server runs.
 */
final class DetailRoutes {

    private static final String GO = "/dtk_go_app_api/cms";
    /** Goods ids in each user's collection. */
    private static final Map<String, Set<String>> COLLECTIONS = new HashMap<>();

    static void register(ApiServer server) {
        server.route(ApiServer.BASE, "GET", "/?r=goods/detail", request -> {
            Goods goods = find(request.param("id"), "tb");
            return goods == null ? missing() : ApiServer.ok(tbDetail(goods, request.param("userId")));
        });
        server.route(ApiServer.BASE, "GET", "/?r=goods/detail-pics", request -> {
            Goods goods = find(request.param("goodsId"), null);
            if (goods == null) {
                return missing();
            }
            List<Map<String, Object>> pics = new ArrayList<>();
            for (String pic : goods.pics) {
                pics.add(Collections.singletonMap("img", pic));
            }
            return ApiServer.ok(pics);
        });
        server.route(ApiServer.BASE, "GET", "/?r=goods/hot-recommend", request -> {
            Goods goods = find(request.param("goodsId"), null);
            return goods == null ? missing() : ApiServer.ok(Collections.singletonMap("sales",
                    brief(others(goods, true), 3)));
        });
        server.route(ApiServer.BASE, "GET", "/?r=home/goods-list", request -> {
            List<Goods> all = new ArrayList<>();
            for (Goods goods : Goods.all()) {
                if (goods.shop.equals("tb")) {
                    all.add(goods);
                }
            }
            all.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods goods : ApiServer.page(all, request.intParam("page", 1), request.intParam("pageSize", 10))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", goods.id);
                item.put("pic", goods.pic);
                item.put("title", goods.title);
                item.put("quanJine", goods.coupon_value);
                item.put("xiaoliang", goods.sales);
                item.put("jiage", money(goods.price));
                list.add(item);
            }
            return ApiServer.ok(Collections.singletonMap("list", list));
        });
        server.route(ApiServer.BASE, "GET", "/?r=details/goods-kouling", request -> {
            Goods goods = find(request.param("id"), "tb");
            return goods == null ? missing() : ApiServer.ok(Collections.singletonMap("share_twd",
                    "【" + goods.title + "】券后价¥" + money(goods.price) + "，复制这段话￥"
                            + Long.toString(Long.parseLong(goods.goods_id), 36).toUpperCase() + "￥打开淘宝"));
        });
        server.route(ApiServer.BASE, "POST", "/?r=center/add-collection", request -> collect(request.param("userId"), request.param("id"), true));
        server.route(ApiServer.BASE, "POST", "/?r=center/del-collection", request -> collect(request.param("userId"), request.param("id"), false));

        server.route(ApiServer.CMS_GO, "GET", GO + "/v1/get-goods-buy-history", request -> {
            Goods goods = find(request.param("goodsId"), null);
            return goods == null ? missing() : ApiServer.ok(brief(others(goods, false), 2));
        });
        server.route(ApiServer.CMS_GO, "GET", GO + "/v1/jd/goods-detail", request -> {
            Goods goods = find(request.param("skuId"), "jd");
            return goods == null ? missing() : ApiServer.ok(shopDetail(goods));
        });
        server.route(ApiServer.CMS_GO, "GET", GO + "/v1/jd/goods-share", request -> {
            Goods goods = find(request.param("skuId"), "jd");
            return goods == null ? missing() : ApiServer.ok(shareText(goods, "京东价"));
        });
        server.route(ApiServer.CMS_GO, "GET", GO + "/pdd/v1/get-pdd-ddk-goods-detail", request -> {
            Goods goods = find(request.param("goodsId"), "pdd");
            return goods == null ? missing() : ApiServer.ok(shopDetail(goods));
        });
        server.route(ApiServer.CMS_GO, "GET", GO + "/pdd/v1/oauth-goods-prom-url-generate", request -> {
            Goods goods = find(request.param("goodsId"), "pdd");
            return goods == null ? missing() : ApiServer.ok(shareText(goods, "拼团价"));
        });

        server.route(ApiServer.CMS_JAVA, "GET", "/api/goods/get-comment-introduce", request -> {
            Goods goods = find(request.param("goodsId"), null);
            if (goods == null) {
                return missing();
            }
            List<Map<String, Object>> comments = entries("comments", goods);
            Map<String, Object> intro = new LinkedHashMap<>();
            intro.put("totalCount", comments.size());
            intro.put("questionCount", entries("questions", goods).size());
            if (!comments.isEmpty()) {
                intro.put("nick", comments.get(0).get("nick"));
                intro.put("content", comments.get(0).get("content"));
            }
            return ApiServer.ok(intro);
        });
        server.route(ApiServer.CMS_JAVA, "GET", "/api/goods/get-goods-shop-info", request -> {
            Goods goods = find(request.param("id"), null);
            if (goods == null) {
                return missing();
            }
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("shop_name", goods.shop_name);
            shop.put("shop_type", goods.is_tmall == 1 ? "天猫" : "淘宝");
            return ApiServer.ok(shop);
        });
        server.route(ApiServer.CMS_JAVA, "GET", "/api/goods/get-comment-list", request -> {
            Goods goods = find(request.param("goodsId"), null);
            if (goods == null) {
                return missing();
            }
            List<Map<String, Object>> comments = entries("comments", goods);
            Map<String, Integer> counts = new TreeMap<>();
            for (Map<String, Object> comment : comments) {
                for (Object tag : (List<?>) comment.get("tags")) {
                    counts.merge((String) tag, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> keywords = new ArrayList<>();
            counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(entry -> {
                Map<String, Object> keyword = new LinkedHashMap<>();
                keyword.put("word", entry.getKey());
                keyword.put("count", entry.getValue());
                keywords.add(keyword);
            });
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("keywords", keywords);
            answer.put("comments", comments);
            return ApiServer.ok(answer);
        });
        server.route(ApiServer.CMS_JAVA, "GET", "/api/goods/get-question-list", request -> {
            Goods goods = find(request.param("goodsId"), null);
            return goods == null ? missing() : ApiServer.ok(Collections.singletonMap("comments", entries("questions", goods)));
        });
    }

    /** The goods with this id or shop id (of the shop given, when one is). */
    private static Goods find(String key, String shop) {
        for (Goods goods : Goods.all()) {
            if ((String.valueOf(goods.id).equals(key) || goods.goods_id.equals(key)) && (shop == null || shop.equals(goods.shop))) {
                return goods;
            }
        }
        return null;
    }

    private static Map<String, Object> missing() {
        return ApiServer.fail(10004, "商品已下架");
    }

    private static Map<String, Object> tbDetail(Goods goods, String userId) throws ParseException {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", String.valueOf(goods.id));
        detail.put("goods_id", goods.goods_id);
        detail.put("is_tmall", goods.is_tmall);
        detail.put("title", goods.title);
        detail.put("label", goods.brand_name);
        detail.put("video_url", goods.video_url);
        detail.put("pic_list", goods.pics);
        detail.put("goods_tag", Collections.singletonList(goods.is_tmall == 1 ? "天猫" : "淘宝"));
        detail.put("goods_price_text", "券后价");
        detail.put("goods_price_type", goods.is_tmall == 1 ? "天猫价" : "淘宝价");
        detail.put("price", money(goods.price));
        detail.put("goods_sale_text", "已售");
        detail.put("sell_num", String.valueOf(goods.sales));
        detail.put("original_price", money(goods.original_price));
        detail.put("goods_quan_text", "优惠券");
        detail.put("quan_price", money(goods.coupon_value));
        detail.put("quan_start_time", goods.coupon_start_time.substring(0, 10));
        detail.put("quan_time", goods.coupon_end_time.substring(0, 10));
        detail.put("start_time", seconds(goods.coupon_start_time));
        detail.put("goods_end_time", seconds(goods.coupon_end_time));
        detail.put("details", goods.description);
        detail.put("collected", collection(userId).contains(String.valueOf(goods.id)) ? 1 : 0);
        return detail;
    }

    private static Map<String, Object> shopDetail(Goods goods) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("title", goods.title);
        detail.put("pics", goods.pics);
        detail.put("price", money(goods.price));
        detail.put("original_price", money(goods.original_price));
        detail.put("coupon_price", money(goods.coupon_value));
        detail.put("coupon_time", goods.coupon_start_time.substring(0, 10) + "-" + goods.coupon_end_time.substring(0, 10));
        detail.put("sales", goods.sales);
        detail.put("shop_name", goods.shop_name);
        detail.put("detail_pics", goods.pics);
        return detail;
    }

    private static Map<String, Object> shareText(Goods goods, String priceType) {
        return Collections.singletonMap("share_text", goods.title + "\n" + priceType + "：¥" + money(goods.original_price)
                + "\n券后价：¥" + money(goods.price) + "\n抢购：http://127.0.0.1:18621/s/" + goods.shop + "/" + goods.goods_id);
    }

    /** The shop's other goods: by sales (hot), or by how near their price is (others also bought). */
    private static List<Goods> others(Goods goods, boolean hot) {
        List<Goods> others = new ArrayList<>();
        for (Goods other : Goods.all()) {
            if (other.id != goods.id && other.shop.equals(goods.shop)) {
                others.add(other);
            }
        }
        others.sort(hot ? Comparator.comparingInt((Goods g) -> g.sales).reversed()
                : Comparator.comparingDouble((Goods g) -> Math.abs(g.price - goods.price)));
        return others;
    }

    private static List<Map<String, Object>> brief(List<Goods> goods, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods item : goods.subList(0, Math.min(count, goods.size()))) {
            Map<String, Object> brief = new LinkedHashMap<>();
            brief.put("id", String.valueOf(item.id));
            brief.put("title", item.title);
            brief.put("pic", item.pic);
            brief.put("price", money(item.price));
            list.add(brief);
        }
        return list;
    }

    /** The goods' entries (comments or questions) in detail.json. */
    private static List<Map<String, Object>> entries(String kind, Goods goods) {
        Map<String, Map<String, List<Map<String, Object>>>> data = ApiServer.data("detail.json",
                new TypeToken<Map<String, Object>>() { }.getType());
        List<Map<String, Object>> entries = data.get(kind).get(goods.goods_id);
        return entries == null ? new ArrayList<>() : entries;
    }

    /**
     * Adds the goods to the user's collection or takes it out (add null: whichever changes it);
     * 1272 when it was already in.
     */
    static Map<String, Object> collect(String userId, String goodsKey, Boolean add) {
        Goods goods = find(goodsKey, null);
        if (userId == null || userId.isEmpty()) {
            return ApiServer.fail(40100, "请先登录");
        }
        if (goods == null) {
            return missing();
        }
        Set<String> collection = collection(userId);
        String id = String.valueOf(goods.id);
        if (add == null) {
            add = !collection.contains(id);
        }
        if (add && !collection.add(id)) {
            return ApiServer.fail(1272, "已收藏");
        }
        if (!add) {
            collection.remove(id);
        }
        return ApiServer.ok(Collections.singletonMap("collected", add ? 1 : 0));
    }

    private static synchronized Set<String> collection(String userId) {
        return COLLECTIONS.computeIfAbsent(userId == null ? "" : userId, key -> new HashSet<>());
    }

    private static String money(double amount) {
        return amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    private static long seconds(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
    }
}
