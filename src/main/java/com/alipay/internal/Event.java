package com.alipay.internal;

/**
 * An event handed to an EventConsumer.
 */
public interface Event<T> {}
