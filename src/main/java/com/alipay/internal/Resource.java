/*
 * Contract exposing a held value, its class, a size and a recycle hook.
 */
package com.alipay.internal;

public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
