package com.alipay.internal;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the JSON writer: charset, JSONP parameter, features, filters, and the writers
 * registered for given types.
 */
public class SerializeConfig {
    private Charset charset = CharsetConstants.DEFAULT;
    private String jsonpParam;
    private SerializerFeature[] features = new SerializerFeature[0];
    private SerializeFilter[] filters = new SerializeFilter[0];
    final Map<Type, ValueWriter> writers = new HashMap<Type, ValueWriter>();

    public Charset getCharset() {
        return charset;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public String getJsonpParam() {
        return jsonpParam;
    }

    public void setJsonpParam(String jsonpParam) {
        this.jsonpParam = jsonpParam;
    }

    public SerializerFeature[] getFeatures() {
        return features;
    }

    public void setFeatures(SerializerFeature... features) {
        this.features = features;
    }

    public SerializeFilter[] getFilters() {
        return filters;
    }

    public void setFilters(SerializeFilter... filters) {
        this.filters = filters;
    }

    /** The writers registered here; this config itself. */
    public SerializeConfig getWriterConfig() {
        return this;
    }

    /** Registers writer for type; true when it replaced an earlier one. */
    public boolean put(Type type, ValueWriter writer) {
        return writers.put(type, writer) != null;
    }
}
