package com.dtk.lib_base.entity;

/**
 * A Taobao goods' link as the detail interface answers it (DetailExApi.getTbLink); nothing reads
 * its fields yet.
 */
public class GoodsDetailTbLinkBean {
}
