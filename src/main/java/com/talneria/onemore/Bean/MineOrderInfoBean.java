/*
 * Combines order counters for after-sale, waiting-pay, waiting-send and waiting-received states
 * with a list of orders, each listing its items.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class MineOrderInfoBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public int afterSaleCount;
        public int waitingPayCount;
        public int waitingReceivedCount;
        public int waitingSendCount;
        public List<OrderListBean> orderList;

        /**
         * This nested OrderListBean shares its fields with the top-level OrderListBean's RowsBean
         * yet is a different class; inside this file the simple name OrderListBean resolves to the
         * nested class, not the top-level one in the same package.
         */
        public static class OrderListBean implements Serializable {

            public String createTime;
            public String deliveryTime;
            public int goodsCount;
            public int orderId;
            public String orderSn;
            public double payAmount;
            public String payEndTime;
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
                /**
                 * totalWeight is a double here and in OrderListBean's items, but an int in
                 * OrderDetailBean's items.
                 */
                public double totalWeight;
            }
        }
    }
}
