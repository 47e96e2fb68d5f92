/*
 * Reads and writes BigDecimal values. Numeric literal tokens are read directly as decimals, and
 * other input is parsed generically and then cast. write emits the plain or scientific text form,
 * depending on the writer's features.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

public class BigDecimalCodec implements ValueWriter, ObjectDeserializer {
    public static final BigDecimalCodec instance = new BigDecimalCodec();

    @SuppressWarnings("unchecked")
    public static <T> T parseBigDecimal(DefaultJSONParser parser) {
        final JSONLexer lexer = parser.lexer;

        int token = lexer.token();

        // integer literal
        if (token == 2) {
            BigDecimal decimalValue = lexer.decimalValue();
            lexer.nextToken(16);

            return (T) decimalValue;
        }

        // floating point literal
        if (token == 3) {
            BigDecimal decimalValue = lexer.decimalValue();
            lexer.nextToken(16);
            return (T) decimalValue;
        }

        // For any other token, the generic parse result is cast with TypeUtils.castToBigDecimal,
        // and a parsed null gives null.
        Object value = parser.parse();

        if (value == null) {
            return null;
        }

        return (T) TypeUtils.castToBigDecimal(value);
    }

    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type clazz, Object fieldName) {
        return parseBigDecimal(parser);
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter writer = serializer.writer;

        if (object == null) {
            writer.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        BigDecimal val = (BigDecimal) object;

        // With WriteBigDecimalAsPlain enabled, new BigDecimal("1E+3") is written as 1000 rather
        // than 1E+3.
        String outText = writer.isEnabled(SerializerFeature.WriteBigDecimalAsPlain) ? val.toPlainString() : val.toString();
        writer.write(outText);
        // With WriteClassName enabled, a zero-scale value in a field not declared as BigDecimal
        // gets a trailing dot, so 5 is written as 5.
        if (writer.isEnabled(SerializerFeature.WriteClassName)
            && fieldType != BigDecimal.class && val.scale() == 0) {
            writer.write('.');
        }
    }

    @Override
    public int getFastMatchToken() {
        // integer literal token
        return 2;
    }
}
