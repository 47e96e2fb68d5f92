package com.alipay.internal;

/**
 * Marks a mapping annotation and its repeatable container.
 */
public @interface MappingMarker {}
