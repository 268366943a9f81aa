/*
 * Converts objects to and from JSON through one shared Gson instance, and builds list types for
 * generic decoding.
 */
package com.lorretec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * E.g. listTypeOf(String.class) gives the ArrayList<String> type, for fromJson to fill.
     */
    public static Type listTypeOf(Class<?> c) {
        return TypeToken.getParameterized(ArrayList.class, c).getType();
    }
}
