/*
 * Wraps a single url String in data, with the usual code and message fields and no other state.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class EditUserInfoBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String url;
    }
}
