package com.dtk.lib_base.entity;

/**
 * The shop of a goods, as the detail page's shop block shows it.
 */
public class ShopInfoResponse {

    /** A shop: its name and kind (天猫 or 淘宝). */
    public static class Shop {

        private String shop_name;
        /**
         * Text such as 天猫 or 淘宝, compared as text rather than as a code.
         */
        private String shop_type;

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_type() {
            return shop_type;
        }
    }
}
