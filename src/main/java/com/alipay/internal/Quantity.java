package com.alipay.internal;

/**
 * How many values a type-use qualifier stands for.
 */
public enum Quantity {
    one
}
