// Stand-in for the app's API servers: area C's calls (base host): the 9.9 tab, the brand column and the snap-up rank.
package com.torrodex.stubserver;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Computes area C's answers from goods.json, categories.json and nine.json:
 * r=nine/column (tabs: the first tab and the categories; the gatherings), r=nine/goods (the list
 * named by tag — "0" every goods, a category id, or a gathering's price cap — cheapest first, paged),
 * r=brand/column (tabs of the categories with brands, opened on brand_id's category), r=brand/goods
 * (cid's goods that have a brand, grouped by brand, with the brands) and r=home/rushing-ranking (cid's goods by sales,
 * cid -2 every category, with the current round's deadline). An unknown id is an error.
 */
final class NineRoutes {

    static void register(ApiServer server) {
        server.route(ApiServer.BASE, "GET", "/?r=nine/column", request -> {
            Map<String, Object> nine = section("nine");
            Map<String, Object> column = new LinkedHashMap<>();
            column.put("tabs", tabs((String) nine.get("all_tab"), null, categories()));
            column.put("gathers", nine.get("gathers"));
            return ApiServer.ok(column);
        });
        server.route(ApiServer.BASE, "GET", "/?r=nine/goods", request -> {
            Predicate<Goods> filter = categoryFilter(request.param("tag"));
            for (Map<String, Object> gather : gathers()) {
                if (gather.get("id").equals(request.param("tag"))) {
                    double cap = ((Number) gather.get("max_price")).doubleValue();
                    filter = goods -> goods.price <= cap;
                }
            }
            if (filter == null) {
                return ApiServer.fail(40401, "unknown list");
            }
            List<Goods> goods = Goods.all().stream().filter(filter)
                    .sorted(Comparator.comparingDouble((Goods g) -> g.price)).collect(Collectors.toList());
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("total", goods.size());
            list.put("list", items(ApiServer.page(goods, request.intParam("page", 1), request.intParam("page_size", 10))));
            return ApiServer.ok(list);
        });
        server.route(ApiServer.BASE, "GET", "/?r=brand/column", request -> {
            Map<String, Object> brand = section("brand");
            List<Map<String, Object>> categories = categories();
            int current = 0;
            if (request.param("brand_id") != null) {
                Goods first = Goods.all().stream().filter(g -> request.param("brand_id").equals(g.brand_id + ""))
                        .findFirst().orElse(null);
                if (first == null) {
                    return ApiServer.fail(40402, "unknown brand");
                }
                for (int i = 0; i < categories.size(); i++) {
                    if (((Number) categories.get(i).get("id")).intValue() == first.category_id) {
                        current = i + 1;
                    }
                }
            }
            Map<String, Object> column = new LinkedHashMap<>();
            column.put("title", brand.get("title"));
            column.put("banner", brand.get("banner"));
            column.put("current", current);
            column.put("tabs", tabs((String) brand.get("all_tab"), (String) brand.get("banner"), categories));
            return ApiServer.ok(column);
        });
        server.route(ApiServer.BASE, "GET", "/?r=brand/goods", request -> {
            Predicate<Goods> filter = categoryFilter(request.param("cid"));
            if (filter == null) {
                return ApiServer.fail(40403, "unknown category");
            }
            List<Goods> goods = Goods.all().stream().filter(filter.and(g -> g.brand_id != 0))
                    .sorted(Comparator.comparingInt((Goods g) -> g.brand_id).thenComparing(g -> -g.sales))
                    .collect(Collectors.toList());
            Map<String, Map<String, Object>> brands = new LinkedHashMap<>();
            for (Goods g : goods) {
                brands.computeIfAbsent(g.brand_id + "", id -> entry(id, g.brand_name, g.pic));
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("total", goods.size());
            list.put("list", items(goods));
            list.put("brands", new ArrayList<>(brands.values()));
            return ApiServer.ok(list);
        });
        server.route(ApiServer.BASE, "GET", "/?r=home/rushing-ranking", request -> {
            Predicate<Goods> filter = "-2".equals(request.param("cid")) ? g -> true : categoryFilter(request.param("cid"));
            if (filter == null) {
                return ApiServer.fail(40404, "unknown category");
            }
            Map<String, Object> rush = section("rush");
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("banner", rush.get("banner"));
            rank.put("deadline", roundEnd((List<?>) rush.get("round_hours")));
            rank.put("server_time", System.currentTimeMillis() / 1000);
            rank.put("data", items(Goods.all().stream().filter(filter)
                    .sorted(Comparator.comparingInt((Goods g) -> -g.sales)).collect(Collectors.toList())));
            return ApiServer.ok(rank);
        });
    }

    /** "0" every goods, a category id its goods; null for anything else. */
    private static Predicate<Goods> categoryFilter(String id) {
        if ("0".equals(id)) {
            return g -> true;
        }
        for (Map<String, Object> category : categories()) {
            int cid = ((Number) category.get("id")).intValue();
            if ((cid + "").equals(id)) {
                return g -> g.category_id == cid;
            }
        }
        return null;
    }

    /** The first tab (id 0), then one tab a category. */
    private static List<Map<String, Object>> tabs(String allTab, String allPic, List<Map<String, Object>> categories) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(entry("0", allTab, allPic));
        for (Map<String, Object> category : categories) {
            tabs.add(entry(((Number) category.get("id")).intValue() + "", (String) category.get("name"), (String) category.get("pic")));
        }
        return tabs;
    }

    /** When the current round ends (epoch seconds): the next start hour, else tomorrow's first. */
    private static long roundEnd(List<?> startHours) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime end = LocalDate.now().plusDays(1).atStartOfDay().plusHours(((Number) startHours.get(0)).intValue());
        for (Object hour : startHours) {
            LocalDateTime start = LocalDate.now().atStartOfDay().plusHours(((Number) hour).intValue());
            if (start.isAfter(now) && start.isBefore(end)) {
                end = start;
            }
        }
        return end.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static Map<String, Object> entry(String id, String name, String pic) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", id);
        entry.put("name", name);
        entry.put("pic", pic);
        return entry;
    }

    /** Goods in the list shape the app reads. */
    private static List<Map<String, Object>> items(List<Goods> goods) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Goods g : goods) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.id + "");
            item.put("image", g.pic);
            item.put("title", g.title);
            item.put("price", g.price + "");
            item.put("original_price", g.original_price + "");
            item.put("sales", g.sales);
            item.put("brand_id", g.brand_id + "");
            item.put("brand_name", g.brand_name);
            items.add(item);
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(String name) {
        Map<String, Object> data = ApiServer.data("nine.json", new TypeToken<Map<String, Object>>() { }.getType());
        return (Map<String, Object>) data.get(name);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> gathers() {
        return (List<Map<String, Object>>) section("nine").get("gathers");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> categories() {
        Map<String, Object> data = ApiServer.data("categories.json", new TypeToken<Map<String, Object>>() { }.getType());
        return (List<Map<String, Object>>) data.get("categories");
    }
}
