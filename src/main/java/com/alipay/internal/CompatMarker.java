package com.alipay.internal;

/**
 * Marks a type kept for compatibility.
 */
public @interface CompatMarker {}
