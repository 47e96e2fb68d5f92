package com.alipay.internal;

/**
 * Supertype of the paired interfaces.
 */
public interface BaseType {}
