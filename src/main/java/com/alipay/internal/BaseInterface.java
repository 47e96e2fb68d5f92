package com.alipay.internal;

/**
 * Supertype of the tagged contract interfaces.
 */
public interface BaseInterface {}
