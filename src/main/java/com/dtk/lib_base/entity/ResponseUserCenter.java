package com.dtk.lib_base.entity;

import com.google.gson.JsonElement;

/**
 * The user centre's answer: status 0 done (1272 when the goods was already collected); a failing
 * answer's data is an array whose first item carries the message under "msg".
 */
public class ResponseUserCenter {

    private int status;
    /**
     * A JsonElement because the shape varies: on failure an array whose first item holds "msg".
     */
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    public JsonElement getData() {
        return data;
    }
}
