/*
 * Models a page of goods-thing posts. The outer bean carries the status and the post list. Data
 * and its nested GoodsBean implement Parcelable, so a post and its goods can be flattened into a
 * Parcel and rebuilt. Each of the two pairs a Parcel constructor with a writeToParcel that handle
 * the same fields in the same order, plus a CREATOR that Android calls to rebuild it.
 */
package com.dtk.lib_base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of goods-thing posts (status 0 on success). Each post carries its text, pictures or
 * video, and the goods it recommends.
 */
public class GoodsThingsBean {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One post. It exposes only getters, so its values are fixed once it is built.
     */
    public static class Data implements Parcelable {

        private String id;
        /**
         * Nested Parcelable; it may be null, because writeParcelable and readParcelable both carry
         * a null through.
         */
        private GoodsBean goods;
        private String video_url;
        /** "1" shares the goods. */
        private String share_type;
        private String comment;
        /** Comma-separated picture addresses. */
        private String share_pic;
        private String content;

        /**
         * Reads in exactly the order writeToParcel writes: id, goods, video_url, share_type,
         * comment, share_pic, content. Adding or reordering a field in one place without the other
         * shifts every later value into the wrong field.
         */
        protected Data(Parcel in) {
            id = in.readString();
            // The class loader lets the Parcel find GoodsBean's CREATOR while unmarshalling the
            // nested goods.
            goods = in.readParcelable(GoodsBean.class.getClassLoader());
            video_url = in.readString();
            share_type = in.readString();
            comment = in.readString();
            share_pic = in.readString();
            content = in.readString();
        }

        public String getId() {
            return id;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getShare_type() {
            return share_type;
        }

        public String getComment() {
            return comment;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getContent() {
            return content;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            // The flags are passed on, so the nested goods is written with the same write context
            // as the post.
            dest.writeParcelable(goods, flags);
            dest.writeString(video_url);
            dest.writeString(share_type);
            dest.writeString(comment);
            dest.writeString(share_pic);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            // 0 because neither class holds file descriptors.
            return 0;
        }

        /**
         * Parcelable requires this static field. createFromParcel rebuilds a post through the
         * Parcel constructor, and newArray sizes arrays of posts.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /** The recommended goods; quan_time is "yyyy-MM-dd HH:mm:ss", istmall "" or a digit. */
        public static class GoodsBean implements Parcelable {

            private String id;
            private String pic;
            private String title;
            private String quan_jine;
            private String yuanjia;
            private String jiage;
            private String quan_time;
            private String istmall;

            /**
             * Reads eight strings in the same order that writeToParcel writes them; the two must
             * change together.
             */
            protected GoodsBean(Parcel in) {
                id = in.readString();
                pic = in.readString();
                title = in.readString();
                quan_jine = in.readString();
                yuanjia = in.readString();
                jiage = in.readString();
                quan_time = in.readString();
                istmall = in.readString();
            }

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getQuan_jine() {
                return quan_jine;
            }

            public String getYuanjia() {
                return yuanjia;
            }

            public String getJiage() {
                return jiage;
            }

            public String getQuan_time() {
                return quan_time;
            }

            public String getIstmall() {
                return istmall;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(pic);
                dest.writeString(title);
                dest.writeString(quan_jine);
                dest.writeString(yuanjia);
                dest.writeString(jiage);
                dest.writeString(quan_time);
                dest.writeString(istmall);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by Data's readParcelable to rebuild the nested goods, and by any code that
             * unparcels a GoodsBean directly.
             */
            public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
                @Override
                public GoodsBean createFromParcel(Parcel in) {
                    return new GoodsBean(in);
                }

                @Override
                public GoodsBean[] newArray(int size) {
                    return new GoodsBean[size];
                }
            };
        }
    }
}
