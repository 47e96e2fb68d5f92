package com.alipay.internal;

/**
 * Marks a private helper whose body is meant to be inlined at each call.
 */
public @interface InlineOnly {}
