/*
 * Deprecated SerializeConfig subclass that exposes put as supportsWriter and returns its result.
 */
package com.alipay.internal;

@Deprecated
public class LegacySerializer extends SerializeConfig {
    public final boolean supportsWriter(Class<?> type, ValueWriter writer) {
        return super.put(type, writer);
    }
}
