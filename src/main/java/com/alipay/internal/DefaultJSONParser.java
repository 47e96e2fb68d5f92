/*
 * Reads JSON text with a token lexer, either into a target type through the config's deserializers
 * or into plain maps, lists and scalars. The constructor reads the first token; each reading
 * method starts at its value's first token and leaves the lexer on the token after it. The context
 * field tracks the value being read, and deserializers can replace it with setContext and put the
 * saved one back with restoreContext.
 */
package com.alipay.internal;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Reads JSON text, token by token from its lexer, into Java values.
 */
public class DefaultJSONParser {
    public final JSONLexer lexer;
    private final ParserConfig config = new ParserConfig();
    private ParseContext context;

    public DefaultJSONParser(String text, Feature... features) {
        lexer = new JSONLexer(text, features);
        // Reads the first token so the parsing methods find the value's opening token ready.
        lexer.nextToken(0);
    }

    public ParserConfig getConfig() {
        return config;
    }

    public ParseContext getContext() {
        return context;
    }

    public void setContext(ParseContext parent, Object object, Object fieldName) {
        context = new ParseContext(parent, object, fieldName);
    }

    public void restoreContext(ParseContext context) {
        this.context = context;
    }

    /** Reads the whole text as one value of type. */
    public <T> T parseObject(Type type) {
        // A fresh root context with no parent, carrying the requested type.
        context = new ParseContext(null, null, null);
        context.type = type;
        T value = config.getDeserializer(type).deserialize(this, type, null);
        // Anything left after the value is an error, so "1 2" fails rather than returning 1.
        if (lexer.token() != 20) {
            throw new JSONException("syntax error, text after the value");
        }
        return value;
    }

    /** Reads one value: a map, list, string, number, boolean or null. */
    public Object parse() {
        Object value;
        switch (lexer.token()) {
            // Objects and arrays consume their own closing token and return here; scalars fall
            // through to advance past themselves.
            case 12:
                ResolutionHolder map = new ResolutionHolder(true);
                parseObject(map);
                return map;
            case 14:
                JSONArray list = new JSONArray();
                parseArray(Object.class, list, null);
                return list;
            case 4: value = lexer.stringVal(); break;
            case 2: value = lexer.integerValue(); break;
            case 3: value = lexer.decimalValue(); break;
            case 6: value = Boolean.TRUE; break;
            case 7: value = Boolean.FALSE; break;
            case 8: value = null; break;
            default:
                throw new JSONException("syntax error, unexpected token " + lexer.token());
        }
        lexer.nextToken(16);
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void parseObject(Map map) {
        lexer.nextToken(4);
        while (true) {
            skipCommas();
            // An empty object {} meets the closing token at once and returns an empty map.
            if (lexer.token() == 13) {
                lexer.nextToken(16);
                return;
            }
            if (lexer.token() != 4) {
                throw new JSONException("syntax error, expect a name, token " + lexer.token());
            }
            String key = lexer.stringVal();
            lexer.nextToken(17);
            if (lexer.token() != 17) {
                throw new JSONException("syntax error, expect ':' after " + key);
            }
            lexer.nextToken(0);
            // Values nest by recursion through parse, so {"a":[1]} reads into a map holding a
            // JSONArray.
            map.put(key, parse());
            if (lexer.token() == 16) {
                // After a comma the loop starts over, so {"a":1,} ends cleanly at the
                // closing-token check.
                lexer.nextToken(4);
            } else if (lexer.token() != 13) {
                throw new JSONException("syntax error, expect ',' or '}', token " + lexer.token());
            }
        }
    }

    /** Reads a JSON array into array, each item as type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void parseArray(Type type, Collection array, Object fieldName) {
        if (lexer.token() != 14) {
            throw new JSONException("syntax error, expect '[', token " + lexer.token());
        }
        ObjectDeserializer deserializer = config.getDeserializer(type);
        // The first item is read with the deserializer's own fast-match token.
        lexer.nextToken(deserializer.getFastMatchToken());
        for (int i = 0; ; i++) {
            skipCommas();
            if (lexer.token() == 15) {
                lexer.nextToken(16);
                return;
            }
            // The item's index goes in as its field name, so in [7,8] the 8 is read with 1.
            array.add(deserializer.deserialize(this, type, i));
            if (lexer.token() == 16) {
                lexer.nextToken(0);
            } else if (lexer.token() != 15) {
                throw new JSONException("syntax error, expect ',' or ']', token " + lexer.token());
            }
        }
    }

    private void skipCommas() {
        // Only with AllowArbitraryCommas on are runs of commas skipped, so [1,,2] reads as [1,2].
        if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
            while (lexer.token() == 16) {
                lexer.advance();
            }
        }
    }

    /** This parser queues no "$ref" references, so a list has none left to resolve. */
    public void resolveList(Collection<?> collection) {
    }
}
