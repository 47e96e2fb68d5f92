package com.alipay.internal;

/**
 * Switches of the JSON reader.
 */
public enum Feature {
    AllowArbitraryCommas
}
