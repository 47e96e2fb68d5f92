package com.alipay.internal;

/**
 * Marks a class of this package's runtime.
 */
public @interface ClassMarker {}
