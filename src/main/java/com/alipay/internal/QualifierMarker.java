package com.alipay.internal;

/**
 * Marks an annotation type as a type qualifier.
 */
public @interface QualifierMarker {}
