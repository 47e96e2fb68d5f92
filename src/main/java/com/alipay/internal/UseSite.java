package com.alipay.internal;

/**
 * Use sites of a type qualifier.
 */
public enum UseSite {
    RECEIVER,
    PARAMETER,
    RETURN
}
