package com.alipay.internal;

/**
 * The outcome of an operation, carried as an event.
 */
public interface Outcome<T> {}
