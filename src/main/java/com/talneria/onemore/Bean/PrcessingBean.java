/*
 * Holds a page of return entries, each row tying an entry id and sn to its orderItemId, return
 * count, status, creation time and the goods display fields.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class PrcessingBean implements Serializable {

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
         * RowsBean shares id, sn, status, orderItemId and returnCount with
         * AfterSaleDetailBean.DataBean but has no amounts, reason or images, so those values are
         * absent from list rows.
         */
        public static class RowsBean implements Serializable {

            public String createTime;
            public String goodsDescription;
            public String goodsDescriptionSub;
            public int goodsId;
            public String goodsImgUrl;
            public String goodsName;
            public String goodsSkuNameSimple;
            public double goodsSkuPrice;
            public String goodsSn;
            public int id;
            public int returnCount;
            public int orderItemId;
            public String sn;
            public int status;
        }
    }
}
