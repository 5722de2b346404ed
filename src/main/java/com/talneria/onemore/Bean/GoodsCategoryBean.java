/*
 * Lists goods categories with an int type code; each DataBean also carries an isSelect flag that
 * starts false on every new instance.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class GoodsCategoryBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public boolean isSelect = false;
        public String description;
        public String name;
        public int type;
        public int id;
    }
}
