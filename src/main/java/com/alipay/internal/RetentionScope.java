package com.alipay.internal;

/**
 * How long an annotation is kept: in the source only, or also in the binary.
 */
public enum RetentionScope {
    SOURCE,
    BINARY
}
