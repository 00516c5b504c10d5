package com.torrodex.shoppingguide.db.dao;

/**
 * 浏览足迹（看过的商品）的存取；现有页面只建它，不读写。
 */
public interface FootGoodsDao {
}
