/*
 * Wraps a single token String in data, next to code and message; the class does nothing with the
 * token.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class CreatePswBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String token;
    }
}
