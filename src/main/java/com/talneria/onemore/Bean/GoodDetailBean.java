/*
 * Describes one product with its price range, stock and follow flag, its spec options in
 * specValues and its SKUs in skus, each SKU listing key/value items. Because ItemsBean overrides
 * equals, List.contains and List.equals on lists of items match by key and value rather than by
 * identity.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class GoodDetailBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String descriptionSub;
        public String imgUrls;
        public String publishTime;
        public double price;
        public String tag;
        public double originalPrice;
        public String name;
        public double minPrice;
        public double maxPrice;
        public String imgUrl;
        public int stock;
        public boolean follow;
        public int id;
        public String sn;
        public String content;
        public String description;
        public String link;
        public List<SkusBean> skus;
        public List<SpecValuesBean> specValues;

        public static class SpecValuesBean implements Serializable {

            public String name;
            public int id;
            public List<String> value;
        }

        public static class SkusBean implements Serializable {

            public String imgUrl;
            public double price;
            public int stock;
            public String sn;
            public int weight;
            public int id;
            public List<ItemsBean> items;

            public static class ItemsBean implements Serializable {

                public String key;
                public String value;

                /**
                 * Two items are equal when both key and value strings match, e.g. key "color",
                 * value "red" equals another ItemsBean holding the same pair even if it is a
                 * different object. obj must be an ItemsBean or the cast throws
                 * ClassCastException; a null obj throws NullPointerException on itemsBean.key, and
                 * this item's key and value must be non-null since equals is called on them.
                 */
                @Override
                public boolean equals(Object obj) {
                    ItemsBean itemsBean = (ItemsBean)obj;
                    if (key.equals(itemsBean.key) && value.equals(itemsBean.value)){
                        return true;
                    }
                    return false;
                }
            }
        }
    }
}
