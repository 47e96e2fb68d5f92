package com.alipay.internal;

/**
 * Marks an annotation type that qualifies other qualifiers.
 */
public @interface MetaQualifier {}
