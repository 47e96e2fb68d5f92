package com.alipay.internal;

/**
 * Marks an annotation element that holds several values.
 */
public @interface MultiValued {}
