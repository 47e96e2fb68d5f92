package com.alipay.internal;

/**
 * How a deprecation is reported.
 */
public enum Severity {
    ERROR
}
