/*
 * Holds the fixed settings that a message converter reads through its getters. Every field except
 * dateFormat is final and set inline. dateFormat has no setter here, so getDateFormat returns
 * null.
 */
package com.alipay.internal;

import java.nio.charset.Charset;

/**
 * Settings of JsonpHttpMessageConverter: UTF-8, no read features, no filters or date format, and
 * Content-Length on.
 */
public class JsonConverterConfig {
    /**
     * The charset comes from CharsetConstants.DEFAULT.
     */
    private final Charset charset = CharsetConstants.DEFAULT;
    /**
     * Empty arrays rather than null, so callers can pass them on or loop over them directly.
     */
    private final Feature[] readFeatures = new Feature[0];
    /**
     * Each config instance gets its own SerializeConfig.
     */
    private final SerializeConfig writeConfig = new SerializeConfig();
    private final SerializeFilter[] writeFilters = new SerializeFilter[0];
    private final SerializerFeature[] writeFeatures = new SerializerFeature[0];
    private String dateFormat;
    /**
     * Content-Length is always requested.
     */
    private final boolean writeContentLength = true;

    public Charset getCharset() {
        return charset;
    }

    public Feature[] getReadFeatures() {
        return readFeatures;
    }

    public SerializeConfig getWriteConfig() {
        return writeConfig;
    }

    public SerializeFilter[] getWriteFilters() {
        return writeFilters;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public SerializerFeature[] getWriteFeatures() {
        return writeFeatures;
    }

    public boolean isWriteContentLength() {
        return writeContentLength;
    }
}
