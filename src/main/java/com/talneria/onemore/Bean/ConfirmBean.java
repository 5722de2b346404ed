/*
 * Holds order confirmation data: a chosen coupon plus usable and unusable coupon lists, the
 * receiver address, freight, coupon, pay and total amounts, and goods grouped by classify name.
 * The amounts are separate doubles; nothing here derives payAmount from the others.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class ConfirmBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {
        public CouponBean coupon;
        /**
         * couponUse and couponUnUse share the CouponBean type with coupon, so an entry picked from
         * couponUse can be stored in coupon without conversion.
         */
        public List<CouponBean> couponUse;
        public List<CouponBean> couponUnUse;
        public ReceiverAddressBean receiverAddress;
        public double freightAmount;
        public double couponAmount;
        public double payAmount;
        public int goodsCount;
        public int totalWeight;
        public String opSn;
        public double totalAmount;
        public List<GoodsGroupsBean> goodsGroups;


        /**
         * ReceiverAddressBean has the same fields as MyAddressListBean.DataBean but is a separate
         * class, so moving an address between them means copying each field.
         */
        public static class ReceiverAddressBean implements Serializable {

            public String city;
            public String detailAddress;
            public int id;
            public String name;
            public String phone;
            public String region;
            public int cityId;
            public int provinceId;
            public int status;
            public String province;
            public int regionId;
        }


        /**
         * This nested CouponBean is distinct from the top-level CouponBean class; here value1Max,
         * value2Max and value2Min are ints, whereas CouponBean.DataBean declares them as doubles.
         */
        public static class CouponBean implements Serializable {

            public String createTime;
            public String description;
            public String endTime;
            public int id;
            public String startTime;
            public int type;
            public String name;
            public int perLimit;
            public int value1Max;
            public int amountLimit;
            public double value1;
            public double value0;
            public int value2Max;
            public int value2Min;
        }

        public static class GoodsGroupsBean implements Serializable {
            public String goodsClassifyName;
            /**
             * goodsClassifyName appears on both the group and each ItemsBean, and nothing in these
             * classes keeps the two in agreement.
             */
            public List<ItemsBean> items;

            public static class ItemsBean implements Serializable {

                public String goodsImgUrl;
                public String goodsName;
                public String goodsDescription;
                public String goodsDescriptionSub;
                public int goodsId;
                public String goodsSkuNameSimple;
                public double goodsSkuPrice;
                public int goodsSkuId;
                public String goodsSn;
                public int goodsCount;
                public String goodsClassifyName;
            }
        }
    }
}
