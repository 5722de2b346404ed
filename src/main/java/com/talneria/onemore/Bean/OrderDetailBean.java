/*
 * Describes one order in full: amounts, times kept as Strings, delivery company and number, pay
 * type, receiver address, status and the ordered items.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public double couponAmount;
        public String createTime;
        public String customerService;
        public String deliveryCompany;
        public String deliverySn;
        public String deliveryTime;
        public double freightAmount;
        public int goodsCount;
        public int orderId;
        public String orderSn;
        public double payAmount;
        public String payEndTime;
        public String payTime;
        public int payType;
        public ReceiverAddressBean receiverAddress;
        public int status;
        public int totalWeight;
        public double totalAmount;
        public List<ItemsBean> items;


        /**
         * This ReceiverAddressBean keeps only the text fields, with no ids or status, so it cannot
         * hold everything from MyAddressListBean.DataBean or ConfirmBean's address.
         */
        public static class ReceiverAddressBean implements Serializable {

            public String city;
            public String detailAddress;
            public String name;
            public String phone;
            public String province;
            public String region;
        }

        /**
         * ItemsBean matches the item classes in OrderListBean and MineOrderInfoBean except
         * totalWeight, an int here and a double there; afterSaleApplyId, returnAmount and
         * returnCount sit on each item, so return data is read per item, not per order.
         */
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
            public int totalWeight;
        }
    }
}
