/*
 * Describes a single article with its category name and icon, counters, like and collect flags,
 * and a linked product in GoodsBean.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class ArticleDetailBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String categoryIcon;
        public String categoryName;
        public boolean collect;
        public int commentCount;
        public String content;
        public int coverLayout;
        public String description;
        public GoodsBean goods;
        public int id;
        /**
         * imgUrls is one String rather than a list, and this class does no splitting of it.
         */
        public String imgUrls;
        public boolean like;
        public int likeCount;
        public String link;
        public int readCount;
        public String source;
        public String tag;
        public String title;

        public static class GoodsBean implements Serializable {

            public double price;
            public String tag;
            public String sn;
            /**
             * publishTime is a long here, while GoodDetailBean and the goods list beans keep
             * publishTime as a String, so values cannot be copied between them without conversion.
             */
            public long publishTime;
            public double originalPrice;
            public String name;
            public double minPrice;
            public double maxPrice;
            public String imgUrl;
            public int id;
            public String descriptionSub;
            public String description;
        }
    }
}
