/*
 * Holds a picture-puzzle module in one of two shapes: a list of sized pictures, or four fixed
 * picture slots. In the second shape, each slot's picture pairs with the jump target in the url
 * field of the same suffix. Only ImgData has setters, so its picture and target can be replaced
 * after parsing; everything else is read-only.
 */
package com.torrodex.shoppingguide.page.index.home.tmp;

import java.util.List;

/**
 * A picture-puzzle module's pictures: how many show, and either the picture list or up to four
 * pictures with their jumps.
 */
public class PicturePuzzleData {

    /**
     * Per the class description, this is the count of pictures shown. Like every int field here,
     * it reads as 0 when not set.
     */
    private int module;
    private List<ImgData> data;
    private String img_one;
    private String img_two;
    private String img_three;
    private String img_four;
    /**
     * url_one to url_four pair with img_one to img_four by suffix.
     */
    private Data url_one;
    private Data url_two;
    private Data url_three;
    private Data url_four;

    public int getModule() {
        return module;
    }

    public List<ImgData> getData() {
        return data;
    }

    public String getImg_one() {
        return img_one;
    }

    public String getImg_two() {
        return img_two;
    }

    public String getImg_three() {
        return img_three;
    }

    public String getImg_four() {
        return img_four;
    }

    public Data getUrl_one() {
        return url_one;
    }

    public Data getUrl_two() {
        return url_two;
    }

    public Data getUrl_three() {
        return url_three;
    }

    public Data getUrl_four() {
        return url_four;
    }

    /** One picture, its size and where it leads. */
    public static class ImgData {

        private String rotation_img;
        private Data rotation_url;
        /**
         * Picture size as received; 0 when absent.
         */
        private int width;
        private int height;

        public String getRotation_img() {
            return rotation_img;
        }

        public void setRotation_img(String rotation_img) {
            this.rotation_img = rotation_img;
        }

        public Data getRotation_url() {
            return rotation_url;
        }

        public void setRotation_url(Data rotation_url) {
            this.rotation_url = rotation_url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Where a picture leads; type is the jump type too. */
    public static class Data {

        private int jump_type;
        private String jump_value;
        private String jump_title;
        private String jump_sub_column;
        /**
         * A second type value next to jump_type; the getters return each as stored, without
         * reconciling them.
         */
        private int type;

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

        public int getType() {
            return type;
        }
    }
}
