/*
 * Holds one after-sale request's details inside a code, data and message envelope; the class has
 * no behavior, only public fields that callers read and write directly.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class AfterSaleDetailBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    /**
     * DataBean is static and Serializable and all of its fields are primitives or Strings, so a
     * whole AfterSaleDetailBean, DataBean included, can go through Java serialization.
     */
    public static class DataBean implements Serializable {

        public int id;
        public String sn;
        public int status;
        public int orderItemId;
        public int orderId;
        public String orderSn;
        public String reason;
        public double returnAmount;
        public int returnCount;
        public String imgUrls;
        public String remark;
        public String goodsImgUrl;
        public String goodsName;
        public String goodsDescription;
        public String goodsDescriptionSub;
        public int goodsId;
        public String goodsSkuNameSimple;
        public double goodsSkuPrice;
        public String goodsSn;
        public String returnAddress;
        public String refundMethod;
        public String customerService;
        public String createTime;
    }
}
