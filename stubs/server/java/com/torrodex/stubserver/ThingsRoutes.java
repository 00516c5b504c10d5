// Stand-in for the app's API servers: area I's calls (base host), the goods-things tab.
package com.torrodex.stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Computes area I's answers from things.json and goods.json: /things/categories (the parents with
 * their child categories) and /things/list (a child category's posts, which must be of the parent
 * asked for, paged, each with its goods). An unknown category is an error.
 */
final class ThingsRoutes {

    static void register(ApiServer server) {
        server.route(ApiServer.BASE, "GET", "/things/categories", request ->
                ApiServer.ok(Collections.singletonMap("categories", data().get("categories"))));
        server.route(ApiServer.BASE, "GET", "/things/list", request -> {
            Map<String, List<Map<String, Object>>> data = data();
            if (!isChild(data.get("categories"), request.param("parentId"), request.param("cid"))) {
                return ApiServer.fail(40411, "unknown category");
            }
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : data.get("posts")) {
                if (post.get("cid").equals(request.param("cid"))) {
                    posts.add(post);
                }
            }
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> post : ApiServer.page(posts, request.intParam("page", 1), request.intParam("pageSize", 10))) {
                Map<String, Object> item = new LinkedHashMap<>(post);
                item.remove("cid");
                item.put("goods", goods((String) item.remove("goods_id")));
                page.add(item);
            }
            return ApiServer.ok(page);
        });
    }

    private static Map<String, List<Map<String, Object>>> data() {
        return ApiServer.data("things.json", new TypeToken<Map<String, Object>>() { }.getType());
    }

    @SuppressWarnings("unchecked")
    private static boolean isChild(List<Map<String, Object>> categories, String parentId, String cid) {
        for (Map<String, Object> parent : categories) {
            if (parent.get("id").equals(parentId)) {
                for (Map<String, Object> child : (List<Map<String, Object>>) parent.get("child")) {
                    if (child.get("id").equals(cid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The goods a post recommends, in the post's field names; null for none. */
    private static Map<String, Object> goods(String goodsId) {
        for (Goods goods : Goods.all()) {
            if (goods.goods_id.equals(goodsId)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(goods.id));
                item.put("pic", goods.pic);
                item.put("title", goods.title);
                item.put("quan_jine", money(goods.coupon_value));
                item.put("yuanjia", money(goods.original_price));
                item.put("jiage", money(goods.price));
                item.put("quan_time", goods.coupon_end_time);
                item.put("istmall", String.valueOf(goods.is_tmall));
                return item;
            }
        }
        return null;
    }

    static String money(double amount) {
        return amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }
}
