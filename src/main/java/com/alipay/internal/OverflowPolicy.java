package com.alipay.internal;

/**
 * What a buffered flow does when its buffer is full.
 */
public enum OverflowPolicy {
    SUSPEND
}
