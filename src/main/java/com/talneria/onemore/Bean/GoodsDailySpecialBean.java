/*
 * Lists daily special groups, each with an image, name and its own goodsList of product summaries.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDailySpecialBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String imgUrl;
        public String name;
        public int id;
        public List<GoodsListBean> goodsList;


        /**
         * GoodsListBean repeats the fields of GoodsBean.DataBean.RowsBean but is its own class, so
         * its items cannot be passed where a GoodsBean row is expected.
         */
        public static class GoodsListBean implements Serializable {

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
