/*
 * Writes map entries as quoted string keys with values. Each Resolver filter of the serializer may
 * replace a value before it is written, and non-null values go back to the serializer. Like
 * ListSerializer it sets a context for the map and restores it afterwards, so values pointing back
 * to an enclosing object become $ref. With PrettyFormat each entry starts on a new indented line.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Writes a Map as a JSON object. Null values are left out; Resolver filters may replace values.
 */
public class MapSerializer implements ValueWriter {
    public static final MapSerializer INSTANCE = new MapSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        writeUnwrapped(serializer, object, fieldName, fieldType, features, false);
    }

    /** Unwrapped writes the entries without the enclosing braces. */
    public void writeUnwrapped(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features, boolean unwrapped) throws IOException {
        JsonWriter writer = serializer.writer;
        if (object == null) {
            // A null map is written as null whatever the features.
            writer.writeNull();
            return;
        }
        SerialContext parent = serializer.context;
        serializer.setContext(parent, object, fieldName, features);
        try {
            if (!unwrapped) {
                writer.write('{');
            }
            boolean pretty = writer.isEnabled(SerializerFeature.PrettyFormat);
            if (pretty) {
                serializer.incrementIndent();
            }
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                // Keys of any type become text; a null key becomes "null".
                String key = String.valueOf(entry.getKey());
                Object value = entry.getValue();
                // Filters run in array order, each seeing the value the previous one returned.
                for (SerializeFilter filter : serializer.filters) {
                    if (filter instanceof Resolver) {
                        value = ((Resolver) filter).resolve(object, key, value);
                    }
                }
                // Filtering happens before this check, so a Resolver that returns null drops the
                // entry.
                if (value == null) {
                    continue;
                }
                // first stays true until an entry is written, so skipped entries leave no stray
                // commas.
                if (!first) {
                    writer.write(',');
                }
                first = false;
                if (pretty) {
                    serializer.println();
                }
                writer.writeString(key);
                writer.write(':');
                // The value is non-null here.
                if (serializer.containsReference(value)) {
                    serializer.writeReference(value);
                } else {
                    serializer.writeWithFieldName(value, key);
                }
            }
            // Indent drops before the closing newline so '}' lines up with its parent. {"a":1}
            // becomes "{\n\t\"a\":1\n}", while an empty map stays "{}".
            if (pretty) {
                serializer.decrementIndent();
                if (!first) {
                    serializer.println();
                }
            }
            if (!unwrapped) {
                writer.write('}');
            }
        } finally {
            serializer.context = parent;
        }
    }
}
