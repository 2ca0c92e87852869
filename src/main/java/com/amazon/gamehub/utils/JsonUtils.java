/*
 * Serializes objects to JSON and back through one shared Gson instance built once in the static
 * block. Each method checks its inputs first and returns null, without calling Gson, when the
 * object, reader, class or type is null; the string readers also treat an empty string as null
 * input.
 */
package com.amazon.gamehub.utils;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JsonUtils is a class to hold all the serialization and deserialization functionality that we will need throughout
 * the application.
 */
public final class JsonUtils {
    private static final Gson GSON;
    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Keeps characters such as <, > and & as written instead of escaping them as unicode
        // sequences.
        gsonBuilder.disableHtmlEscaping();
        GSON = gsonBuilder.create();
    }

    private JsonUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static String toJson(Object object) {
        return object == null ? null : GSON.toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return object == null || type == null ? null : GSON.toJson(object, type);
    }

    public static JsonElement toJsonTree(Object object) {
        return object == null ? null : GSON.toJsonTree(object);
    }

    public static <T> T fromJson(Reader reader, Class<T> clazz) {
        return reader == null || clazz == null ? null : GSON.fromJson(reader, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return Strings.isNullOrEmpty(json) || clazz == null ? null : GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return Strings.isNullOrEmpty(json) || type == null ? null : GSON.fromJson(json, type);
    }
}
