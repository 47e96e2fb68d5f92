package com.alipay.internal;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Picks the deserializer for a type. Types with no deserializer of their own are parsed as plain
 * JSON values and then converted by TypeUtils.cast.
 */
public class ParserConfig {
    private static final ObjectDeserializer ANY = new ObjectDeserializer() {
        @Override
        public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
            return TypeUtils.cast(parser.parse(), type, parser.getConfig());
        }

        @Override
        public int getFastMatchToken() {
            return 12;
        }
    };

    public ObjectDeserializer getDeserializer(Type type) {
        Class<?> clazz = TypeUtils.toClass(type);
        if (clazz == Integer.class || clazz == int.class || clazz == AtomicInteger.class) {
            return IntegerCodec.INSTANCE;
        }
        if (clazz == BigDecimal.class) {
            return BigDecimalCodec.instance;
        }
        if (clazz == char[].class) {
            return new CharArrayDeserializer();
        }
        if (clazz.isArray()) {
            return ArrayCodec.instance;
        }
        return ANY;
    }
}
