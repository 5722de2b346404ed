/*
 * Application that stores itself in the static context at startup, initialises the ad manager
 * holder and sets the image picker's loader. Every static getter and setter goes through the one
 * private preferences file named "onemore", so they all need onCreate to have run first.
 */
package com.talneria.onemore.Base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.imagepicker.ImagePicker;
import com.talneria.onemore.Utils.GlideImageLoader;
import com.talneria.onemore.config.TTAdManagerHolder;

/**
 * 应用入口：保存全局 Context，所有键值都存在同一个 SharedPreferences 文件里。
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; getPreferences throws a NullPointerException before then.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        TTAdManagerHolder.init(this);
        // screens that open the picker without setting a loader get this one
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
    }

    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences("onemore", Context.MODE_PRIVATE);
    }

    public static String getValue(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static int getValue(String key, int def) {
        // Reading a key stored with the other type throws ClassCastException, for example
        // getValue("user", 0) after a string was saved under "user".
        return getPreferences().getInt(key, def);
    }

    /**
     * A null value removes the key.
     */
    public static void saveValue(String key, String value) {
        if (value == null) {
            getPreferences().edit().remove(key).apply();
        } else {
            getPreferences().edit().putString(key, value).apply();
        }
    }

    public static void saveValue(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
