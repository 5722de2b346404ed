/*
 * Plain data holder describing a web page, with every field kept as a String, fullScreen included.
 */
package com.talneria.onemore.Bean;

public class WebAppBean {
    public String url;
    public String success;
    public String fail;
    public String title;
    public String fullScreen;
    public String content;
    public String name;
    public String image;
}
