// Stands in for ShareSDK's (cn.sharesdk) ShareSDK, a sharing service: hands out a Platform by name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
