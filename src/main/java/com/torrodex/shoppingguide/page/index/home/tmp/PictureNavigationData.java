/*
 * Holds one entry of a picture navigation module: an image, a name and a nested jump target,
 * exposed through getters only.
 */
package com.torrodex.shoppingguide.page.index.home.tmp;

/**
 * One entry of a picture navigation module: icon, name and where it leads.
 */
public class PictureNavigationData {

    private String imageText_img;
    private String imageText_name;
    private Data imageText_url;

    public String getImageText_img() {
        return imageText_img;
    }

    public String getImageText_name() {
        return imageText_name;
    }

    public Data getImageText_url() {
        return imageText_url;
    }

    /** Where the entry leads. */
    public static class Data {

        /**
         * With no setters, the fields keep whatever was put in them. An absent jump_type reads as
         * 0 and absent strings as null.
         */
        private int jump_type;
        private String jump_value;
        private String jump_title;
        private String jump_sub_column;

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }

        public String getJump_title() {
            return jump_title;
        }

        public String getJump_sub_column() {
            return jump_sub_column;
        }
    }
}
