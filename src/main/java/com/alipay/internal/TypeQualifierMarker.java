package com.alipay.internal;

/**
 * Marks an annotation type as a type qualifier with a when() element.
 */
public @interface TypeQualifierMarker {}
