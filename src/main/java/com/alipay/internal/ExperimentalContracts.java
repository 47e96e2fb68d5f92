package com.alipay.internal;

/**
 * Marks the contract API, which may still change.
 */
public @interface ExperimentalContracts {}
