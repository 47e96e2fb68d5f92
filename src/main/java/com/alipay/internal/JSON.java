package com.alipay.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.TimeZone;

/**
 * JSON facade of the SDK: toJson and fromJson over Gson; the other members read with
 * DefaultJSONParser and write with JSONSerializer.
 */
public class JSON {

    /** The one Gson of the JSON family. */
    static final Gson GSON = new Gson();

    public static TimeZone defaultTimeZone = TimeZone.getDefault();

    /** Features always on when writing; none. */
    public static final int DEFAULT_FEATURES = 0;

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Parses json into clazz; null when the text is not JSON of that shape. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJSONString(Object object) {
        JsonWriter writer = new JsonWriter();
        new JSONSerializer(writer).write(object);
        return writer.toString();
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return new DefaultJSONParser(text).parseObject(clazz);
    }

    public static Object parseStream(InputStream in, Type type) throws IOException {
        return readObject(in, CharsetConstants.DEFAULT, type, new Feature[0]);
    }

    public static Object readObject(InputStream in, Charset charset, Type type, Feature[] features) throws IOException {
        return new DefaultJSONParser(readText(in, charset), features).parseObject(type);
    }

    /**
     * Writes object as JSON to out in charset and returns the number of bytes written. Writers
     * registered in config come first, Resolver filters may replace map values, and dateFormat
     * formats dates.
     */
    public static int writeJson(OutputStream out, Charset charset, Object object, SerializeConfig config,
                                SerializeFilter[] filters, String dateFormat, int defaultFeatures,
                                SerializerFeature... features) throws IOException {
        JsonWriter writer = new JsonWriter(defaultFeatures | SerializerFeature.toMask(features));
        JSONSerializer serializer = new JSONSerializer(writer);
        serializer.config = config;
        if (filters != null) {
            serializer.filters = filters;
        }
        serializer.dateFormat = dateFormat;
        serializer.write(object);
        byte[] bytes = writer.toString().getBytes(charset);
        out.write(bytes);
        return bytes.length;
    }

    static String readText(InputStream in, Charset charset) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), charset);
    }
}
