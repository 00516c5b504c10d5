package com.dtk.lib_base.entity;

/**
 * A banner answer that the personal tab's view contract names in showBanner/hideBanner; the tab
 * shows no such banner, so the class carries no fields.
 */
public class ResponseSearchBanner {
}
