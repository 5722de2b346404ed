/*
 * Code, message envelope with untyped Object data; not Serializable.
 */
package com.talneria.onemore.Bean;

public class ErrorBean {

    public int code;
    public Object data;
    public String message;
}
