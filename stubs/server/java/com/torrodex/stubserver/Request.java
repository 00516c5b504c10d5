// Stand-in for the app's API servers: one request as a handler sees it.
package com.torrodex.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host that received the request, its method and path, its query and form-body parameters
 * (decoded) and its headers (names in lower case).
 */
public class Request {

    public final String host;
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final Map<String, String> headers;

    /** Reads an exchange into JDK types only, which a request of any class loader is made from. */
    static Map<String, Object> read(String host, HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        Map<String, Object> raw = new HashMap<>();
        raw.put("host", host);
        raw.put("method", exchange.getRequestMethod());
        raw.put("path", exchange.getRequestURI().getRawPath());
        raw.put("query", decode(exchange.getRequestURI().getRawQuery()));
        raw.put("form", decode(readBody(exchange.getRequestBody())));
        raw.put("headers", headers);
        return raw;
    }

    @SuppressWarnings("unchecked")
    Request(Map<String, Object> raw) {
        host = (String) raw.get("host");
        method = (String) raw.get("method");
        path = (String) raw.get("path");
        query = (Map<String, String>) raw.get("query");
        form = (Map<String, String>) raw.get("form");
        headers = (Map<String, String>) raw.get("headers");
    }

    /** A parameter from the form body, else from the query; null when absent. */
    public String param(String key) {
        return form.containsKey(key) ? form.get(key) : query.get(key);
    }

    public int intParam(String key, int fallback) {
        String value = param(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> decode(String encoded) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
