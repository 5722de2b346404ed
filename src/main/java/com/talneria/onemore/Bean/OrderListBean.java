/*
 * Holds one page of orders: DataBean carries paging counters and rows, each row an order with
 * status, amounts, times and its items.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public int page;
        public int pageCount;
        public int pageSize;
        public int total;
        public boolean hasPre;
        public boolean hasNext;
        public List<RowsBean> rows;

        /**
         * RowsBean has the same fields as MineOrderInfoBean.DataBean.OrderListBean, but the two
         * are unrelated types, so code handling both lists must treat them separately or copy
         * fields.
         */
        public static class RowsBean implements Serializable {

            public String createTime;
            public String deliveryTime;
            public int goodsCount;
            public int orderId;
            public String orderSn;
            public double payAmount;
            public String payEndTime;
            /**
             * status is a bare int; no constants or checks here say which values are valid.
             */
            public int status;
            public List<ItemsBean> items;

            public static class ItemsBean implements Serializable {

                public int afterSaleApplyId;
                public double freightAmount;
                public int goodsCount;
                public String goodsDescription;
                public String goodsDescriptionSub;
                public int goodsId;
                public String goodsImgUrl;
                public String goodsName;
                public int goodsSkuId;
                public String goodsSkuNameSimple;
                public double goodsSkuPrice;
                public String goodsSn;
                public int id;
                public double payAmount;
                public double returnAmount;
                public int returnCount;
                public double totalAmount;
                public double totalWeight;
            }
        }
    }
}
