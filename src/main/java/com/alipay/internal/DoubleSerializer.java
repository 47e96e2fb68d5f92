/*
 * Writes a Double to a JSON writer, either in the writer's own numeric form through INSTANCE or as
 * text from a supplied DecimalFormat.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class DoubleSerializer implements ValueWriter {
    public final static DoubleSerializer INSTANCE = new DoubleSerializer();

    private DecimalFormat decimalFormat = null;

    public DoubleSerializer() {

    }

    public DoubleSerializer(String decimalFormat) {
        this(new DecimalFormat(decimalFormat));
    }

    public DoubleSerializer(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter writer = serializer.out;
        // A null value is written as null, with WriteNullNumberAsZero passed to the writer.
        if (object == null) {
            writer.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        double doubleValue = ((Double) object).doubleValue();
        // NaN and the infinities have no JSON number form, so they are written as null.
        if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) {
            writer.writeNull();
        } else {
            // With no format, writeDouble handles the value; otherwise the formatted text is
            // written as is, so pattern "0.00" turns 1.5 into 1.50.
            if (decimalFormat == null) {
                writer.writeDouble(doubleValue, true);
            } else {
                String doubleText = decimalFormat.format(doubleValue);
                writer.write(doubleText);
            }
        }
    }
}
