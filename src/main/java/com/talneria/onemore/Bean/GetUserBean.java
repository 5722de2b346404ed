/*
 * Wraps a user's phone and password Strings in data, next to the code and message fields.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class GetUserBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String password;
        public String phone;
    }
}
