package com.alipay.internal;

/**
 * Marks a field that is read directly rather than through a getter.
 */
public @interface ExposedField {}
