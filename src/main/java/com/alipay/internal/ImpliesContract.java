package com.alipay.internal;

/**
 * A contract effect that implies a condition.
 */
public interface ImpliesContract {}
