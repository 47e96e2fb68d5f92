/*
 * Reads and writes integers for the JSON parser and serializer. Reading branches on the lexer's
 * current token: null, integer and decimal literals are taken straight from the lexer, an opening
 * brace is parsed as an object and cast, and anything else is parsed in general and cast. The
 * result becomes an AtomicInteger when that type is requested. Writing emits the number and, for
 * Byte and Short, may add a type code after it.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

public class IntegerCodec implements ValueWriter, ObjectDeserializer {
    public static IntegerCodec INSTANCE = new IntegerCodec();

    @Override
    public int getFastMatchToken() {
        // 2 is the integer literal token, per the token list in deserialize.
        return 2;
    }

    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONLexer lexer = parser.lexer;
        /**
         * NULL(8), LITERAL_INT(2), LITERAL_FLOAT(3)
         * 对象：LBRACE(12)
         * 分隔符：COMMA(16)
         */
        int token = lexer.token();
        Integer intObj;
        if (token == 8) {
            // A null literal is skipped with a comma expected next, and null is returned even when
            // AtomicInteger was requested.
            lexer.nextToken(16);
            return null;
        }

        if (token == 2) {
            int intValue;
            try {
                intValue = lexer.intValue();
            } catch (NumberFormatException e) {
                // A literal too large for an int, such as 3000000000, fails in intValue and is
                // rethrown carrying the field name.
                throw new JSONException("int value overflow, field : " + fieldName, e);
            }
            lexer.nextToken(16);

            intObj = intValue;
        } else if (token == 3) {
            BigDecimal decimalValue = lexer.decimalValue();
            lexer.nextToken(16);

            // BigDecimal.intValue drops the fraction and keeps the low 32 bits, so 2.9 gives 2 and
            // -2.9 gives -2.
            intObj = decimalValue.intValue();
        } else if (token == 12) {
            // An object value is parsed into a ResolutionHolder, which castToInt then converts.
            ResolutionHolder resolution = new ResolutionHolder(true);
            parser.parseObject(resolution);
            intObj = TypeUtils.castToInt(resolution);
        } else {
            Object value = parser.parse();
            intObj = TypeUtils.castToInt(value);
        }

        if (type == AtomicInteger.class) {
            return (T) new AtomicInteger(intObj.intValue());
        }

        return (T) intObj;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features)
            throws IOException {
        JsonWriter out = serializer.out;
        Number numberValue = (Number) object;

        if (numberValue == null) {
            // A null number goes to writeNull, which is given WriteNullNumberAsZero as the feature
            // to consult.
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        // Long goes through writeLong so large values keep all 64 bits; any other Number uses
        // intValue, so a Double 2.7 is written as 2.
        if (object instanceof Long) {
            out.writeLong(numberValue.longValue());
        } else {
            out.writeInt(numberValue.intValue());
        }

        // With WriteClassName on, only Byte and Short get one extra code written after the digits.
        if (out.isEnabled(SerializerFeature.WriteClassName)) {
            Class<?> clazz = numberValue.getClass();
            if (clazz == Byte.class) {
                out.write(66);
            } else if (clazz == Short.class) {
                out.write(83);
            }
        }
    }
}
