/*
 * Drives JSON output. writeWithFieldName looks up a ValueWriter for the value's runtime class and
 * passes it this serializer, so map, list and array writers call back in for each child. Circular
 * references are tracked through the context chain: a container writer saves context, calls
 * setContext for itself and restores the saved level afterwards. containsReference and
 * writeReference search that chain. The indent count is shared pretty-print state, changed by
 * incrementIndent and decrementIndent and used by println.
 */
package com.alipay.internal;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Clob;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Writes Java values as JSON into a JsonWriter, choosing a ValueWriter per class. Classes with no
 * writer of their own (beans) are written by Gson.
 */
public class JSONSerializer {
    /**
     * writer and out are the same JsonWriter.
     */
    public final JsonWriter writer;
    public final JsonWriter out;
    /**
     * The innermost level being written; it stays at the parent level whenever setContext returns
     * early.
     */
    public SerialContext context;
    /** Writers registered for given types, consulted first; may be null. */
    public SerializeConfig config;
    /**
     * An empty array, so loops over the filters run zero times until filters are set.
     */
    public SerializeFilter[] filters = new SerializeFilter[0];
    public String dateFormat;
    private int indent;

    public JSONSerializer(JsonWriter writer) {
        this.writer = writer;
        this.out = writer;
    }

    /** Enters the level of object; skipped when circular references are not to be detected. */
    public void setContext(SerialContext parent, Object object, Object fieldName, int features) {
        // The feature can be on for the whole writer or in this call's features. Either way no
        // level is pushed, so this object cannot be found as a reference.
        if (writer.isEnabled(SerializerFeature.DisableCircularReferenceDetect)
                || (features & SerializerFeature.DisableCircularReferenceDetect.mask) != 0) {
            return;
        }
        context = new SerialContext(parent, object, fieldName);
    }

    /** True when value is being written on an enclosing level, i.e. it refers back to itself. */
    public boolean containsReference(Object value) {
        return findContext(value) != null;
    }

    public void writeReference(Object object) {
        // findContext must return a level here, so call this only after containsReference returned
        // true.
        writer.append("{\"$ref\":\"" + findContext(object).path() + "\"}");
    }

    private SerialContext findContext(Object value) {
        // Compares by identity, so an equal but distinct object is written in full rather than as
        // a $ref.
        for (SerialContext c = context; c != null; c = c.parent) {
            if (c.object == value) {
                return c;
            }
        }
        return null;
    }

    public void incrementIndent() {
        indent++;
    }

    public void decrementIndent() {
        indent--;
    }

    /**
     * Writes a newline, then one tab per indent level.
     */
    public void println() {
        writer.write('\n');
        for (int i = 0; i < indent; i++) {
            writer.write('\t');
        }
    }

    public void write(Object object) {
        writeWithFieldName(object, null);
    }

    public void writeWithFieldName(Object object, Object fieldName) {
        // A null value is written as null without looking up a writer.
        if (object == null) {
            writer.writeNull();
            return;
        }
        try {
            // The field name goes to the writer with no field type and no features.
            getObjectWriter(object.getClass()).write(this, object, fieldName, null, 0);
        } catch (IOException e) {
            // The checked IOException is rethrown as the unchecked JSONException.
            throw new JSONException(e.getMessage(), e);
        }
    }

    /** A Date is formatted with format in JSON.defaultTimeZone; any other value is written as usual. */
    public void writeWithFormat(Object object, String format) {
        if (object instanceof Date) {
            // A new SimpleDateFormat is made on every call and never shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(JSON.defaultTimeZone);
            writer.writeString(sdf.format((Date) object));
            return;
        }
        write(object);
    }

    public void writeNull() {
        writer.writeNull();
    }

    public void writeString(String text) {
        writer.writeString(text);
    }

    public ValueWriter getSerializer(Class<?> clazz) {
        return getObjectWriter(clazz);
    }

    public ValueWriter getObjectWriter(Class<?> clazz) {
        // Registered writers come first, keyed by the exact class, so they take precedence over
        // the built-in choices below.
        if (config != null && config.writers.containsKey(clazz)) {
            return config.writers.get(clazz);
        }
        // Exact class comparisons, so only these four boxed types use IntegerCodec.
        if (clazz == Integer.class || clazz == Long.class || clazz == Short.class || clazz == Byte.class) {
            return IntegerCodec.INSTANCE;
        }
        if (clazz == Double.class) {
            return DoubleSerializer.INSTANCE;
        }
        if (clazz == Float.class) {
            return new FloatSerializer(null);
        }
        if (clazz == BigDecimal.class) {
            return BigDecimalCodec.instance;
        }
        // Only arrays of object components go to ArrayCodec; primitive arrays fall through to the
        // fallback writer and so to Gson.
        if (clazz.isArray() && !clazz.getComponentType().isPrimitive()) {
            return ArrayCodec.instance;
        }
        // Map is checked before Collection; a class implementing both is written as an object.
        if (Map.class.isAssignableFrom(clazz)) {
            return MapSerializer.INSTANCE;
        }
        if (Collection.class.isAssignableFrom(clazz)) {
            return ListSerializer.INSTANCE;
        }
        if (Clob.class.isAssignableFrom(clazz)) {
            return ClobWriter.INSTANCE;
        }
        // Fallback writer. Enums use name(), or toString() when WriteEnumUsingToString is on. A
        // Date uses dateFormat as read at write time, or else its epoch milliseconds.
        return (serializer, object, fieldName, fieldType, features) -> {
            JsonWriter out = serializer.writer;
            if (object instanceof CharSequence || object instanceof Character) {
                out.writeString(object.toString());
            } else if (object instanceof Boolean) {
                out.append(object.toString());
            } else if (object instanceof Enum) {
                Enum<?> e = (Enum<?>) object;
                out.writeString(out.isEnabled(SerializerFeature.WriteEnumUsingToString) ? e.toString() : e.name());
            } else if (object instanceof Date && dateFormat != null) {
                writeWithFormat(object, dateFormat);
            } else if (object instanceof Date) {
                out.writeLong(((Date) object).getTime());
            } else {
                // Gson's text is appended as is, so context, filters and indent of this serializer
                // do not apply inside it.
                out.append(JSON.GSON.toJson(object));
            }
        };
    }
}
