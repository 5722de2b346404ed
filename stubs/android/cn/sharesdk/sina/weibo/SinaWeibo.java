// Stands in for ShareSDK's (cn.sharesdk) SinaWeibo platform: its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
