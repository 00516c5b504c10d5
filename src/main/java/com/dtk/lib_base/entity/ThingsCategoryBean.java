/*
 * Models the category tree in two levels: the outer bean lists parent categories, each parent
 * holds an ArrayList of children, and only the child class is Parcelable, so a single child tab
 * can be put in a Bundle. Every field has a getter only, so values are filled by deserialization
 * or, for a child, by its Parcel constructor.
 */
package com.dtk.lib_base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods-things categories: each parent category with its child categories, one tab each.
 */
public class ThingsCategoryBean {

    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public static class CategoriesBean {

        private String id;
        private String name;
        /**
         * Declared as ArrayList rather than List, so it can be handed to Bundle methods that take
         * an ArrayList of Parcelables.
         */
        private ArrayList<ChildBean> child;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<ChildBean> getChild() {
            return child;
        }

        /** A child category: a tab of the goods-things page. */
        public static class ChildBean implements Parcelable {

            private String id;
            private String name;

            /**
             * This is the only declared constructor and it is protected, so outside this package
             * and its subclasses a child is built only from a Parcel. It reads id and then name,
             * the order writeToParcel writes them.
             */
            protected ChildBean(Parcel in) {
                id = in.readString();
                name = in.readString();
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                @Override
                public ChildBean createFromParcel(Parcel in) {
                    return new ChildBean(in);
                }

                @Override
                public ChildBean[] newArray(int size) {
                    return new ChildBean[size];
                }
            };
        }
    }
}
