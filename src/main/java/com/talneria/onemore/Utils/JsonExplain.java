package com.talneria.onemore.Utils;

import com.google.gson.Gson;

public class JsonExplain {

    /**
     * The JSON read into cls; null when it is not JSON of that class.
     */
    public static Object explainJson(String json, Class<?> cls) {
        return GsonUtil.parseJson(cls, json);
    }

    /**
     * s as a quoted JSON string, safe to put in a javascript: URL as an argument.
     */
    public static String buildJson(String s) {
        return new Gson().toJson(s);
    }
}
