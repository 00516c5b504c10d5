// Stand-in for the app's API servers: the home tab (base host): its pages, the pick page's modules and goods feed, a category's goods.
package com.torrodex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The home tab's pages are the pick page, the categories of categories.json and the web columns
 * of home.json (their address on the host asked); the pick feed ("pick": best sellers, "find":
 * biggest coupons) and a category's goods (sort 0: as listed, 1: best sellers, 2: lowest price) are
 * goods.json paged as asked. An unknown feed, sort or category is an error.
 */
final class HomeRoutes {

    private static final Gson GSON = new Gson();

    static void register(ApiServer server) {
        server.route(ApiServer.BASE, "GET", "/?r=home/tabs", request -> {
            HomeFile home = ApiServer.data("home.json", HomeFile.class);
            List<Map<String, Object>> tabs = new ArrayList<>();
            tabs.add(tab(home.pick.id, home.pick.name, 0, null));
            CategoryFile categories = ApiServer.data("categories.json", CategoryFile.class);
            for (Page category : categories.categories) {
                tabs.add(tab(category.id, category.name, 1, null));
            }
            for (Page column : home.web_columns) {
                tabs.add(tab(column.id, column.name, 2, "http://" + request.headers.get("host") + "/page/" + column.page));
            }
            return ApiServer.ok(tabs);
        });
        server.route(ApiServer.BASE, "GET", "/?r=home/pick-modules", request -> {
            List<Map<String, Object>> modules = new ArrayList<>();
            HomeFile home = ApiServer.data("home.json", HomeFile.class);
            for (Module module : home.pick_modules) {
                Map<String, Object> pickData = new LinkedHashMap<>();
                pickData.put("moduleId", module.moduleId);
                pickData.put("moduleTitle", module.moduleTitle);
                pickData.put("moduleType", module.moduleType);
                pickData.put("loadType", 1);
                pickData.put("module", module.module);
                pickData.put("moduleDataJsonStr", GSON.toJson(module.data));
                modules.add(pickData);
            }
            return ApiServer.ok(modules);
        });
        server.route(ApiServer.BASE, "GET", "/home/pick-goods", request -> {
            String tab = request.param("tab");
            Comparator<Goods> order;
            if ("pick".equals(tab)) {
                order = Comparator.comparingInt((Goods goods) -> goods.sales).reversed();
            } else if ("find".equals(tab)) {
                order = Comparator.comparingDouble((Goods goods) -> goods.coupon_value).reversed();
            } else {
                return ApiServer.fail(40001, "unknown feed " + tab);
            }
            int pageNo = request.intParam("pageNo", 1);
            List<Goods> goods = Goods.all().stream().sorted(order).collect(Collectors.toList());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", goodsList(ApiServer.page(goods, pageNo, request.intParam("pageSize", 20))));
            data.put("pageId", tab + "-" + (pageNo + 1));
            return ApiServer.ok(data);
        });
        server.route(ApiServer.BASE, "GET", "/?r=home/category-goods", request -> {
            int cid = request.intParam("cid", 0);
            CategoryFile categories = ApiServer.data("categories.json", CategoryFile.class);
            if (categories.categories.stream().noneMatch(c -> c.id == cid)) {
                return ApiServer.fail(40004, "unknown category " + cid);
            }
            String sort = request.param("sort") == null ? "0" : request.param("sort");
            Comparator<Goods> order;
            switch (sort) {
                case "0":
                    order = Comparator.comparingInt(goods -> goods.id);
                    break;
                case "1":
                    order = Comparator.comparingInt((Goods goods) -> goods.sales).reversed();
                    break;
                case "2":
                    order = Comparator.comparingDouble(goods -> goods.price);
                    break;
                default:
                    return ApiServer.fail(40001, "unknown sort " + sort);
            }
            List<Goods> goods = Goods.all().stream().filter(g -> g.category_id == cid).sorted(order).collect(Collectors.toList());
            return ApiServer.ok(Collections.singletonMap("list",
                    goodsList(ApiServer.page(goods, request.intParam("pageNo", 1), request.intParam("pageSize", 20)))));
        });
    }

    private static Map<String, Object> tab(int id, String name, int type, String url) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("id", id);
        tab.put("name", name);
        tab.put("type", type);
        tab.put("url", url);
        return tab;
    }

    /** Goods in the app's MGoodsData shape. */
    private static List<Map<String, Object>> goodsList(List<Goods> goods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : goods) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.id);
            item.put("pic", g.pic);
            item.put("title", g.title);
            item.put("quanJine", g.coupon_value);
            item.put("xiaoliang", g.sales);
            item.put("jiage", new DecimalFormat("0.##").format(g.price));
            list.add(item);
        }
        return list;
    }

    private static class HomeFile {
        Page pick;
        List<Page> web_columns;
        List<Module> pick_modules;
    }

    private static class CategoryFile {
        List<Page> categories;
    }

    private static class Page {
        int id;
        String name;
        String page;
    }

    private static class Module {
        String moduleId;
        String moduleTitle;
        int moduleType;
        int module;
        JsonElement data;
    }
}
