package com.torrodex.shoppingguide.page.index.home.tmp;

import com.torrodex.shoppingguide.model.ActivityListVo;

import java.util.List;

/**
 * The modules of the personal tab as the server configures them: the header, banners and picture
 * puzzles (type ""), picture navigations and the official modules (earnings, hot proxy area, tools,
 * activities, the user's own tools).
 */
public class HomePageSelectedData {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** One module: id, type, page colour, module number and content. */
    public static class Data {

        private String id;
        /**
         * Every field stays null, 0 or false when the server leaves it out. The getters return it
         * as is.
         */
        private String type;
        private String color;
        /**
         * Module number as a plain int, 0 when absent.
         */
        private int module;
        /**
         * Null for a module that sends no content. Callers must check before reading fields.
         */
        private Content content;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getColor() {
            return color;
        }

        public int getModule() {
            return module;
        }

        public Content getContent() {
            return content;
        }
    }

    /** What a module shows; each kind of module fills its own fields. */
    public static class Content {

        private String bg_img;
        /**
         * False when absent.
         */
        private boolean show_card;
        private String card_bg_img;
        private String head_color;
        private String head_Img;
        /**
         * A single PicturePuzzleData, not a list, despite the field name.
         */
        private PicturePuzzleData picturePuzzle_list;
        private List<PictureNavigationData> imageText_list;
        private String bg_color;
        /**
         * The information, activity and collection lists share one element type, ActivityListVo.
         * Any of them may be null rather than empty.
         */
        private List<ActivityListVo> information_list;
        private String img_one;
        private String img_two;
        private List<ActivityListVo> activity_list;
        /**
         * The getter keeps this field's mixed capitals, getMyCollection_List.
         */
        private List<ActivityListVo> myCollection_List;

        public String getBg_img() {
            return bg_img;
        }

        public boolean isShow_card() {
            return show_card;
        }

        public String getCard_bg_img() {
            return card_bg_img;
        }

        public String getHead_color() {
            return head_color;
        }

        public String getHead_Img() {
            return head_Img;
        }

        public PicturePuzzleData getPicturePuzzle_list() {
            return picturePuzzle_list;
        }

        public List<PictureNavigationData> getImageText_list() {
            return imageText_list;
        }

        public String getBg_color() {
            return bg_color;
        }

        public List<ActivityListVo> getInformation_list() {
            return information_list;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getImg_two() {
            return img_two;
        }

        public List<ActivityListVo> getActivity_list() {
            return activity_list;
        }

        public List<ActivityListVo> getMyCollection_List() {
            return myCollection_List;
        }
    }
}
