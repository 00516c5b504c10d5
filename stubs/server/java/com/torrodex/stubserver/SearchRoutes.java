// Stand-in for the app's API servers: the search pages' calls (hot words, suggestions, banners, rank, goods search per shop).
package com.torrodex.stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The search pages' words come from search.json; a goods search filters goods.json by shop and by
 * every space-separated word of "keyword" (in the title, brand or shop name), filters (coupon, tmall, JD's own
 * shops), sorts as "sort" asks (average, sales, new, price_asc, price_desc) and answers the page
 * asked ("page" from 1, "page_size"). A Taobao search with a "rank_id" answers every goods of the
 * rank's word at once (result_type 0) with the rank's card.
 */
final class SearchRoutes {

    private static final String JD_PATH = "/dtk_go_app_api/cms/v1/jd/goods-list";
    private static final String PDD_PATH = "/dtk_go_app_api/cms/pdd/v1/get-pdd-ddk-goods-search";

    static void register(ApiServer server) {
        server.route(ApiServer.BASE, "GET", "/?r=search/hot-words", request -> ApiServer.ok(data().get("hot_words")));
        server.route(ApiServer.BASE, "GET", "/?r=search/banners", request -> ApiServer.ok(data().get("banners")));
        server.route(ApiServer.BASE, "GET", "/?r=search/suggest", SearchRoutes::suggest);
        server.route(ApiServer.BASE, "GET", "/?r=search/sub-filter", SearchRoutes::subFilter);
        server.route(ApiServer.CMS_JAVA, "GET", "/api/category/get-host-search-list", request -> {
            List<Map<String, Object>> ranks = new ArrayList<>();
            for (Map<String, Object> rank : ranks()) {
                ranks.add(pick(rank, "id", "word", "rankWordType", "count"));
            }
            return ApiServer.ok(ranks);
        });
        server.route(ApiServer.BASE, "GET", "/?r=search/tb-goods", SearchRoutes::searchTb);
        server.route(ApiServer.CMS_GO, "GET", JD_PATH, request -> {
            if (request.param("keyword") == null) {
                return ApiServer.fail(40001, "no keyword");
            }
            List<Goods> goods = search("jd", request.param("keyword"), request);
            if ("1".equals(request.param("isCoupon"))) {
                goods.removeIf(g -> g.coupon_value <= 0);
            }
            if (request.param("owner") != null) {
                boolean own = "g".equals(request.param("owner"));
                goods.removeIf(g -> g.shop_name.contains("自营") != own);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", goods.size());
            page.put("list", items(page(goods, request)));
            return ApiServer.ok(page);
        });
        server.route(ApiServer.CMS_GO, "GET", PDD_PATH, request -> {
            if (request.param("keyword") == null) {
                return ApiServer.fail(40001, "no keyword");
            }
            List<Goods> goods = search("pdd", request.param("keyword"), request);
            if ("true".equals(request.param("with_coupon"))) {
                goods.removeIf(g -> g.coupon_value <= 0);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total_count", goods.size());
            page.put("goods_list", items(page(goods, request)));
            return ApiServer.ok(page);
        });
    }

    private static Map<String, Object> data() {
        return ApiServer.data("search.json", new TypeToken<Map<String, Object>>() { }.getType());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> ranks() {
        return (List<Map<String, Object>>) data().get("ranks");
    }

    /** The suggested words that start with the typed word, then those that contain it (10 at most). */
    @SuppressWarnings("unchecked")
    private static Object suggest(Request request) {
        String word = request.param("keyword");
        if (word == null || word.trim().isEmpty()) {
            return ApiServer.fail(40001, "no keyword");
        }
        String typed = word.trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> starting = new ArrayList<>();
        List<Map<String, String>> containing = new ArrayList<>();
        for (String suggestion : (List<String>) data().get("suggest_words")) {
            String lower = suggestion.toLowerCase(Locale.ROOT);
            if (lower.contains(typed)) {
                (lower.startsWith(typed) ? starting : containing).add(Collections.singletonMap("word", suggestion));
            }
        }
        starting.addAll(containing);
        return ApiServer.ok(starting.subList(0, Math.min(10, starting.size())));
    }

    /** The words of the first kind the search word names, less those it has already. */
    @SuppressWarnings("unchecked")
    private static Object subFilter(Request request) {
        String keyword = request.param("keyword");
        if (keyword == null) {
            return ApiServer.fail(40001, "no keyword");
        }
        List<String> words = new ArrayList<>();
        for (Map.Entry<String, Object> kind : ((Map<String, Object>) data().get("sub_filter")).entrySet()) {
            if (keyword.contains(kind.getKey())) {
                for (String word : (List<String>) kind.getValue()) {
                    if (!keyword.contains(word)) {
                        words.add(word);
                    }
                }
                break;
            }
        }
        return ApiServer.ok(Collections.singletonMap("words", words));
    }

    @SuppressWarnings("unchecked")
    private static Object searchTb(Request request) {
        String rankId = request.param("rank_id");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (rankId != null) {
            Map<String, Object> rank = null;
            for (Map<String, Object> r : ranks()) {
                if (rankId.equals(r.get("id"))) {
                    rank = r;
                }
            }
            if (rank == null) {
                return ApiServer.fail(40004, "no rank " + rankId);
            }
            List<Goods> goods = search("tb", (String) rank.get("word"), null);
            Map<String, Object> card = pick(rank, "theme", "count", "hotType", "descWord");
            card.put("sortNum", ranks().indexOf(rank) + 1);
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> r : ranks()) {
                if (((List<String>) rank.get("subs")).contains(r.get("id"))) {
                    subs.add(pick(r, "id", "word", "rankWordType"));
                }
            }
            card.put("rankSearchWordSubRespVOS", subs);
            answer.put("total", goods.size());
            answer.put("result_type", 0);
            answer.put("list", items(goods));
            answer.put("card", card);
            return ApiServer.ok(answer);
        }
        String keyword = request.param("keyword");
        if (keyword == null) {
            return ApiServer.fail(40001, "no keyword");
        }
        List<Goods> goods = search("tb", keyword, request);
        if ("1".equals(request.param("filter_coupon"))) {
            goods.removeIf(g -> g.coupon_value <= 0);
        }
        if ("1".equals(request.param("filter_activity"))) {
            goods.removeIf(g -> g.is_tmall != 1);
        }
        for (Goods g : Goods.all()) {
            if ("tb".equals(g.shop) && keyword.trim().equals(g.brand_name)) {
                Map<String, Object> brand = new LinkedHashMap<>();
                brand.put("brand_id", String.valueOf(g.brand_id));
                brand.put("brand_name", g.brand_name);
                brand.put("brand_logo", g.pic);
                answer.put("brand", brand);
                break;
            }
        }
        answer.put("total", goods.size());
        answer.put("result_type", 1);
        answer.put("list", items(page(goods, request)));
        return ApiServer.ok(answer);
    }

    /** The shop's goods with every word of the keyword in the title, brand or shop name, sorted as asked (no request: as listed). */
    private static List<Goods> search(String shop, String keyword, Request request) {
        String[] words = keyword.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Goods> found = new ArrayList<>();
        for (Goods g : Goods.all()) {
            String text = (g.title + " " + g.brand_name + " " + g.shop_name).toLowerCase(Locale.ROOT);
            boolean all = shop.equals(g.shop);
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(g);
            }
        }
        String sort = request == null ? null : request.param("sort");
        Comparator<Goods> order = "sales".equals(sort) ? Comparator.comparingInt((Goods g) -> -g.sales)
                : "new".equals(sort) ? Comparator.comparingInt((Goods g) -> -g.id)
                : "price_asc".equals(sort) ? Comparator.comparingDouble((Goods g) -> g.price)
                : "price_desc".equals(sort) ? Comparator.comparingDouble((Goods g) -> -g.price) : null;
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    private static List<Goods> page(List<Goods> goods, Request request) {
        return ApiServer.page(goods, request.intParam("page", 1), request.intParam("page_size", 20));
    }

    /** The goods in the answer shape of every shop's search. */
    private static List<Map<String, Object>> items(List<Goods> goods) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Goods g : goods) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(g.id));
            item.put("image", g.pic);
            item.put("title", g.title);
            item.put("price", money(g.price));
            item.put("original_price", money(g.original_price));
            item.put("coupon_value", money(g.coupon_value));
            item.put("sell_num", g.sales);
            item.put("origin", "tb".equals(g.shop) ? (g.is_tmall == 1 ? "天猫" : "淘宝") : g.shop);
            item.put("shop_name", g.shop_name);
            item.put("is_tmall", g.is_tmall);
            items.add(item);
        }
        return items;
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }
}
