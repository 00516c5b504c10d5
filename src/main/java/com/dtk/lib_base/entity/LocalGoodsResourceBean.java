/*
 * Describes one item for the picture browser and makes it Parcelable, so a list of items can go
 * into an Intent. The two-argument constructor builds an item with no video, and the Parcel
 * constructor rebuilds one written by writeToParcel.
 */
package com.dtk.lib_base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods picture or video for the picture browser. Type 3 is a video whose url is its cover
 * picture; any other type is a picture.
 */
public class LocalGoodsResourceBean implements Parcelable {

    private int type;
    private String url;
    /**
     * Set only through the three-argument constructor; null for pictures.
     */
    private String video;

    public LocalGoodsResourceBean(int type, String url) {
        // ImageBroserActivity calls this with type 1 for each picture address.
        this(type, url, null);
    }

    public LocalGoodsResourceBean(int type, String url, String video) {
        this.type = type;
        this.url = url;
        this.video = video;
    }

    /**
     * Reads type, url and video in the order writeToParcel writes them; changing one without the
     * other misaligns the fields.
     */
    protected LocalGoodsResourceBean(Parcel in) {
        type = in.readInt();
        url = in.readString();
        video = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(video);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalGoodsResourceBean> CREATOR = new Creator<LocalGoodsResourceBean>() {
        @Override
        public LocalGoodsResourceBean createFromParcel(Parcel in) {
            return new LocalGoodsResourceBean(in);
        }

        @Override
        public LocalGoodsResourceBean[] newArray(int size) {
            return new LocalGoodsResourceBean[size];
        }
    };
}
