package com.alipay.internal;

/**
 * Marker of the filters the JSON writer applies.
 */
public interface SerializeFilter {
}
