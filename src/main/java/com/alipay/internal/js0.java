package com.alipay.internal;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * JSON facade of the SDK: v over Gson; readObject and write are JSON's reader and writer.
 */
public class js0 {

    public static final int defaultWriteFeatures = JSON.DEFAULT_FEATURES;

    /** Parses json into clazz; null when the text is not JSON of that shape. */
    public static <T> T v(String json, Class<T> clazz) {
        try {
            return JSON.GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static Object readObject(InputStream in, Charset charset, Type type, Feature[] features) throws IOException {
        return new DefaultJSONParser(JSON.readText(in, charset), features).parseObject(type);
    }

    public static int write(OutputStream out, Charset charset, Object object, SerializeConfig config,
                            SerializeFilter[] filters, String dateFormat, int defaultFeatures,
                            SerializerFeature[] features) throws IOException {
        return JSON.writeJson(out, charset, object, config, filters, dateFormat, defaultFeatures, features);
    }
}
