package com.talneria.onemore.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    /**
     * Null when the text is not JSON of that class.
     */
    public static <T> T parseJson(Class<T> cls, String json) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
