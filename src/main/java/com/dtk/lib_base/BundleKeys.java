package com.dtk.lib_base;

/**
 * Bundle keys that pages hand to their fragments and dialogs.
 */
public class BundleKeys {

    /**
     * Sender and receiver must use the same constant; the string is the key itself.
     */
    public static final String GOODS = "goods";
    public static final String GOODS_BEAN = "goods_bean";
    public static final String GOODS_SHARE_DATA = "goods_share_data";
    public static final String KEY_BEAN = "key_bean";
    public static final String KEY_LIST_DATA = "key_list_data";
    public static final String INTENT_BEAN = "intent_bean";
    public static final String KEY_DATA = "key_data";
}
