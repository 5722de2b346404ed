/*
 * Static facade over one shared Gson instance. Every fromJson and toJson overload hands its
 * arguments to that instance, converting between JSON text or readers and objects of a given class
 * or generic Type.
 */
package com.talneria.onemore.Callback;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonHelper {
    /**
     * Holder idiom: the JVM initializes this class, and so creates the Gson, on the first create()
     * call, and class initialization guarantees that happens only once.
     */
    private static class GsonHelper {
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHelper.gson;
    }

    public static <T> T fromJson(String str, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(str, clazz);
    }

    /**
     * Unlike its neighbours it declares no exceptions, yet Gson's unchecked JsonSyntaxException
     * can still escape from it.
     */
    public static <T> T fromJson(String str, Type type) {
        return create().fromJson(str, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static <T> T fromJson(Reader reader, Class<T> clazz) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(reader, clazz);
    }

    public static <T> T fromJson(Reader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static String toJson(Object object) {
        return create().toJson(object);
    }

    /**
     * Pass a Type when object is a generic collection, so Gson serializes by the declared element
     * type rather than the runtime class.
     */
    public static String toJson(Object object, Type type) {
        return create().toJson(object, type);
    }
}
