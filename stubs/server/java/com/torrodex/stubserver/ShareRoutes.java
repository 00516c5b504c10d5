// Stand-in for the app's API servers: the share content of a page (base host, r=share/content).
package com.torrodex.stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the share title, text, picture and short link of a page from the scene's template in
 * shares.json and the request's id and page; an unknown scene is an error.
 */
final class ShareRoutes {

    static void register(ApiServer server) {
        server.route(ApiServer.BASE, "GET", "/?r=share/content", request -> {
            Map<String, Object> scenes = ApiServer.data("shares.json",
                    new TypeToken<Map<String, Object>>() { }.getType());
            Object template = scenes.get(request.param("scene"));
            if (!(template instanceof Map)) {
                return ApiServer.fail(40001, "unknown share scene");
            }
            @SuppressWarnings("unchecked")
            Map<String, String> scene = (Map<String, String>) template;
            String page = request.param("page");
            String id = request.param("id");
            Map<String, String> content = new LinkedHashMap<>();
            content.put("title", scene.get("title"));
            content.put("abs", scene.get("abs"));
            content.put("img", scene.get("img"));
            content.put("shortUrl", "http://127.0.0.1:18620/s/" + request.param("scene") + "/"
                    + Integer.toHexString((page + "|" + id).hashCode()));
            return ApiServer.ok(content);
        });
    }
}
