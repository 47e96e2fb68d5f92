package com.alipay.internal;

/**
 * Marks a member meant only for this package's own runtime.
 */
public @interface InternalApi {}
