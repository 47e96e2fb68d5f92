/*
 * Ordered parameter map; getParams returns the live map, and a repeated key keeps its first
 * position but takes the last value.
 */
package com.lanbero.gamesdk.common.network.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        mParams.put(key, value);
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
