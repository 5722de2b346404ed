/*
 * Lists the user's saved addresses with names for province, city and region, their numeric ids and
 * an int status; ConfirmBean's ReceiverAddressBean has the same fields.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class MyAddressListBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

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
}
