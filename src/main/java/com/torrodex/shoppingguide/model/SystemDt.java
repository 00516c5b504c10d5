/*
 * Holder for the app's system settings, reduced here to the nested custom-colour entry and its
 * list of colour strings.
 */
package com.torrodex.shoppingguide.model;

import java.util.List;

/**
 * The app's system settings; the screens read the custom colours from its data.
 */
public class SystemDt {

    public static class DataEntity {

        /**
         * The accessors are camelCase while the field keeps the underscore; unless set, the field
         * is null.
         */
        private CustomColorEntity custom_color;

        public CustomColorEntity getCustomColor() {
            return custom_color;
        }

        public void setCustomColor(CustomColorEntity customColor) {
            this.custom_color = customColor;
        }

        public static class CustomColorEntity {

            /**
             * Null until setColor is called, so readers must check it before indexing.
             */
            private List<String> color;

            public List<String> getColor() {
                return color;
            }

            public void setColor(List<String> color) {
                this.color = color;
            }
        }
    }
}
