package com.alipay.internal;

import java.lang.reflect.Type;

/**
 * Reads one value of the given type from the parser's current token.
 */
public interface ObjectDeserializer {
    <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName);

    /** The token this deserializer expects first. */
    int getFastMatchToken();
}
