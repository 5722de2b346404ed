/*
 * Holds the created order's id, number and pay amount plus createTime and payEndTime, with both
 * times kept as Strings.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class OrderSubmitBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String createTime;
        public int orderId;
        public String orderSn;
        public double payAmount;
        public String payEndTime;
    }
}
