/*
 * Carries the result of a pay request with a separate field per channel: alipayOrderString,
 * unionpayTn, walletPayResult with a success flag and errMsg, and wxPayAppOrderResult with its
 * signing parameters. payType is an int, and nothing in this class selects which of these fields
 * is set.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class PayBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String alipayOrderString;
        public int payType;
        public String unionpayTn;
        public WalletPayResultBean walletPayResult;
        public WxPayAppOrderResultBean wxPayAppOrderResult;

        public static class WalletPayResultBean implements Serializable {

            public String errMsg;
            public boolean success;
        }

        public static class WxPayAppOrderResultBean implements Serializable {

            public String appId;
            public String nonceStr;
            public String packageValue;
            public String partnerId;
            public String prepayId;
            public String sign;
            public String timeStamp;
        }
    }
}
