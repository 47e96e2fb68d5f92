package com.alipay.internal;

/** Describes one kind of array kept in a pool. */
public interface ArrayPool<T> {
    int getMaxSize();

    int getSize(T array);

    T newArray(int size);

    String getTag();
}
