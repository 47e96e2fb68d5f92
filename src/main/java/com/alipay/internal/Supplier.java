/*
 * Single-method interface that yields a value of type T on demand.
 */
package com.alipay.internal;

public interface Supplier<T> {
    T get();
}
