package com.alipay.internal;

/**
 * Marks a call that may block the calling thread.
 */
public @interface BlockingApi {}
