package com.alipay.internal;

/**
 * Marks the qualifier that applies where no other one is written.
 */
public @interface DefaultQualifier {}
