package com.alipay.internal;

/**
 * The annotated value, parameter or return may be null.
 */
public @interface CanBeNull {}
