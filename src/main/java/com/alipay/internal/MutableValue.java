package com.alipay.internal;

/**
 * A value that can be read and set.
 */
public interface MutableValue<V> {

    interface Setter<V> {}
}
