/*
 * Turns JSON text into one token at a time. nextToken skips whitespace and reads one piece of
 * punctuation, a quoted string, a literal or a number. It leaves the token code in token and any
 * text in stringVal. The value accessors convert stringVal, so they only mean something right
 * after a string or number token. pos is the single cursor and only moves forward; once it reaches
 * the end, every later call yields token 20.
 */
package com.alipay.internal;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Base64;

/**
 * Splits JSON text into tokens: 2 integer, 3 decimal, 4 string, 6 true, 7 false, 8 null, 12 '{',
 * 13 '}', 14 '[', 15 ']', 16 ',', 17 ':', 20 end of text.
 */
public class JSONLexer {
    private final String text;
    private final Feature[] features;
    private int pos;
    private int token;
    private String stringVal;

    /**
     * The features are kept as passed; isEnabled checks whether a feature is a member of this
     * array.
     */
    public JSONLexer(String text, Feature... features) {
        this.text = text;
        this.features = features;
    }

    public int token() {
        return token;
    }

    public boolean isEnabled(Feature feature) {
        return Arrays.asList(features).contains(feature);
    }

    /**
     * Reads the next token with no expectation hint.
     */
    public void advance() {
        nextToken(0);
    }

    /** Reads the next token; expect is the token the caller looks for and is only a hint. */
    public void nextToken(int expect) {
        // Whitespace is whatever Character.isWhitespace accepts, not only the four JSON whitespace
        // characters.
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        // pos is not moved here, so repeated calls at the end keep returning 20.
        if (pos >= text.length()) {
            token = 20;
            return;
        }
        char c = text.charAt(pos);
        switch (c) {
            case '{': token = 12; pos++; return;
            case '}': token = 13; pos++; return;
            case '[': token = 14; pos++; return;
            case ']': token = 15; pos++; return;
            case ',': token = 16; pos++; return;
            case ':': token = 17; pos++; return;
            // Both double and single quotes open a string; only the same quote character closes
            // it.
            case '"':
            case '\'':
                scanString(c);
                return;
            default:
        }
        // The literals are matched by prefix at pos.
        if (text.startsWith("true", pos)) {
            token = 6;
            pos += 4;
        } else if (text.startsWith("false", pos)) {
            token = 7;
            pos += 5;
        } else if (text.startsWith("null", pos)) {
            token = 8;
            pos += 4;
        } else if (c == '-' || (c >= '0' && c <= '9')) {
            scanNumber();
        } else {
            // Any other character ends tokenizing with its position in the message.
            throw new JSONException("syntax error, pos " + pos + ", char " + c);
        }
    }

    private void scanString(char quote) {
        StringBuilder sb = new StringBuilder();
        // Steps past the opening quote before collecting characters.
        pos++;
        while (true) {
            if (pos >= text.length()) {
                throw new JSONException("unclosed string");
            }
            char c = text.charAt(pos++);
            if (c == quote) {
                break;
            }
            // Escapes n, r, t, b and f become control characters and u reads four hex digits. Any
            // other escaped character, such as \" or \\, is kept as itself.
            if (c == '\\') {
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
        stringVal = sb.toString();
        token = 4;
    }

    private void scanNumber() {
        int start = pos;
        boolean decimal = false;
        // The first character was already accepted by nextToken.
        pos++;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            // A '.', 'e' or 'E' anywhere marks a decimal. For example, "-12.5," gives stringVal
            // "-12.5" and token 3, with pos left on the ','.
            if (c == '.' || c == 'e' || c == 'E') {
                decimal = true;
            } else if (!(c >= '0' && c <= '9') && c != '+' && c != '-') {
                break;
            }
            pos++;
        }
        // Only the raw text is kept; conversion waits for the accessor the caller picks.
        stringVal = text.substring(start, pos);
        token = decimal ? 3 : 2;
    }

    public String stringVal() {
        return stringVal;
    }

    /** A string token holds its bytes in Base64. */
    public byte[] bytesValue() {
        // The basic Base64 decoder throws IllegalArgumentException on text that is not Base64.
        return Base64.getDecoder().decode(stringVal);
    }

    public BigDecimal decimalValue() {
        return new BigDecimal(stringVal);
    }

    /** Integer, Long or BigInteger, the smallest that holds the value. */
    public Number integerValue() {
        // bitLength excludes the sign, so 2147483647 (31 bits) gives an Integer. 2147483648 (32
        // bits) gives a Long, and 2^63 gives a BigInteger.
        BigInteger value = new BigInteger(stringVal);
        if (value.bitLength() < 32) {
            return value.intValue();
        }
        return value.bitLength() < 64 ? (Number) value.longValue() : value;
    }

    /** Throws NumberFormatException when the value does not fit an int. */
    public int intValue() {
        // Decimal text such as "1.5" is also rejected here.
        return Integer.parseInt(stringVal);
    }
}
