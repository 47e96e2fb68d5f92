package com.alipay.internal;

/**
 * Marks an interface as a tag type that carries no members.
 */
public @interface TypeTag {}
