package com.alipay.internal;

/**
 * Marks the qualifier that is the default in its type hierarchy.
 */
public @interface DefaultInHierarchy {}
