package com.torrodex.shoppingguide.db.dao;

import com.torrodex.shoppingguide.model.db.App_Config;

import java.util.List;

/**
 * 应用本地配置的读取。
 */
public interface AppConfigDao {

    /** key 下的配置，值为 value 的（value 为空时不论值） */
    List<App_Config> query(String key, String value);
}
