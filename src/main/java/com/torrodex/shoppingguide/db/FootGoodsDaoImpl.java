package com.torrodex.shoppingguide.db;

import com.torrodex.shoppingguide.db.dao.FootGoodsDao;

/**
 * 浏览足迹的本地存取；现有页面不调用它的任何方法。
 */
public class FootGoodsDaoImpl implements FootGoodsDao {
}
