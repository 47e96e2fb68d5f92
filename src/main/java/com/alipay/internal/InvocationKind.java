package com.alipay.internal;

/**
 * How often a lambda passed to callsInPlace is called.
 */
public enum InvocationKind {
    UNKNOWN
}
