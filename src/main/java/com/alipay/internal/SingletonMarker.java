package com.alipay.internal;

/**
 * Marks a class whose only instance is its INSTANCE field.
 */
public @interface SingletonMarker {}
