// Stand-in for the app's API servers: area F's calls (base host), the custom album and the user centre.
package com.torrodex.stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Computes area F's answers from album.json and goods.json: /custom/album (the album named by the
 * request's unnamed key: its template), /custom/album-goods (a page of customId's goods) and
 * POST /user-center, whose form carries only the goods (unnamed key) and the user: it collects the
 * goods, or takes it out when the user has it already, in the collection DetailRoutes keeps. A
 * failing user-centre answer carries its message as data [{"msg": ...}]. An unknown album is an error
 * (its template: HTTP 404).
 */
final class CustomAlbumRoutes {

    static void register(ApiServer server) {
        server.route(ApiServer.BASE, "GET", "/custom/album", request -> {
            Map<String, Object> album = album(request.param(""));
            if (album == null) {
                throw new ApiServer.NotFound("unknown album");
            }
            Map<String, Object> template = new LinkedHashMap<>(album);
            template.remove("goods");
            return ApiServer.ok(Collections.singletonMap("dtkCustomTemplate", template));
        });
        server.route(ApiServer.BASE, "GET", "/custom/album-goods", request -> {
            Map<String, Object> album = album(request.param("customId"));
            if (album == null) {
                return ApiServer.fail(40421, "unknown album");
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Object id : (List<?>) album.get("goods")) {
                for (Goods item : Goods.all()) {
                    if (item.id == ((Number) id).intValue()) {
                        Map<String, Object> brief = new LinkedHashMap<>();
                        brief.put("id", String.valueOf(item.id));
                        brief.put("pic", item.pic);
                        brief.put("title", item.title);
                        brief.put("price", ThingsRoutes.money(item.price));
                        brief.put("original_price", ThingsRoutes.money(item.original_price));
                        goods.add(brief);
                    }
                }
            }
            return ApiServer.ok(ApiServer.page(goods, request.intParam("page", 1), request.intParam("limit", 10)));
        });
        server.route(ApiServer.BASE, "POST", "/user-center", request -> {
            Map<String, Object> answer = DetailRoutes.collect(request.param("userId"), request.param(""), null);
            if (!answer.get("status").equals(0)) {
                answer.put("data", Collections.singletonList(Collections.singletonMap("msg", answer.get("msg"))));
            }
            return answer;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> album(String id) {
        Map<String, Map<String, Map<String, Object>>> data = ApiServer.data("album.json",
                new TypeToken<Map<String, Object>>() { }.getType());
        return id == null ? null : data.get("albums").get(id);
    }
}
