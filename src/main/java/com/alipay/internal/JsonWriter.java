package com.alipay.internal;

/**
 * Text buffer of the JSON writer, with the write features in force.
 */
public class JsonWriter {
    private final StringBuilder buf = new StringBuilder();
    private final int features;
    public boolean quoteFieldNames = true;
    public boolean useSingleQuotes = false;

    public JsonWriter() {
        this(0);
    }

    public JsonWriter(int features) {
        this.features = features;
    }

    public boolean isEnabled(SerializerFeature feature) {
        return (features & feature.mask) != 0;
    }

    /** True when any feature of mask is on. */
    public boolean isEnabled(int mask) {
        return (features & mask) != 0;
    }

    public void writeNull() {
        buf.append("null");
    }

    public void writeNull(SerializerFeature feature) {
        writeNullWith(0, feature.mask);
    }

    /**
     * Writes the empty form that feature stands for when it is on here or in beanFeatures: [] for
     * lists, "" for strings, 0 for numbers, false for booleans; otherwise null.
     */
    public void writeNullWith(int beanFeatures, int feature) {
        if (((features | beanFeatures) & feature) == 0) {
            writeNull();
        } else if (feature == SerializerFeature.WriteNullListAsEmpty.mask) {
            buf.append("[]");
        } else if (feature == SerializerFeature.WriteNullStringAsEmpty.mask) {
            buf.append("\"\"");
        } else if (feature == SerializerFeature.WriteNullNumberAsZero.mask) {
            buf.append('0');
        } else if (feature == SerializerFeature.WriteNullBooleanAsFalse.mask) {
            buf.append("false");
        } else {
            writeNull();
        }
    }

    public void append(String text) {
        buf.append(text);
    }

    public void append(char c) {
        buf.append(c);
    }

    public void write(int c) {
        buf.append((char) c);
    }

    public void write(String text) {
        buf.append(text);
    }

    public void writeInt(int value) {
        buf.append(value);
    }

    public void writeLong(long value) {
        buf.append(value);
    }

    /** A whole number loses its ".0"; with WriteClassName a 'D' marks the value as a double. */
    public void writeDouble(double value, boolean checkWriteClassName) {
        String text = Double.toString(value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        buf.append(text);
        if (checkWriteClassName && isEnabled(SerializerFeature.WriteClassName)) {
            buf.append('D');
        }
    }

    public void writeString(String text) {
        buf.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': buf.append("\\\""); break;
                case '\\': buf.append("\\\\"); break;
                case '\n': buf.append("\\n"); break;
                case '\r': buf.append("\\r"); break;
                case '\t': buf.append("\\t"); break;
                case '\b': buf.append("\\b"); break;
                case '\f': buf.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        buf.append(String.format("\\u%04x", (int) c));
                    } else {
                        buf.append(c);
                    }
            }
        }
        buf.append('"');
    }

    /**
     * The written text. A single string value comes without its enclosing quotes: SockJS framing,
     * its caller, adds its own.
     */
    public char[] toCharArray() {
        int n = buf.length();
        if (n >= 2 && buf.charAt(0) == '"' && buf.charAt(n - 1) == '"') {
            return buf.substring(1, n - 1).toCharArray();
        }
        return buf.toString().toCharArray();
    }

    /** Holds no outside resource; nothing to release. */
    public void close() {
    }

    @Override
    public String toString() {
        return buf.toString();
    }
}
