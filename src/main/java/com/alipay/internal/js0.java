package com.alipay.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON facade of the SDK, over Gson.
 */
public class js0 {

    private static final Gson GSON = new Gson();

    /** Parses json into clazz; null when the text is not JSON of that shape. */
    public static <T> T v(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
