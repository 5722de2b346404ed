/*
 * Wraps a single int count in data; unlike most beans here it is not Serializable.
 */
package com.talneria.onemore.Bean;

public class CarCountBean {

    public int data;
    public int code;
    public String message;
}
