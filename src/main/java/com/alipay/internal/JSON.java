package com.alipay.internal;

import com.google.gson.Gson;

/**
 * JSON writer of the SDK, over Gson.
 */
public class JSON {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
