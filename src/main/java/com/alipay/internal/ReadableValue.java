package com.alipay.internal;

/**
 * A value that can be read.
 */
public interface ReadableValue<V> {}
