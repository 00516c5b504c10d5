/*
 * Converts between the Chinese status labels shown in the order filter and the status codes the
 * API uses. toStatusCode maps the five known labels to codes. toStatusLabel goes the other way and
 * lets isMe change the text shown for an expired order.
 */
package com.torrodex.shoppingguide.page.detail.util;

import android.text.TextUtils;

public class OrderStatusUtil {

    /**
     * 状态名转换Api状态码
     *
     * @param label 状态名
     */
    public static String toStatusCode(String label) {
        // A null or empty label returns early, which also keeps the string switch from throwing on
        // null.
        if (TextUtils.isEmpty(label)) return "";
        // Any label that matches no case falls through and returns this empty string.
        String statusCode = "";
        switch (label) {
            case "全部状态":
                statusCode = "ALL";
                break;
            case "已结算":
                statusCode = "HAS_ACCOUNT";
                break;
            case "已失效":
                statusCode = "HAS_LOSE_EFFICACY";
                break;
            case "已付款":
                statusCode = "HAS_PAID";
                break;
            case "已到账":
                statusCode = "HAS_ARRIVE";
                break;
        }

        return statusCode;
    }

    /**
     * Api状态码转换状态名
     *
     * @param code 状态码
     */
    public static String toStatusLabel(String code, boolean isMe) {
        // A null or empty code returns early, before the switch could throw on null.
        if (TextUtils.isEmpty(code)) return "";
        String label = "";
        switch (code) {
            case "ALL":
                label = "";
                break;
            case "HAS_ACCOUNT":
                label = "";
                break;
            case "HAS_LOSE_EFFICACY":
                // Only the expired status depends on isMe, which picks "--" for the current user.
                if (isMe) {
                    label = "--";
                } else {
                    label = "";
                }
                break;
            case "HAS_PAID":
                label = "";
                break;
            case "HAS_ARRIVE":
                label = "";
                break;
        }
        // Unknown codes return the empty string set above.
        return label;
    }

}
