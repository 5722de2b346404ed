/*
 * Lists article categories, each with an id, display name, icon and an int layout code, inside the
 * usual code, message and data envelope.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class ArticleCategoryBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String icon;
        public int id;
        public int layout;
        public String name;
    }
}
