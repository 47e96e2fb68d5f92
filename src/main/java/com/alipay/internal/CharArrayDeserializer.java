/*
 * Turns the current JSON value into a char array. A string or integer token is read straight from
 * the lexer. Any other value is parsed into an object first: a string becomes its chars, a list of
 * one-char strings gives one char per item, null stays null, and anything else is written back to
 * JSON text and split into chars.
 */
package com.alipay.internal;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;

public class CharArrayDeserializer implements ObjectDeserializer {
    @Override
    public int getFastMatchToken() {
        // 4 is the string token, the same one the first branch of parseCharArray reads directly.
        return 4;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        return (T) parseCharArray(parser);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseCharArray(DefaultJSONParser parser) {
        final JSONLexer lexer = parser.lexer;
        // 4: 字符串
        if (lexer.token() == 4) {
            String strVal = lexer.stringVal();
            // 16: 逗号
            lexer.nextToken(16);

            return (T) strVal.toCharArray();
        }

        // 2: 整数
        if (lexer.token() == 2) {
            Number val = lexer.integerValue();
            lexer.nextToken(16);

            // An integer literal comes back as its decimal digits, so -42 gives '-', '4', '2'.
            return (T) val.toString().toCharArray();
        }

        // Other tokens, such as an array start or a null literal, go through the general parser.
        Object value = parser.parse();

        if (value instanceof String) {
            String str = (String) value;
            return (T) str.toCharArray();
        } else if (value instanceof Collection) {
            Collection<Object> collection = (Collection<Object>) value;
            // Every item is checked to be a String of exactly one char before anything is
            // allocated. Any other item, or one empty or longer string, rejects the whole array.
            boolean error = false;
            for (Object item : collection) {
                if (!(item instanceof String) || ((String) item).length() != 1) {
                    error = true;
                    break;
                }
            }

            if (error) {
                throw new JSONException("can not cast to char[]");
            }

            // The check above has shown that every item is a one-char string, so each item fills
            // one slot; an empty list gives an empty array.
            char[] chars = new char[collection.size()];

            int i = 0;
            for (Object item : collection) {
                String str = (String) item;
                chars[i++] = str.charAt(0);
            }

            return (T) chars;
        } else if (value == null) {
            return null;
        }

        // Any other parsed value, such as a map or a number object, is returned as the characters
        // of its JSON text.
        return (T) JSON.toJSONString(value).toCharArray();
    }
}
