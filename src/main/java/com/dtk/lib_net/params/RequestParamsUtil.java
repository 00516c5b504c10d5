package com.dtk.lib_net.params;

import android.content.Context;
import android.text.TextUtils;

import com.dtk.lib_base.login.LoginUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Builds request parameters: the caller's entries plus the common fields (the logged-in user's id),
 * as a map for a query or as a form body.
 */
public class RequestParamsUtil {

    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        // The map is copied, so the caller's map is left unchanged. A null params map throws.
        Map<String, String> all = new HashMap<>(params);
        String userId = LoginUtil.getUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            // Added only when a user id is present, and it overrides any userId the caller put in.
            all.put("userId", userId);
        }
        return all;
    }

    public static Map<String, String> getRequestParams(Map<String, String> params, Context context) {
        return buildParams(params, context);
    }

    /** A form body of buildParams; the values come already passed through encode. */
    public static RequestBody getRequestBody(Map<String, String> params, Context context) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : buildParams(params, context).entrySet()) {
            // addEncoded sends names and values exactly as given, and a null value throws.
            form.addEncoded(entry.getKey(), entry.getValue());
        }
        return form.build();
    }

    /** URL-encodes a value (UTF-8); null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form-style encoding: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this line is not reached.
            throw new IllegalStateException(e);
        }
    }
}
