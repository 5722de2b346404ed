/*
 * The serializable shape of a cart response: a code and a message, then groups of cart items, each
 * group with a classify name, its own isSelect flag and its items.
 */
package com.talneria.onemore.Base;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车：按分类分组的购物车条目。
 */
public class CarBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String classifyName;
        /**
         * isSelect exists on both the group and each item; nothing here keeps the two in step.
         */
        public boolean isSelect;
        public List<ItemsBean> items;

        public static class ItemsBean implements Serializable {
            public int id;
            public int goodsId;
            public int goodsSkuId;
            public int goodsCount;
            public double goodsSkuPrice;
            public String goodsName;
            public String goodsImgUrl;
            public String goodsDescription;
            public String classifyName;
            public boolean isSelect;
        }
    }
}
