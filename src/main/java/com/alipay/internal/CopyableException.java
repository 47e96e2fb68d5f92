package com.alipay.internal;

/**
 * An exception that can make a copy of itself.
 */
public interface CopyableException<T> {
    T copy();
}
