package com.dtk.lib_base.entity;

/**
 * A notice of the personal centre (sign or points), as text.
 */
public class PointSignNotifyData {

    /**
     * Plain text as the server sends it.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
