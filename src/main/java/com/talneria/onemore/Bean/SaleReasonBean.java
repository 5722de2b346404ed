/*
 * Lists selectable after-sale reasons; needImg is a per-reason boolean, and isSelect starts false
 * on each new DataBean.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class SaleReasonBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String name;
        public boolean needImg;
        public int id;
        public boolean isSelect = false;

    }
}
