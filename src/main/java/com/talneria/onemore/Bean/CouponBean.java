/*
 * Lists coupons with validity times as Strings, a type code, limits and value fields;
 * MineCouponListBean pages these same DataBean rows.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String createTime;
        public String description;
        public String endTime;
        public int id;
        public String startTime;
        public int type;
        public String name;
        public int perLimit;
        public int amountLimit;
        /**
         * The value fields are doubles here, so a value such as 0.5 is kept, unlike the int limits
         * in ConfirmBean's nested CouponBean.
         */
        public double value1Max;
        public double value1;
        public double value0;
        public double value2Max;
        public double value2Min;
    }
}
