package com.lanbero.gamesdk.common.utils;

import java.util.Map;

/**
 * Typed reads from an action's extra map: a missing key, a null value or a null map gives the
 * default. A number is converted to the default's number class, since JSON numbers arrive as
 * Double.
 */
public class SafeMap {

    @SuppressWarnings("unchecked")
    public static <T> T transformTo(Map<String, Object> map, String key, T defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue instanceof Number && value instanceof Number) {
            Number number = (Number) value;
            if (defaultValue instanceof Integer) {
                value = number.intValue();
            } else if (defaultValue instanceof Long) {
                value = number.longValue();
            } else if (defaultValue instanceof Double) {
                value = number.doubleValue();
            } else if (defaultValue instanceof Float) {
                value = number.floatValue();
            }
        }
        return (T) value;
    }

    public static <T> T transformTo(Map<String, Object> map, String key, T defaultValue, Class<T> clazz) {
        Object value = transformTo(map, key, defaultValue);
        return clazz.isInstance(value) ? clazz.cast(value) : defaultValue;
    }
}
