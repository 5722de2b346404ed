/*
 * Holds a page of followed goods: paging counters in DataBean and product summaries in RowsBean
 * with price, original price and a min/max price range.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class GoodsAttentionBean implements Serializable {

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
         * RowsBean has the same fields as GoodsBean.DataBean.RowsBean but is a separate type, so
         * rows from one list cannot be added to the other without copying.
         */
        public static class RowsBean implements Serializable {

            public String descriptionSub;
            public String publishTime;
            public double price;
            public String tag;
            public double originalPrice;
            public String name;
            public double minPrice;
            public double maxPrice;
            public String imgUrl;
            public String description;
            public int id;
            public String sn;
        }
    }
}
