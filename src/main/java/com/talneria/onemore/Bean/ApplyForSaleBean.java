/*
 * Lists order items with their goods display data, amounts and counts; unlike most envelopes here,
 * data is a List of DataBean rather than a single object.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class ApplyForSaleBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public boolean applicable;
        public String goodsDescription;
        public String goodsDescriptionSub;
        public String goodsImgUrl;
        public String goodsName;
        public String goodsSkuNameSimple;
        public double goodsSkuPrice;
        public int orderItemId;
        public double payAmount;
        public double returnAmount;
        /**
         * afterSaleApplyId, returnCount and goodsCount are independent ints, and nothing in this
         * class keeps returnCount within goodsCount.
         */
        public int afterSaleApplyId;
        public int returnCount;
        public int goodsCount;
    }
}
