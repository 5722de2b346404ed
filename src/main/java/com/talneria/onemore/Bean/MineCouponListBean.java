/*
 * Pages the user's coupons and reuses CouponBean.DataBean as the row type, so rows here and
 * entries in CouponBean's data list are the same class.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class MineCouponListBean implements Serializable {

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
        public List<CouponBean.DataBean> rows;

    }
}
