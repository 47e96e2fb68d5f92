/*
 * Writes each element in iteration order, separated by commas. It enters a serializer context for
 * the collection, so an element that points back to an enclosing object is written as a $ref.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Writes a Collection as a JSON array.
 */
public class ListSerializer implements ValueWriter {
    public static final ListSerializer INSTANCE = new ListSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        writeUnwrapped(serializer, object, fieldName, fieldType, features, false);
    }

    /** Unwrapped writes the items without the enclosing brackets. */
    public void writeUnwrapped(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features, boolean unwrapped) throws IOException {
        JsonWriter writer = serializer.writer;
        if (object == null) {
            // A null collection is written as [] when WriteNullListAsEmpty is on in the writer,
            // and as null otherwise.
            writer.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        SerialContext parent = serializer.context;
        serializer.setContext(parent, object, fieldName, features);
        try {
            if (!unwrapped) {
                writer.write('[');
            }
            int i = 0;
            for (Object item : (Collection<?>) object) {
                if (i != 0) {
                    writer.write(',');
                }
                // Null items skip the reference check and are written as null by
                // writeWithFieldName.
                if (item != null && serializer.containsReference(item)) {
                    serializer.writeReference(item);
                } else {
                    // The element's index serves as its field name in the context path.
                    serializer.writeWithFieldName(item, i);
                }
                i++;
            }
            if (!unwrapped) {
                writer.write(']');
            }
        } finally {
            // Restored in finally so a failing element does not leave the context on this
            // collection.
            serializer.context = parent;
        }
    }
}
