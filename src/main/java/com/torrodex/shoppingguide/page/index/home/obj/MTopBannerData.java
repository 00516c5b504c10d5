/*
 * Holds the pictures of a banner or picture-puzzle module, each with its image address, its pixel
 * size and where a tap leads; DetailsStillsAdapter fills it from a module's JSON with Gson.
 */
package com.torrodex.shoppingguide.page.index.home.obj;

import com.dtk.lib_base.entity.JumpBean;

import java.util.List;

/**
 * The pictures of a banner or picture-puzzle module, each with its size and where it leads.
 */
public class MTopBannerData {

    private List<BannerItem> bannerItemList;

    public List<BannerItem> getBannerItemList() {
        return bannerItemList;
    }

    public void setBannerItemList(List<BannerItem> bannerItemList) {
        this.bannerItemList = bannerItemList;
    }

    public static class BannerItem {

        private String bannerImgUrl;
        /**
         * Width and height only serve as a proportion: DetailsStillsAdapter scales the cell height
         * by height/width, and a width of 0 or less gives a square cell.
         */
        private int width;
        private int height;
        private JumpBean jumpBean;

        public String getBannerImgUrl() {
            return bannerImgUrl;
        }

        public void setBannerImgUrl(String bannerImgUrl) {
            this.bannerImgUrl = bannerImgUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public JumpBean getJumpBean() {
            return jumpBean;
        }

        public void setJumpBean(JumpBean jumpBean) {
            this.jumpBean = jumpBean;
        }
    }
}
