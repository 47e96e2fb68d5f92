/*
 * Writes a Float field as JSON text, formatted by an optional DecimalFormat pattern.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

/**
 * Writes Float values, through the given DecimalFormat pattern when there is one.
 */
public class FloatSerializer implements ValueWriter {
    private final DecimalFormat decimalFormat;

    public FloatSerializer(String format) {
        // A null pattern leaves decimalFormat null, so values fall back to Float.toString.
        this.decimalFormat = format == null ? null : new DecimalFormat(format);
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter writer = serializer.writer;
        if (object == null) {
            writer.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        float value = ((Number) object).floatValue();
        // JSON has no NaN or infinity, so those are written as null.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            writer.writeNull();
        } else if (decimalFormat != null) {
            // With pattern "0.00", 1.5f is written 1.50; without one, Float.toString gives 1.5.
            writer.write(decimalFormat.format(value));
        } else {
            writer.write(Float.toString(value));
        }
    }
}
